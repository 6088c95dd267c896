/*
 * One of these is called for each CitySearchTask run, unless the task was stopped first.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.weather.search;

import com.evrotia.goscreenlock.theme.pointer.getjar.weather.model.CityListResponse;

/**
 * Outcome of a CitySearchTask, called on its background thread.
 */
public interface CitySearchListener {
	void onNoNetwork();

	void onSearchResult(CityListResponse response);

	/** The server could not be reached or its answer could not be read. */
	void onServerError();

	/**
	 * The page parsed but listed no cities.
	 */
	void onNoResult();
}
