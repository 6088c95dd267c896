/*
 * Keeps one static Intent that prepare rebuilds on each call; getLaunchIntent returns null until
 * prepare has run once.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.unlocker;

import android.content.Intent;
import android.net.Uri;

/**
 * The intent that opens the calendar at the current time.
 */
public final class CalendarIntents
{
    private static Intent launchIntent;

    /**
     * Builds the intent for now; getLaunchIntent() returns it.
     */
    public static void prepare()
    {
        launchIntent = new Intent(Intent.ACTION_VIEW);
        // The calendar's time URI takes epoch milliseconds, so the view opens at the moment
        // prepare ran, not the moment the intent is later used.
        launchIntent.setData(Uri.parse("content://com.android.calendar/time/" + System.currentTimeMillis()));
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    public static Intent getLaunchIntent()
    {
        return launchIntent;
    }
}
