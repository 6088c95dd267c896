/*
 * An immutable value object for one forecast day: all six fields are final, the constructor alone
 * sets them, and the getters return them unchanged.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.weather.bean;

/**
 * One day's weather from the server; temperatures in °C.
 */
public class ForecastItem {
	private final int weatherType;
	private final float currentTemp;
	private final float highTemp;
	private final float lowTemp;
	private final String weekDate;
	private final int pop;

	/**
	 * Arguments are stored as given, with no range checks, so a pop outside 0 to 100 passes
	 * through unchanged.
	 */
	public ForecastItem(int weatherType, float currentTemp, float highTemp, float lowTemp,
			String weekDate, int pop) {
		this.weatherType = weatherType;
		this.currentTemp = currentTemp;
		this.highTemp = highTemp;
		this.lowTemp = lowTemp;
		this.weekDate = weekDate;
		this.pop = pop;
	}

	/** WeatherPanel's codes: 2 sunny .. 8 thunderstorm. */
	public int getWeatherType() {
		return weatherType;
	}

	public float getCurrentTemp() {
		return currentTemp;
	}

	public float getHighTemp() {
		return highTemp;
	}

	public float getLowTemp() {
		return lowTemp;
	}

	public String getWeekDate() {
		return weekDate;
	}

	/** Chance of rain, in percent. */
	public int getPop() {
		return pop;
	}
}
