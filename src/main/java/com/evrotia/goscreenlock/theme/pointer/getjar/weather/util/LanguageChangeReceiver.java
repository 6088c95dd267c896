/*
 * Closes PopularcityActivity when a received broadcast finds the default locale's language equal
 * to "zh", compared case-insensitively; for any other language the broadcast is ignored.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.weather.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Locale;

final class LanguageChangeReceiver extends BroadcastReceiver {
	final PopularcityActivity activity;

	LanguageChangeReceiver(PopularcityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		Locale locale = Locale.getDefault();
		if (locale.getLanguage().equalsIgnoreCase("zh")) {
			activity.finish();
		}
	}
}
