/*
 * Builds the separate text pieces of the lock screen clock for the current moment, each by passing
 * a pattern to TimeFormatter.format with a fresh Date. Hour and AM/PM output follow the 12/24 hour
 * flag in ScreenConfig, and the date pattern comes from ScreenConfig.dateFormat.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.view;

import android.content.Context;

import com.evrotia.goscreenlock.theme.pointer.getjar.TimeFormatter;
import com.evrotia.goscreenlock.theme.pointer.getjar.util.ChinaRegionChecker;

import java.util.Date;

public final class DateFormatUtil {
	public static String getDateText(Context context) {
		// The day character is appended only for the Chinese region with the MMM dd pattern; every
		// other case returns the formatted date unchanged.
		if (ChinaRegionChecker.isChina(context) && "MMM dd".equals(ScreenConfig.dateFormat)) {
			return TimeFormatter.format(ScreenConfig.dateFormat,
					new Date(), context).toString()
					+ " 日";
		} else {
			return TimeFormatter.format(ScreenConfig.dateFormat,
					new Date(), context).toString();
		}
	}

	public static String getYearText(Context context) {
		return TimeFormatter.format("yyyy", new Date(), context).toString();
	}

	public static String getWeekdayText(Context context) {
		return TimeFormatter.format("E", new Date(), context).toString();
	}

	/**
	 * 两位数的小时，按12/24小时制格式化
	 */
	public static String getHourText(Context context) {
		final boolean b24Hour = (1 == ScreenConfig.use24HourTime);

		// The formatted hour is parsed back to an int so it can be zero padded below.
		int h = Integer.valueOf(TimeFormatter.format(b24Hour ? "k" : "h", new Date(), context).toString());

		// Tens and units digits are written separately to force two digits: 7 gives 0 and 7, so
		// 07; 12 gives 1 and 2.
		return "" + (h / 10) + (h % 10);
	}

	/**
	 * 两位数的分钟
	 */
	public static String getMinuteText(Context context) {
		int m = Integer.valueOf(TimeFormatter.format("mm", new Date(), context).toString());

		return "" + (m / 10) + (m % 10);
	}

	/**
	 * 上午/下午标记，24小时制时返回空串
	 */
	public static String getAmPmText(Context context) {
		final boolean b24Hour = (1 == ScreenConfig.use24HourTime);
	
		// In 24 hour mode this returns an empty string.
		return (b24Hour ? "" : TimeFormatter.format("AA", new Date(), context).toString());
	}

}
