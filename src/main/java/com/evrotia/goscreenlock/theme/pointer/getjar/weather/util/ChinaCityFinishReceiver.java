/*
 * Closes the AddChinaCityActivity it was built with whenever a broadcast it is registered for
 * arrives.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.weather.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 管理结束类
 * 
 */
final class ChinaCityFinishReceiver extends BroadcastReceiver {

	final AddChinaCityActivity activity;

	ChinaCityFinishReceiver(AddChinaCityActivity activity) {
		this.activity = activity;
	}

	/**
	 * The intent and context are never read, so any delivered broadcast finishes the activity.
	 */
	public final void onReceive(Context context, Intent intent) {
		this.activity.finish();
	}
}
