/*
 * Static helpers around the locker and launcher packages. The presence checks all delegate to
 * ChinaRegionChecker.isAppInstalled. getDataPath and markNotified manage a marker file on external
 * storage, and scheduleAlarm posts a one-shot broadcast alarm. markNotified appends the file name
 * directly, so it expects a path ending in a separator, as getDataPath returns.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.evrotia.goscreenlock.theme.pointer.getjar.util.ChinaRegionChecker;

import java.io.File;
import java.io.IOException;

/**
 * Checks for the locker and the launcher, and keeps the guide's marker file and alarms.
 */
public final class InstalledAppChecker {

	public static final String LOCKER_PACKAGE = "com.evrotia.goscreenlock";
	// The launcher the guide offers for download, and its alternate build
	public static final String LAUNCHER_PACKAGE = "com.evrotia.launcher";
	public static final String ALTERNATE_LAUNCHER_PACKAGE = "com.evrotia.launcher.alt";

	public static boolean isLockerInstalled(Context context) {
		return ChinaRegionChecker.isAppInstalled(context, LOCKER_PACKAGE);
	}

	public static boolean isLauncherInstalled(Context context) {
		return ChinaRegionChecker.isAppInstalled(context, LAUNCHER_PACKAGE);
	}

	public static boolean isAlternateLauncherInstalled(Context context) {
		return ChinaRegionChecker.isAppInstalled(context, ALTERNATE_LAUNCHER_PACKAGE);
	}

	/**
	 * The theme's folder on external storage, ending in "/"; null when no storage is mounted.
	 */
	public static String getDataPath() {
		// Any state other than MEDIA_MOUNTED, read-only included, yields null, so callers must
		// check the result before building file paths.
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return null;
		}
		return Environment.getExternalStorageDirectory().getPath() + "/evrotia/pointer/";
	}

	/**
	 * Writes the marker file that LauncherReceiver checks before notifying.
	 */
	public static void markNotified(String path, Context context) {
		// mkdirs returns false when the folder already exists or cannot be made; that result is
		// ignored and createNewFile decides the outcome.
		new File(path).mkdirs();
		try {
			// createNewFile leaves an existing file alone, so repeated calls still leave one file;
			// an IOException is only printed.
			new File(path + "NotificationInfo.txt").createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends the broadcast "<package><actionSuffix>" once, delayMs from now.
	 */
	public static void scheduleAlarm(Context context, long delayMs, String actionSuffix) {
		Intent intent = new Intent(context.getPackageName() + actionSuffix);
		// Request code 0 with the same action matches an existing PendingIntent, so scheduling the
		// same suffix again replaces the earlier alarm instead of adding one.
		PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, 0);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// RTC_WAKEUP counts in wall-clock time and wakes the device; a delayMs of 86400000 fires
		// one day after the call.
		am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delayMs, pi);
	}
}
