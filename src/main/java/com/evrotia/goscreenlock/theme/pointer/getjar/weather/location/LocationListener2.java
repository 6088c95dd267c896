/*
 * Callbacks through which one locating request reports a failure, a disabled or missing service,
 * the raw fix, or the server's city for that fix.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.weather.location;

import android.location.Location;

import com.evrotia.goscreenlock.theme.pointer.getjar.weather.model.CityInfo;

/**
 * Outcome of one LocationHelper request: a fix, the city the server finds for it, or why not.
 */
public interface LocationListener2 {
	/** Code 3: the request timed out. */
	void onFailed(int code);

	/** The server knows no city near the fix, or could not be asked. */
	void onLocationNull();

	/**
	 * Gets the server's city for the fix.
	 */
	void onCityFound(CityInfo city);

	/** The method can't run now (5 location off, 7 no network). */
	void onStatusChanged(int state);

	void onLocationChanged(Location location);
}
