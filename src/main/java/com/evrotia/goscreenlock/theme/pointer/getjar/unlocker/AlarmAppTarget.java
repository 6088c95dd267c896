/*
 * Fills the inherited candidates list in its constructor with package and activity pairs for the
 * clock apps of several device makers.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.unlocker;

/**
 * Clock apps whose alarm screen the ALARM shortcut opens.
 */
public final class AlarmAppTarget extends AppTarget
{
    public AlarmAppTarget()
    {
        // The first four entries start with CATEGORY_LAUNCHER and the last three without it.
        candidates.add(new AppTarget("com.android.deskclock", "com.android.deskclock.DeskClock", true));
        // This package reuses the stock clock's activity class name, so only the package name
        // tells these two entries apart.
        candidates.add(new AppTarget("com.google.android.deskclock", "com.android.deskclock.DeskClock", true));
        candidates.add(new AppTarget("com.android.alarmclock", "com.android.alarmclock.AlarmClock", true));
        candidates.add(new AppTarget("com.sec.android.app.clockpackage", "com.sec.android.app.clockpackage.ClockPackage", true));
        candidates.add(new AppTarget("com.htc.android.worldclock", "com.htc.android.worldclock.WorldClockTabControl", false));
        candidates.add(new AppTarget("com.motorola.blur.alarmclock", "com.motorola.blur.alarmclock.AlarmClock", false));
        candidates.add(new AppTarget("com.sonyericsson.organizer", "com.sonyericsson.organizer.Organizer_WorldClock", false));
    }
}
