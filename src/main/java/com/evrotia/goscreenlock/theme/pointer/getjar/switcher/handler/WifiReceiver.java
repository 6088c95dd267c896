package com.evrotia.goscreenlock.theme.pointer.getjar.switcher.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

final class WifiReceiver extends BroadcastReceiver {
	final WifiHandler owner;

	WifiReceiver(WifiHandler owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Matches by reference first, then by equals, so a different String instance of the same
		// action still triggers refreshState.
		if (intent.getAction() == WifiManager.WIFI_STATE_CHANGED_ACTION
				|| intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
			owner.refreshState();
		}
	}
}
