/*
 * Declares an Android device admin receiver with no overrides, so every callback keeps its
 * inherited default behavior.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.switcher.handler;

import android.app.admin.DeviceAdminReceiver;

public class LockScreenReceiver extends DeviceAdminReceiver {
}
