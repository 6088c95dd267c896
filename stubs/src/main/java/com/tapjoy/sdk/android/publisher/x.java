/*
 * Stand-in for the Tapjoy SDK, a billing service not to be had here.
 */
package com.tapjoy.sdk.android.publisher;

import android.util.Log;

/**
 * The SDK's log.
 */
public class x {

	public static void a(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void b(String tag, String msg) {
		Log.e(tag, msg);
	}
}
