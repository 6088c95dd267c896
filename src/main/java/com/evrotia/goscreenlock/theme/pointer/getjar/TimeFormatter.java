/*
 * A thin static wrapper that hands the pattern and date straight to DateFormat.format, so AM/PM
 * text follows the device locale.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar;

import android.content.Context;
import android.text.format.DateFormat;

import java.util.Date;

public final class TimeFormatter {

	/**
	 * Formats the date with DateFormat's pattern letters ("k" 0-23, "h" 1-12, "AA" AM/PM).
	 */
	public static CharSequence format(CharSequence pattern, Date date, Context context) {
		return DateFormat.format(pattern, date);
	}
}
