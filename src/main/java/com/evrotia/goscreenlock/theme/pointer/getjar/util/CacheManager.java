/*
 * A process-wide singleton keyed by resource id. getBitmap and clear are synchronized on the
 * instance, so decoding and recycling never overlap.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.HashMap;

/**
 * Bitmaps of the lock screen, each decoded once; clear() recycles them all.
 */
public final class CacheManager {

	private static CacheManager instance;
	private final HashMap<Integer, Bitmap> bitmaps = new HashMap<Integer, Bitmap>();

	public static synchronized CacheManager getInstance() {
		if (instance == null) {
			instance = new CacheManager();
		}
		return instance;
	}

	public synchronized Bitmap getBitmap(Resources res, int id) {
		Bitmap bitmap = bitmaps.get(id);
		if (bitmap == null) {
			// decodeResource returns null on failure, and that null is stored as well, so a
			// failing id is decoded again on every call.
			bitmap = BitmapFactory.decodeResource(res, id);
			bitmaps.put(id, bitmap);
		}
		return bitmap;
	}

	public synchronized void clear() {
		for (Bitmap bitmap : bitmaps.values()) {
			if (bitmap != null) {
				// Bitmaps already handed out become unusable after recycle; callers must fetch
				// them again through getBitmap.
				bitmap.recycle();
			}
		}
		bitmaps.clear();
	}
}
