/*
 * Static getters and setters over the private preferences file "theme_setting". Every call reopens
 * that file through getPrefs, and the setters commit synchronously.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The theme's stored choices: the music and gallery apps picked in the Selector, and the colour
 * style (0..3, an index into ThemeConfig's colour tables).
 */
public final class ThemeSettingProvider {

	private static final String PREFS_NAME = "theme_setting";
	private static final String KEY_GALLERY = "gallery_package";
	private static final String KEY_MUSIC = "music_package";
	private static final String KEY_STYLE = "theme_style";

	/**
	 * Null until a gallery is picked.
	 */
	public static String getGalleryPackage(Context context) {
		return getPrefs(context).getString(KEY_GALLERY, null);
	}

	public static void setGalleryPackage(Context context, String packageName) {
		// Passing null removes the key, so the value reads back as null, the same as when nothing
		// was ever picked.
		getPrefs(context).edit().putString(KEY_GALLERY, packageName).commit();
	}

	/**
	 * Null until a music player is picked.
	 */
	public static String getMusicPackage(Context context) {
		return getPrefs(context).getString(KEY_MUSIC, null);
	}

	public static void setMusicPackage(Context context, String packageName) {
		getPrefs(context).edit().putString(KEY_MUSIC, packageName).commit();
	}

	public static int getThemeStyle(Context context) {
		// With no style stored this returns 0, so a fresh install uses the first colour table.
		return getPrefs(context).getInt(KEY_STYLE, 0);
	}

	private static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}
}
