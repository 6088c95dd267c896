/*
 * Calls VibrateHandler.refreshState when the received action is a ringer mode change or a vibrate
 * setting change; any other action is ignored.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.switcher.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

final class VibrateReceiver extends BroadcastReceiver {
	final VibrateHandler owner;

	VibrateReceiver(VibrateHandler owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (AudioManager.RINGER_MODE_CHANGED_ACTION.equals(intent.getAction())
				|| AudioManager.VIBRATE_SETTING_CHANGED_ACTION.equals(intent.getAction())) {
			owner.refreshState();
		}
	}
}
