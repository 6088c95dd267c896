/*
 * A plain enum with no fields; UnlockLauncher.launch takes one of these constants to choose what
 * opens.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.unlocker;

/**
 * The shortcuts UnlockLauncher.launch turns into an unlock broadcast.
 */
public enum Action
{
    ALARM, BATTERY, BROWSER, CALCULATOR, CALENDAR, CAMERA, EMAIL, GALLERY, GOLOCKER, GUI, HOME,
    MAPS, MARKET, MESSAGING, MUSIC, PHONE, WEATHER, SETTINGS, CONTACT
}
