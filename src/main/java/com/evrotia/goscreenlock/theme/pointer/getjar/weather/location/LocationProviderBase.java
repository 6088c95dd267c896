/*
 * Base for one way of locating. A subclass implements locate, which takes a timeout and a
 * LocationListener2 for the outcome, and cancel. The base keeps only the Context.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.weather.location;

import android.content.Context;

/**
 * A locating method that LocationHelper can hand a request to.
 */
public abstract class LocationProviderBase {
	protected Context context;

	public LocationProviderBase(Context context, LocationHelper helper) {
		this.context = context;
	}

	public abstract boolean locate(int timeout, LocationListener2 listener);

	public abstract void cancel();
}
