/*
 * Exactly one of these methods is called for each WeatherFetcher.start, on the thread that called
 * start.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.weather.request;

import com.evrotia.goscreenlock.theme.pointer.getjar.weather.bean.WeatherInfo;

/**
 * Outcome of one WeatherFetcher request.
 */
public interface WeatherCallback {
	/** The server does not know the city id. */
	void onCityNotFound();

	/** No network, or the server can't be reached. */
	void onNetworkError();

	/**
	 * Receives the same WeatherInfo the fetcher was built with, with its current conditions and
	 * forecasts replaced.
	 */
	void onSuccess(WeatherInfo weather);

	/** The server answered with an error or something unreadable. */
	void onFailed();
}
