/*
 * Stand-in for the Tapjoy SDK, a billing service not to be had here.
 */
package com.tapjoy.sdk.android.publisher;

/**
 * Answer to a point balance request (h.a(ag)).
 */
public interface ag {

	// The balance: currency name and points.
	void a(String pointsName, int pointTotal);

	// The balance could not be had.
	void a(String error);
}
