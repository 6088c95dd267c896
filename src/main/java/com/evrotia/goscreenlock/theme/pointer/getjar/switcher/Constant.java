/*
 * A single static flag, computed once when the class loads, from the running SDK level.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.switcher;

import android.os.Build;

public final class Constant {

	/**
	 * From API 17 apps may not write the airplane setting, so the settings screen is opened
	 * through HideActivity instead.
	 */
	public static boolean useHideActivity = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
}
