/*
 * Exposes Wi-Fi as a switch. toggle first sends a broadcast and then flips WifiManager's enabled
 * state. WifiReceiver calls refreshState on each Wi-Fi state change. refreshState broadcasts
 * STATUS1 as 1 for enabled, or 0 for disabled or unknown.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.switcher.handler;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;

final class WifiHandler implements SwitchItem {
	private WifiManager wifiManager;
	private Context context;
	private WifiReceiver receiver;

	public WifiHandler(Context context) {
		this.context = context;
		wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

		IntentFilter filter = new IntentFilter();
		filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		receiver = new WifiReceiver(this);
		context.registerReceiver(receiver, filter);
	}

	@Override
	public void toggle() {
		if (wifiManager != null && context != null) {
			// Sent on every toggle that reaches the manager, before Wi-Fi is enabled or disabled.
			context.sendBroadcast(new Intent("pointer_failed_wifi_clickable"));
			if (wifiManager.isWifiEnabled()) { // false为禁用系统wifi
				try {
					wifiManager.setWifiEnabled(false);
				} catch (SecurityException e) {
					try {
						context.sendBroadcast(new Intent("pointer_failed_wifi_change"));
					} catch (ActivityNotFoundException ex) {

					}
				}
			} else { // true为启用wifi
				wifiManager.setWifiEnabled(true);
			}
		}
	}

	@Override
	public void unregister() {
		// Nulled after unregistering, so a second unregister does not unregister twice.
		if (receiver != null) {
			context.unregisterReceiver(receiver);
			receiver = null;
		}
	}

	@Override
	public void refreshState() {
		if (wifiManager != null && context != null) {
			Intent intent = new Intent("pointer_switch_wifi_change");
			int wifiState = wifiManager.getWifiState(); // 得到wifi的状态，若为打开则执行
			// ENABLING and DISABLING send nothing, so receivers see only settled states.
			if (wifiState == WifiManager.WIFI_STATE_ENABLED) {
				intent.putExtra("STATUS1", 1);
				context.sendBroadcast(intent);
			} else if (wifiState == WifiManager.WIFI_STATE_DISABLED || wifiState == WifiManager.WIFI_STATE_UNKNOWN) {
				intent.putExtra("STATUS1", 0);
				context.sendBroadcast(intent);
			}
		}
	}

	@Override
	public int getType() {
		return 20;
	}
}
