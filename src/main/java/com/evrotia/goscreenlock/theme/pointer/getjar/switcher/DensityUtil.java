/*
 * Holds process-wide display scale values in static fields and converts dp to pixels with
 * rounding; density stays 1.0 until something assigns it.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.switcher;

import java.lang.reflect.Method;

public final class DensityUtil {

    public static float density = 1.0F;
    public static int defaultSize = 15;
    private static Class reflectClass = null;
    private static Method sdkMethod = null;
    private static Method sdkMethodAlt = null;
    public static float cachedWidth = -1F;
    public static float cachedHeight = -1F;

    public static int dpToPx(float dp)
    {
        // Adding 0.5 before the int cast rounds half up for positive input: density 1.5 and dp 3
        // give 4.5 + 0.5 = 5.
        return (int)(density * dp + 0.5F);
    }
}
