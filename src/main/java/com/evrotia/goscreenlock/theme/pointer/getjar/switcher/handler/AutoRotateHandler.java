/*
 * Exposes the system auto-rotate setting as a switch. toggle flips the stored value between "0"
 * and "1", and refreshState broadcasts the current state as STATUS1, with 1 for on and 0 for off.
 * The constructor registers an AutoRotateObserver on that setting, so any change to it, including
 * one made by toggle, reaches refreshState through the observer.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.switcher.handler;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;

final class AutoRotateHandler implements SwitchItem {
	private Context context;
	private AutoRotateObserver observer;
	private Handler handler;

	public AutoRotateHandler(Context context) {
		this.context = context;
		// Handler() binds to the looper of the calling thread, so the constructor must run on a
		// thread that has a looper; the observer's callbacks are delivered there.
		handler = new Handler();
		observer = new AutoRotateObserver(this, handler);

		Uri uri = Settings.System.getUriFor(android.provider.Settings.System.ACCELEROMETER_ROTATION);
		context.getContentResolver().registerContentObserver(uri, true, observer);
	}

	private boolean isAutoRotateOn() {
		String value = Settings.System.getString(context.getContentResolver(), android.provider.Settings.System.ACCELEROMETER_ROTATION);
		// A missing setting (null) or any value other than "1" counts as off.
		return value != null && value.equals("1");
	}

	@Override
	public void toggle() {
		if (isAutoRotateOn()) {
			Settings.System.putString(context.getContentResolver(), android.provider.Settings.System.ACCELEROMETER_ROTATION, "0");
		} else {
			Settings.System.putString(context.getContentResolver(), android.provider.Settings.System.ACCELEROMETER_ROTATION, "1");
		}
	}

	@Override
	public void refreshState() {
		Intent intent = new Intent("pointer_switch_auto_rotate_change");
		if (isAutoRotateOn()) {
			intent.putExtra("STATUS1", 1);
		} else {
			intent.putExtra("STATUS1", 0);
		}
		context.sendBroadcast(intent);
	}

	@Override
	public void unregister() {
		if (observer != null) {
			context.getContentResolver().unregisterContentObserver(observer);
			// Nulled so a second unregister does nothing.
			observer = null;
		}
	}

	@Override
	public int getType() {
		return 18;
	}
}
