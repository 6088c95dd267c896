/*
 * Hosts a RootView in a title-less activity and feeds it the calls the locker host would make. It
 * calls onStart with a settings Bundle, then onMonitor with a preview marker. onResume, onPause
 * and onDestroy are forwarded from the activity's own callbacks. The unlock receiver registered in
 * onCreate closes the activity, and it is unregistered in onDestroy before RootView is torn down.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.Window;

import com.evrotia.goscreenlock.theme.pointer.getjar.view.RootView;

import java.util.HashMap;

/**
 * Shows the lock screen inside the app the way the locker host does, and closes on its unlock
 * broadcast.
 */
public class PreviewTheme extends Activity {

	private RootView rootView;

	private final BroadcastReceiver unlockReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		rootView = new RootView(this, new HashMap<String, Object>());
		setContentView(rootView);
		registerReceiver(unlockReceiver, new IntentFilter("com.evrotia.goscreenlock.unlock"));

		// The settings the host hands over (read by ScreenConfig.loadSettings)
		Bundle settings = new Bundle();
		settings.putBoolean("isdisplaydate", true);
		settings.putString("dateformat", "default");
		settings.putBoolean("islocksound", false);
		settings.putBoolean("isunlocksound", false);
		settings.putBoolean("isquake", true);
		// The host passes this flag as an int, so the system's 24-hour preference is mapped to 1
		// or 0.
		settings.putInt("istime24", DateFormat.is24HourFormat(this) ? 1 : 0);
		settings.putInt("call", 0);
		settings.putInt("sms", 0);
		settings.putBoolean("isfullscreen", false);
		settings.putInt("batterystate", 0);
		settings.putInt("batterylevel", 100);
		rootView.onStart(settings);

		Bundle monitor = new Bundle();
		monitor.putString("type", "themepreview");
		monitor.putInt("param", 1);
		rootView.onMonitor(monitor);
	}

	@Override
	protected void onResume() {
		super.onResume();
		rootView.onResume();
	}

	@Override
	protected void onPause() {
		// RootView pauses before the activity's own onPause, the reverse of the order used in
		// onResume.
		rootView.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// The receiver is removed first, so no late unlock broadcast can call finish while
		// RootView is being destroyed.
		unregisterReceiver(unlockReceiver);
		rootView.onDestroy();
		super.onDestroy();
	}
}
