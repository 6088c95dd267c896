/*
 * Page data that is fixed at construction, plus a requested page that can change. Through
 * previous, each page links back to the first, and CitySearchTask builds each new page from the
 * one before it.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.weather.model;

import java.util.ArrayList;

/**
 * One page of the server's city search: its cities, whether a next page exists, and the page it
 * was loaded from (null for the first page). It keeps the keyword and server address, so
 * CitySearchTask can fetch the next page from it.
 */
public class CityListResponse {
	private final String keyword;
	private final String config;
	private final int page;
	private final boolean hasNext;
	private final ArrayList<CityInfo> cities;
	/**
	 * Each load-more page holds the page it came from, so every earlier page stays reachable along
	 * the chain.
	 */
	private final CityListResponse previous;
	/**
	 * Starts equal to page. nextPage sets it to page + 1 and never further, so calling it twice on
	 * page 2 still asks for page 3.
	 */
	private int requestedPage;

	public CityListResponse(String keyword, String config, int page, boolean hasNext,
			ArrayList<CityInfo> cities, CityListResponse previous) {
		this.keyword = keyword;
		this.config = config;
		this.page = page;
		this.hasNext = hasNext;
		this.cities = cities;
		this.previous = previous;
		requestedPage = page;
	}

	public ArrayList<CityInfo> getCities() {
		return cities;
	}

	public CityListResponse getPreviousPage() {
		return previous;
	}

	public boolean hasNextPage() {
		return hasNext;
	}

	/**
	 * The next task built from this response asks for the page after it.
	 */
	public void nextPage() {
		requestedPage = page + 1;
	}

	/**
	 * True for a page loaded from another one, so the list keeps its scroll position.
	 */
	public boolean isLoadMore() {
		return previous != null;
	}

	public String getKeyword() {
		return keyword;
	}

	public String getConfig() {
		return config;
	}

	public int getRequestedPage() {
		return requestedPage;
	}
}
