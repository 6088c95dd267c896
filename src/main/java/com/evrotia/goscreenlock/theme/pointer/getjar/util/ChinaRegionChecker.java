/*
 * Static helpers for the region test, resource and package look-ups, selection vibration and
 * guarded activity starts. Each call stands alone and reads only what the Context gives; the one
 * shared input is ScreenConfig's vibration flag.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;

import com.evrotia.goscreenlock.theme.pointer.getjar.view.ScreenConfig;

/**
 * Region, package and resource look-ups shared by the lock screen and the settings screens.
 */
public final class ChinaRegionChecker {

	/**
	 * True when the device's locale is set to China.
	 */
	public static boolean isChina(Context context) {
		// Only the configuration locale's country counts, not its language: zh with country TW
		// gives false, en with country CN gives true.
		return "CN".equalsIgnoreCase(context.getResources().getConfiguration().locale.getCountry());
	}

	/**
	 * Drawable id by name, 0 when the app has no such drawable.
	 */
	public static int getDrawableId(Context context, String name) {
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}

	public static boolean isAppInstalled(Context context, String packageName) {
		try {
			// getPackageInfo throws NameNotFoundException for a package that isn't installed, and
			// the catch turns that into false.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * A short vibration when an unlock slot is entered, if the host's isquake setting is on.
	 */
	public static void notifySelection(Context context) {
		// The static flag is read on every call, so a changed setting applies from the next
		// selection on.
		if (ScreenConfig.quakeEnabled) {
			((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(50);
		}
	}

	/**
	 * Starts the activity with the given options; a failure is logged.
	 */
	public static void startActivity(Context context, Bundle options, Intent intent) {
		try {
			context.startActivity(intent, options);
		} catch (Exception e) {
			Log.e("ChinaRegionChecker", "cannot start " + intent, e);
		}
	}
}
