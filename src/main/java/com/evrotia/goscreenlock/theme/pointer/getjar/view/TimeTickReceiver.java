/*
 * Turns the system's minute tick into a DateUpdateRunnable posted on the frame's handler, so the
 * refresh runs on that handler's thread; all other actions are ignored.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Each minute's TIME_TICK refreshes the frame's time and date on the frame's handler.
 */
final class TimeTickReceiver extends BroadcastReceiver {

	final TimeTickFrame dateTimeView;

	TimeTickReceiver(TimeTickFrame frame) {
		dateTimeView = frame;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
			dateTimeView.handler.post(new DateUpdateRunnable(this));
		}
	}
}
