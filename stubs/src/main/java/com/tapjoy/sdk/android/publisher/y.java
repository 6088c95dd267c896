/*
 * Stand-in for the Tapjoy SDK, a billing service not to be had here.
 */
package com.tapjoy.sdk.android.publisher;

/**
 * Told when the user earns points.
 */
public interface y {

	void a(int earnedPoints);
}
