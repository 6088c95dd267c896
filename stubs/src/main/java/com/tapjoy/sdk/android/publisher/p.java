/*
 * Stand-in for the Tapjoy SDK, a billing service not to be had here.
 */
package com.tapjoy.sdk.android.publisher;

/**
 * Answer to a spend request (h.a(int, p)).
 */
public interface p {

	// Points spent: currency name and the balance left.
	void b(String pointsName, int pointTotal);

	// Nothing spent.
	void b(String error);
}
