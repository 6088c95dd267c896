/*
 * Reports battery level and charge status, and toggle does nothing. BatteryReceiver writes level
 * and status and then calls refreshState, which broadcasts them as STATUS1 and STATUS2.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.switcher.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

final public class BatteryHandler implements SwitchItem {
	private Context context;
	private BroadcastReceiver receiver;
	private IntentFilter filter;
	/**
	 * Percentage written by BatteryReceiver. It is -1 when the intent lacks a usable level or
	 * scale, and 0 until the first broadcast arrives.
	 */
	int level;
	/**
	 * Raw status extra from the last battery broadcast, or -1 if that extra is absent.
	 */
	int status;

	public BatteryHandler(Context context) {
		this.context = context;
		receiver = new BatteryReceiver(this);
		filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		this.context.registerReceiver(receiver, filter);
	}

	@Override
	public void toggle() {
	}

	@Override
	public void refreshState() {
		Intent intent = new Intent("pointer_switch_battery_change");
		intent.putExtra("STATUS1", level);
		intent.putExtra("STATUS2", status);
		context.sendBroadcast(intent);
	}

	@Override
	public void unregister() {
		if (receiver != null) {
			context.unregisterReceiver(receiver);
			receiver = null;
		}

	}

	@Override
	public int getType() {
		return 16;
	}
}
