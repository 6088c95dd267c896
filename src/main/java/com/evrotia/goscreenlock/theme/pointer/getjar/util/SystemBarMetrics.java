/*
 * Keeps the screen's pixel size and the status bar height in static fields that init fills from
 * the display metrics and the platform's dimension resources. The getters only read those fields,
 * so init must run before any reader, which otherwise sees 0.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen size and system bar heights, read once by init.
 */
public final class SystemBarMetrics {

	public static int screenWidth;
	public static int screenHeight;
	public static int statusBarHeight;

	public static void init(Context context) {
		Resources res = context.getResources();
		DisplayMetrics metrics = res.getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		statusBarHeight = dimension(res, "status_bar_height");
	}

	/**
	 * Height of the status bar that a translucent bar lays over the content.
	 */
	public static int getTopInset() {
		return statusBarHeight;
	}

	/**
	 * Height of the navigation bar, 0 on a device without one.
	 */
	public static int getBottomInset(Context context) {
		Resources res = context.getResources();
		int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
		// If the platform's config_showNavigationBar flag is absent or false, the inset is 0
		// whatever the dimension holds.
		return id > 0 && res.getBoolean(id) ? dimension(res, "navigation_bar_height") : 0;
	}

	private static int dimension(Resources res, String name) {
		int id = res.getIdentifier(name, "dimen", "android");
		// getIdentifier gives 0 for a missing resource, so an absent system dimension reads as 0
		// instead of throwing.
		return id > 0 ? res.getDimensionPixelSize(id) : 0;
	}
}
