/*
 * A plain mutable holder: forecasts starts as an empty raw list, and now stays null until a caller
 * sets it.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.weather.bean;

import java.util.ArrayList;

/**
 * A city's weather: today (now) and the coming days (forecasts, ForecastItem).
 */
public class WeatherInfo {
	public String cityName;
	public String cityId;
	public ForecastItem now;
	public ArrayList forecasts = new ArrayList();

	public WeatherInfo(String cityName, String cityId) {
		this.cityName = cityName;
		this.cityId = cityId;
	}
}
