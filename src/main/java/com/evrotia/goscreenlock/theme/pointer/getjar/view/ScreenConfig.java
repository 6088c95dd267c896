/*
 * Process-wide static settings for the theme: display options read from the host's settings
 * Bundle, loaded typefaces, and the device size used to scale layout values designed for a
 * 720x1280 screen. loadSettings fills these in and must run before views use the scale helpers or
 * typefaces. Until then the helpers divide by 720 and 1280 against their own defaults, which
 * leaves values unchanged.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.view;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;

import com.evrotia.goscreenlock.theme.pointer.getjar.util.SystemBarMetrics;

public final class ScreenConfig {

    public static String unknowText;
    public static int offset = 0;
    public static int designWidth = 720;
    public static int screenHeight = 1280;
    public static float scaleX = 1;
    public static float scaleY = 1;
    public static boolean showDate = true;
    public static String dateFormat = "MMM dd";
    public static boolean lockSound = false;
    public static boolean unlockSound = true;
    public static boolean quakeEnabled = true;
    public static Typeface textTypeface;
    public static Typeface timeTypeface;
    public static int use24HourTime = 1;
    public static int callState;
    public static int smsState;
    public static boolean fullScreen;
    public static int batteryState = 0;
    public static int batteryLevel = 50;
    public static boolean randomFlag;

    /**
     * Scales a design height: screenHeight 1920 turns 85 into 127, since 85*1920/1280 = 127.5
     * truncates.
     */
    public static int scaleHeight(int size) {

        return scaleHeightValue(size);
    }

    /**
     * Multiplies before dividing, so integer division loses only the final fraction; designWidth
     * 1080 turns 100 into 150.
     */
    public static int scaleWidth(int size) {
        return (designWidth * size) / 720;
    }

    public static int scaleHeightValue(int size) {
        return (screenHeight * size) / 1280;
    }

    public static void loadSettings(Context context, Bundle settings) {

        // Typefaces are loaded once from assets and kept across later calls.
        if (textTypeface == null) {
            textTypeface = Typeface.createFromAsset(context.getResources()
                    .getAssets(), "font/a.ttf");
        }
        if (timeTypeface == null) {
            timeTypeface = Typeface.createFromAsset(context.getResources()
                    .getAssets(), "font/time.ttf");
        }

        // Missing keys fall back to Bundle defaults: false for booleans and 0 for ints.
        showDate = settings.getBoolean("isdisplaydate");
        String format = settings.getString("dateformat");
        // Only the literal "default" maps to the built-in pattern; a missing key leaves dateFormat
        // null.
        dateFormat = "default".equals(format) ? "MMM dd" : settings
                .getString("dateformat");
        lockSound = settings.getBoolean("islocksound");
        unlockSound = settings.getBoolean("isunlocksound");
        quakeEnabled = settings.getBoolean("isquake");
        use24HourTime = settings.getInt("istime24");
        callState = settings.getInt("call");
        smsState = settings.getInt("sms");
        fullScreen = settings.getBoolean("isfullscreen");
        batteryState = settings.getInt("batterystate");
        batteryLevel = settings.getInt("batterylevel");
        // SystemBarMetrics must already hold the device size when this runs.
        designWidth = SystemBarMetrics.screenWidth;
        if (fullScreen) {
            screenHeight = SystemBarMetrics.screenHeight;
        } else {
            // Without full screen the status bar is excluded: a height of 1920 with a 72-pixel bar
            // leaves 1848.
            screenHeight = SystemBarMetrics.screenHeight - SystemBarMetrics.statusBarHeight;
        }

        // The result of this device check is not used
        if (!android.os.Build.DEVICE.endsWith("mx2")
                && !android.os.Build.DEVICE.endsWith("mx3")) {
            android.os.Build.DEVICE.endsWith("mx4");
        }

        // Roughly even odds, drawn afresh on every call.
        if (Math.random() * 100 > 50) {
            randomFlag = true;
        } else {
            randomFlag = false;
        }
    }
}
