/*
 * Closes the AddCityActivity it was built with whenever a broadcast it is registered for arrives.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.weather.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 城市关闭类
 * 
 */
final class CityFinishReceiver extends BroadcastReceiver {

	final AddCityActivity activity;

	CityFinishReceiver(AddCityActivity activity) {
		this.activity = activity;
	}

	/**
	 * Neither the intent nor the context is read, so any delivered broadcast finishes the
	 * activity.
	 */
	public final void onReceive(Context context, Intent intent) {
		this.activity.finish();
	}
}
