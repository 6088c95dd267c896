/*
 * A Handler owned by one BrightnessSettingActivity; it ignores every message whose what is not 1,
 * and on 1 it closes that activity.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.switcher.handler;

import android.os.Handler;
import android.os.Message;

/**
 * Message 1 finishes the brightness activity once its window has taken the new brightness.
 */
final class BrightnessHandler extends Handler {

	private final BrightnessSettingActivity activity;

	BrightnessHandler(BrightnessSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.finish();
		}
	}
}
