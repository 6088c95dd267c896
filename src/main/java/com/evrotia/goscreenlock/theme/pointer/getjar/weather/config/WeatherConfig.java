/*
 * Two static look-ups for the weather code: the server address from string resources, and whether
 * location is on.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.weather.config;

import android.content.Context;
import android.location.LocationManager;

import com.evrotia.goscreenlock.theme.pointer.getjar.R;

/**
 * Where the weather/city server is, and whether the device may locate.
 */
public final class WeatherConfig {
	/**
	 * The server's address (R.string.weather_server), handed on as the requests' key.
	 */
	public static String getConfig(Context context) {
		return context.getString(R.string.weather_server);
	}

	/**
	 * True when location is switched on, i.e. some location provider is enabled.
	 */
	public static boolean isLocationEnabled(Context context) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// A missing LocationManager counts as off. getProviders(true) lists only enabled
		// providers, so any entry counts as on.
		return lm != null && !lm.getProviders(true).isEmpty();
	}
}
