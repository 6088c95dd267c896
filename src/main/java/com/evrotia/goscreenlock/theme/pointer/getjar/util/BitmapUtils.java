/*
 * A static helper that returns a new bitmap scaled to an exact size with bilinear filtering.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.util;

import android.graphics.Bitmap;

public final class BitmapUtils {

	/**
	 * A filtered copy of the bitmap at the given size; the source is left as it is.
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
		// Aspect ratio is not kept: a 100 by 50 source asked for 40 by 40 comes out stretched.
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}
}
