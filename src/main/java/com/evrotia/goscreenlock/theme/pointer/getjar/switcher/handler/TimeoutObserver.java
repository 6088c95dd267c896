/*
 * Turns each change of the screen-off timeout setting into an empty message with what 0 on the
 * given handler, which ScreenTimeoutHandler supplies to run refreshState.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.switcher.handler;

import android.database.ContentObserver;
import android.os.Handler;

final class TimeoutObserver extends ContentObserver {
	private final Handler handler;
	final ScreenTimeoutHandler owner;

	public TimeoutObserver(ScreenTimeoutHandler owner, Handler handler) {
		super(handler);
		this.owner = owner;
		this.handler = handler;
	}

	@Override
	public final void onChange(boolean selfChange) {
		handler.sendEmptyMessage(0);
	}
}
