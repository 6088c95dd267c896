/*
 * Plain city record, filled from the server's JSON or from the bundled city list and read back
 * through getters. getFullName builds the display label from the name, state and country.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.weather.model;

/**
 * One city as the weather server lists it: id, name, state, country and time zone.
 */
public class CityInfo {
	private String cityId;
	private String cityName;
	private String state;
	private String country;
	private String timeZone;
	private String extra;

	public CityInfo() {
	}

	public CityInfo(String cityId, String cityName, String state, String country,
			String timeZone, String extra) {
		this.cityId = cityId;
		this.cityName = cityName;
		this.state = state;
		this.country = country;
		this.timeZone = timeZone;
		this.extra = extra;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getTimeZone() {
		return timeZone;
	}

	public void setTimeZone(String timeZone) {
		this.timeZone = timeZone;
	}

	/**
	 * "City, State, Country", empty parts left out.
	 */
	public String getFullName() {
		// A part is added only when it is non-empty, and the separator only when something is
		// already written, so no comma leads or trails. For example, name "Lyon", state "" and
		// country "France" give "Lyon, France", and three empty parts give "".
		StringBuilder b = new StringBuilder();
		for (String part : new String[] { cityName, state, country }) {
			if (part != null && part.length() > 0) {
				if (b.length() > 0) {
					b.append(", ");
				}
				b.append(part);
			}
		}
		return b.toString();
	}
}
