/*
 * Wraps two PackageManager lookups so that callers get false or null instead of an exception:
 * whether any activity matches an intent, and the launch intent for a package name.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.unlocker;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public final class IntentUtils
{
    public static boolean canResolve(Context context, Intent intent)
    {
        boolean canResolve = false;
        try
        {
            // MATCH_DEFAULT_ONLY counts only activities that accept the default category; any
            // exception leaves the result false.
            int size = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size();
            if (size > 0) {
                canResolve = true;
            }
        }
        catch (Exception e)
        {
        }
        return canResolve;
    }
    
    public static Intent getLaunchIntent(Context context, String pkgName)
    {
        Intent launchIntent = null;
        try
        {
            launchIntent = context.getPackageManager().getLaunchIntentForPackage(pkgName);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return launchIntent;
    }

}
