/*
 * Converts each battery broadcast into a percentage and a status on BatteryHandler, then has the
 * handler rebroadcast them.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.switcher.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class BatteryReceiver extends BroadcastReceiver {
	final BatteryHandler owner;

	BatteryReceiver(BatteryHandler owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		StringBuilder sb = new StringBuilder();
		int rawlevel = intent.getIntExtra("level", -1);
		int scale = intent.getIntExtra("scale", -1);
		owner.status = intent.getIntExtra("status", -1);//获得手机的当前电池状态
		int health = intent.getIntExtra("health", -1);//获得手机的健康状态
		owner.level = -1;
		if (rawlevel >= 0 && scale > 0) {
			// Integer division truncates: rawlevel 45 with scale 50 gives 4500 / 50 = 90, and
			// rawlevel 7 with scale 9 gives 700 / 9 = 77.
			owner.level = (rawlevel * 100) / scale;//手机电池余量百分比
		}

		owner.refreshState();
	}
}
