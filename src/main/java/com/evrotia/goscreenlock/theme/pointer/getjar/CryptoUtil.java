/*
 * A single static method that throws UnsupportedOperationException on every call, so no caller
 * ever gets a string back.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar;

/**
 * Only TJCOffersWebView.decryptString calls decrypt, and nothing calls that. It would decode
 * strings the code hides, so on the owner's rule no working decoder is written here: decrypt
 * refuses.
 */
public class CryptoUtil {

	public static String decrypt(String data, String key) {
		throw new UnsupportedOperationException("no decoder in this build");
	}
}
