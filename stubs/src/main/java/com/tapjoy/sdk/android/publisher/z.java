/*
 * Stand-in for the Tapjoy SDK, a billing service not to be had here.
 */
package com.tapjoy.sdk.android.publisher;

/**
 * Video offer events.
 */
public interface z {

	// Video ready.
	void a();

	// Video error: 1 no storage, 2 network, 3 playback.
	void b(int statusCode);

	// Video complete.
	void b();
}
