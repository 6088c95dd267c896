package com.evrotia.goscreenlock.theme.pointer.getjar.switcher.handler;

import android.os.Handler;
import android.os.Message;

/**
 * Runs refreshState for any message, on the looper of the thread that built it.
 */
final class TimeoutMessageHandler extends Handler {
	final ScreenTimeoutHandler owner;

	TimeoutMessageHandler(ScreenTimeoutHandler owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message m) {
		owner.refreshState();
	}
}
