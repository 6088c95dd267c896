/*
 * Passes ringer-mode and vibrate-setting change broadcasts to its RingerModeSwitch, whose
 * refreshState broadcasts the new state; other actions are ignored.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.switcher.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

final class RingerModeReceiver extends BroadcastReceiver {

	final RingerModeSwitch owner;

	RingerModeReceiver(RingerModeSwitch ringerModeSwitch) {
		super();
		owner = ringerModeSwitch;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (AudioManager.RINGER_MODE_CHANGED_ACTION.equals(intent.getAction())
				|| AudioManager.VIBRATE_SETTING_CHANGED_ACTION.equals(intent
						.getAction())) {
			owner.refreshState();
		}
	}
}
