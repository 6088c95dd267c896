/*
 * Turns an Action into a broadcast that most cases send with the "com.evrotia.goscreenlock.unlock"
 * action, carrying this package's name and either a named action string, an intent to forward, or
 * neither. launch picks the intent per case: a fixed system intent, the first installed app from a
 * package list, or a package stored through ThemeSettingProvider. For GALLERY and MUSIC, when no
 * usable stored package is found, no broadcast is sent and a Selector is shown inside the static
 * container instead. Those two selectors are created on first use, kept in static fields and
 * reused on later calls.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.unlocker;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;

import com.evrotia.goscreenlock.theme.pointer.getjar.ThemeSettingProvider;
import com.evrotia.goscreenlock.theme.pointer.getjar.util.ChinaRegionChecker;

import java.util.Iterator;
import java.util.List;

public final class UnlockLauncher
{
    /**
     * Public and static so it can be assigned from outside; while it is null the GALLERY and MUSIC
     * fallbacks show nothing.
     */
    public static ViewGroup container;
    /**
     * Built with argument 0 for the MUSIC fallback, the secondary one with 1 for GALLERY; both
     * stay null until first needed.
     */
    private static Selector primarySelector;
    private static Selector secondarySelector;
    
    public static void launch(Context context, Action action)
    {
        switch (action)
        {
        case ALARM: 
            // If no candidate is installed the intent is null, and with a null action the
            // broadcast goes out as type 0, a plain unlock.
            sendUnlockBroadcast(context, null, findInstalledIntent(context, new AlarmAppTarget()));
            return;
        case BATTERY: 
        {
            Intent batteryIntent = new Intent("android.intent.action.MAIN");
            batteryIntent.setClassName("com.android.settings", "com.android.settings.fuelgauge.PowerUsageSummary");
            // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a non-activity context.
            batteryIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            sendUnlockBroadcast(context, null, batteryIntent);
            return;
        }
        case BROWSER: 
            // A named action with no intent gives type 1 with action "browser" and no
            // "shareIntent" extra.
            sendUnlockBroadcast(context, "browser", null);
            return;
        case CALCULATOR: 
            sendUnlockBroadcast(context, null, findInstalledIntent(context, new CalculatorAppTarget()));
            return;
        case CALENDAR: 
        {
            CalendarIntents.prepare();
            Intent calendarIntent = CalendarIntents.getLaunchIntent();
            sendUnlockBroadcast(context, null, calendarIntent);
            return;
        }
        case CAMERA: 
            sendUnlockBroadcast(context, "camera", null);
            return;
        case EMAIL: 
            // APP_EMAIL exists only from API 15 (ICE_CREAM_SANDWICH_MR1); on older devices the
            // null intent makes this a type 0 unlock.
            sendUnlockBroadcast(context, null, Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 ? buildCategoryIntent("android.intent.category.APP_EMAIL") : null);
            return;
        case GALLERY: 
        {
            String galleryPackage = ThemeSettingProvider.getGalleryPackage(context);
            // A missing or empty stored package shows the selector instead of unlocking.
            if ((galleryPackage == null) || (galleryPackage.equals("")))
            {
                showSecondarySelector(context);
                return;
            }
            Intent galleryIntent = IntentUtils.getLaunchIntent(context, galleryPackage);
            // If the stored package's launch intent matches no activity, the selector is shown as
            // well.
            if (IntentUtils.canResolve(context, galleryIntent))
            {
                sendUnlockBroadcast(context, null, galleryIntent);
                return;
            }
            showSecondarySelector(context);
            return;
        }
        case GOLOCKER: 
            // A different broadcast action with no extras, not the unlock broadcast.
            context.sendBroadcast(new Intent("com.evrotia.intent.action.LAUNCHER_LOCK"));
            return;
        case GUI: 
            sendUnlockBroadcast(context, "themepreview", null);
            return;
        case HOME: 
            sendUnlockBroadcast(context, "home", null);
            return;
        case MAPS: 
        {
            // When none of the listed map apps is installed, mapIntent is null and the unlock is
            // type 0.
            Intent mapIntent = findMapIntent(context);
            sendUnlockBroadcast(context, null, mapIntent);
            return;
        }
        case MARKET: 
            sendUnlockBroadcast(context, null, Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 ? buildCategoryIntent("android.intent.category.APP_MARKET") : null);
            return;
        case MESSAGING: 
            sendUnlockBroadcast(context, "sms", null);
            return;
        case MUSIC: 
        {
            String musicPackage = ThemeSettingProvider.getMusicPackage(context);
            if ((musicPackage == null) || (musicPackage.equals("")))
            {
                showPrimarySelector(context);
                return;
            }
            Intent musicIntent = IntentUtils.getLaunchIntent(context, musicPackage);
            if (IntentUtils.canResolve(context, musicIntent))
            {
                sendUnlockBroadcast(context, null, musicIntent);
                return;
            }
            showPrimarySelector(context);
            return;
        }
        case PHONE: 
            sendUnlockBroadcast(context, "phone", null);
            return;
        case WEATHER: 
        {
            // Never null, because findWeatherIntent falls back to its own intent, so this case
            // always sends type 3.
            Intent weatherIntent = findWeatherIntent(context);
            sendUnlockBroadcast(context, null, weatherIntent);
            return;
        }
        case SETTINGS: 
            sendUnlockBroadcast(context, null, new Intent("android.settings.SETTINGS"));
            return;
        case CONTACT: 
        {
            Intent contactIntent = new Intent("android.intent.action.VIEW");
            contactIntent.setData(ContactsContract.Contacts.CONTENT_URI);
            sendUnlockBroadcast(context, null, contactIntent);
            return;
        }
        default: 
            return;
        }
    }
    
    // type: 3 = forward the given intent, 1 = named action, 0 = plain unlock
    private static void sendUnlockBroadcast(Context context, String action, Intent shareIntent)
    {
        // For example, CAMERA yields type 1 with action "camera", while SETTINGS yields type 3
        // with the settings intent inside a Bundle under "shareIntent".
        Intent unlockIntent = new Intent("com.evrotia.goscreenlock.unlock");
        unlockIntent.putExtra("theme", context.getPackageName());
        if (shareIntent != null)
        {
            unlockIntent.putExtra("type", 3);
            Bundle bundle = new Bundle();
            bundle.putParcelable("shareIntent", shareIntent);
            unlockIntent.putExtra("shareIntent", bundle);
        }
        else if (action != null)
        {
            unlockIntent.putExtra("type", 1);
        }
        else
        {
            unlockIntent.putExtra("type", 0);
        }
        // Written in every case; every call from launch that forwards an intent passes a null
        // action, so for type 3 this is null.
        unlockIntent.putExtra("action", action);
        // The casts select putExtra(String, String), so both keys are present with null string
        // values.
        unlockIntent.putExtra("pkgname", (String)null);
        unlockIntent.putExtra("classname", (String)null);
        context.sendBroadcast(unlockIntent);
    }
    
    // Builds a launch intent for the first installed package that matches one of the target's candidates
    private static Intent findInstalledIntent(Context context, AppTarget target)
    {
        Intent resultIntent = null;
        boolean found = false;
        List<PackageInfo> installedPackages = null;
        try
        {
            installedPackages = context.getPackageManager().getInstalledPackages(PackageManager.GET_ACTIVITIES);
            // The outer loop stops at the first installed package matching any candidate, so the
            // PackageManager's list order decides, not the candidates' order: if candidates A and
            // B are both installed, whichever comes first in installedPackages wins.
            for (int i = 0; (i < installedPackages.size()) && (!found); i++)
            {
                String packageName = installedPackages.get(i).packageName;
                Iterator iterator = target.candidates.iterator();
                while (iterator.hasNext())
                {
                    AppTarget current = (AppTarget)iterator.next();
                    if (packageName.contentEquals(current.getPackageName()))
                    {
                        resultIntent = new Intent("android.intent.action.MAIN");
                        resultIntent.setClassName(current.getPackageName(), current.getClassName());
                        // Decided per candidate, so only some targets get the LAUNCHER category.
                        if (current.needsLauncherCategory()) {
                            resultIntent.addCategory("android.intent.category.LAUNCHER");
                        }
                        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        found = true;
                        break;
                    }
                }
            }
        }
        catch (Exception e)
        {
            // On any exception the search stops and whatever was found so far, usually null, is
            // returned.
            e.printStackTrace();
        }
        // Both lists are emptied after the search, so the same AppTarget cannot be searched twice;
        // launch builds a new one for each call.
        if (installedPackages != null) {
            installedPackages.clear();
        }
        target.candidates.clear();
        return resultIntent;
    }
    
    private static void showPrimarySelector(Context context)
    {
        if (container != null)
        {
            // The view is created and added only once, to the container set at that time; later
            // calls only make it visible again.
            if (primarySelector == null)
            {
                primarySelector = new Selector(context, container, 0);
                if (!primarySelector.isAttached()) {
                    container.addView(primarySelector);
                }
            }
            // Runs on every call, so a selector hidden since its last use is shown again.
            primarySelector.setVisibility(View.VISIBLE);
        }
    }
    
    private static void showSecondarySelector(Context context)
    {
        if (container != null)
        {
            if (secondarySelector == null)
            {
                // Same lazy creation as the primary selector, but with argument 1 and used for the
                // GALLERY fallback.
                secondarySelector = new Selector(context, container, 1);
                if (!secondarySelector.isAttached()) {
                    container.addView(secondarySelector);
                }
            }
            secondarySelector.setVisibility(View.VISIBLE);
        }
    }
    
    private static Intent findMapIntent(Context context)
    {
        Intent mapIntent = null;
        String mapPkgArray[] = { "com.google.earth", "com.waze", "com.mapquest.android.ace",
                "com.mapfactor.navigator", "com.whitepages.search", "com.sygic.aura",
                "org.microemu.android.se.appello.lp.Lightpilot", "com.google.earth",
                "cz.aponia.bor3", "com.google.android.apps.maps", "com.baidu.BaiduMap",
                "com.google.android.street", "com.nhn.android.nmap", "net.daum.android.map",
                "com.kt.ollehmap", "com.androidhuman.MyDirections"
        };
        // Array order sets precedence: the first installed package ends the search even if
        // getLaunchIntentForPackage returns null for it, so MAPS then unlocks with no intent.
        for (String packageName : mapPkgArray)
        {
            if (ChinaRegionChecker.isAppInstalled(context, packageName))
            {
                mapIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                break;
            }
        }
        return mapIntent;
    }
    
    private static Intent findWeatherIntent(Context context)
    {
        Intent weatherIntent = null;
        String weatherPkgArray[] = { "com.gau.go.launcherex.gowidget.weatherwidget",
                "com.macropinch.swan", "com.handmark.expressweather",
                "com.yahoo.mobile.client.android.weather", "com.weather.Weather", "com.aws.android",
                "com.accuweather.android"
        };
        for (String packageName : weatherPkgArray)
        {
            // Same first-match rule as the map search, but here a null launch intent is replaced
            // by the fallback below.
            if (ChinaRegionChecker.isAppInstalled(context, packageName))
            {
                weatherIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                break;
            }
        }
        // Falls back to offering the weather widget download
        return weatherIntent == null ? new Intent("com.evrotia.goscreenlock.theme.pointer.getjar.downloadGOWeater") : weatherIntent;
    }
    
    /**
     * Adds FLAG_ACTIVITY_NEW_TASK to the category launch intent, the same as the other
     * intents here.
     */
    private static Intent buildCategoryIntent(String category)
    {
        Intent categoryIntent = new Intent("android.intent.action.MAIN");
        categoryIntent.addCategory(category);
        // addFlags keeps any existing flags; on this new intent the result equals setFlags.
        categoryIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return categoryIntent;
    }

}
