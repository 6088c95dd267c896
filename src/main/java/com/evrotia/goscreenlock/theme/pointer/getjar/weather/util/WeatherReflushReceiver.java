/*
 * Receives the weather refresh broadcast and asks the service's handler for a refresh, sending
 * only while pendingRefresh is zero or less and raising it to mark the request as open.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.weather.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class WeatherReflushReceiver extends BroadcastReceiver {
    final WeatherService service;
	WeatherReflushReceiver(WeatherService service) {
		this.service = service;
	}
	@Override
	public void onReceive(Context context, Intent intent) {

		if (intent == null || intent.getExtras() == null) {
			return;
		}
		String action = intent.getAction();
		if ("com.evrotia.goscreenlock.theme.pointer.getjar.weatherreflush".equals(action)) {
			// The force flag stays on the service even when nothing is sent here; a fetch in
			// handler case 4 or a success in case 13 clears it.
			service.forceRefresh = intent.getExtras().getBoolean(
					"weather_isforce_reflush", false);

			if (service.autoLocation) {
				// With auto-location, a refresh needs more than 900,000 ms (15 minutes) since the
				// stored update time, or force; e.g. 10 minutes since the last 512 and no force
				// sends nothing. A fallback time of 1 always passes the gap test.
				long lasttime = WeatherSettings.getUpdateTime(service);
				// 强制刷新
				if ((System.currentTimeMillis() - lasttime > 15 * 60 * 1000
						|| service.forceRefresh) && service.serviceHandler != null && service.pendingRefresh <= 0) {
					service.pendingRefresh += 1;
					if (service.serviceHandler != null) {
						service.serviceHandler.sendEmptyMessage(512);
					}
				}
			} else {
				if (service.forceRefresh && service.serviceHandler != null && service.pendingRefresh <= 0) {
					service.pendingRefresh += 1;
					if (service.serviceHandler != null) {
						service.serviceHandler.sendEmptyMessage(256);
					}
				}
			}
		}
	}
}
