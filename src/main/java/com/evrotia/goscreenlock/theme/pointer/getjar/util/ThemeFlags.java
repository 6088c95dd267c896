/*
 * One static flag, shared by every screen in the process; this class never resets it.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.util;

public final class ThemeFlags {

	/**
	 * True until the first tap on the logo; while true, the theme preview shows the logo hint.
	 */
	public static boolean showLogoHint = true;
}
