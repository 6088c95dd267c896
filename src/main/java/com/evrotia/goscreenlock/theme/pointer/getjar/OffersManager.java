/*
 * Wraps a context and writes one boolean flag to private preferences; nothing in this class reads
 * the flag back.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar;

import android.content.Context;

/**
 * Keeps the theme's purchase state in the preferences file "offers".
 */
public class OffersManager {

	private final Context context;

	public OffersManager(Context context) {
		this.context = context;
	}

	// Records that the theme was bought.
	public void markPurchased() {
		// commit writes synchronously, so the flag is on disk when the call returns.
		context.getSharedPreferences("offers", Context.MODE_PRIVATE).edit().putBoolean("purchased", true).commit();
	}
}
