/*
 * Stand-in for the Tapjoy SDK, a billing service not to be had here.
 * There is no Tapjoy server here: no video offers and no connection to make.
 */
package com.tapjoy.sdk.android.publisher;

/**
 * The SDK's connection state.
 */
public class j {

	private static final j instance = new j();

	// Whether video offers are on: never without the service.
	public static boolean k() {
		return false;
	}

	// The connection type the SDK saw ("wifi", "mobile"): none without the service.
	public static String g() {
		return "";
	}

	// Whether specific video ids are to be sent.
	public static boolean j() {
		return false;
	}

	// The cached video offer ids.
	public static String f() {
		return "";
	}

	// The client package given at connect time: none, as nothing connects.
	public static String h() {
		return "";
	}

	public static j a() {
		return instance;
	}

	// Connects again: there is nothing to connect to.
	public void b() {
		x.a("TapjoyConnect", "no Tapjoy service in this build");
	}
}
