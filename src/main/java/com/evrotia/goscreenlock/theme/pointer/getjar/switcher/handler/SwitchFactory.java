/*
 * A singleton that maps numeric switch ids to SwitchItem objects, building a new object with the
 * given context on each call.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.switcher.handler;

import android.content.Context;

/**
 * Creates the switch for an id; ids without a switch give null.
 */
public final class SwitchFactory {

	private static SwitchFactory instance;

	public static synchronized SwitchFactory getInstance() {
		if (instance == null) {
			instance = new SwitchFactory();
		}
		return instance;
	}

	public SwitchItem createSwitch(Context context, int id) {
		// The ids are not contiguous: only 2, 5, 6, 11, 15, 16, 18, 19 and 20 have switches. Any
		// other id, such as 1 or 17, returns null, so callers must check the result.
		switch (id) {
		case 20:
			return new WifiHandler(context);
		case 15:
			return new BluetoothHandler(context);
		case 5:
			return new RingerModeSwitch(context);
		case 6:
			return new VibrateHandler(context);
		case 19:
			return new AirplaneModeSwitch(context);
		case 18:
			return new AutoRotateHandler(context);
		case 11:
			return new AutoSyncHandler(context);
		case 16:
			return new BatteryHandler(context);
		case 2:
			return new ScreenTimeoutHandler(context);
		default:
			return null;
		}
	}
}
