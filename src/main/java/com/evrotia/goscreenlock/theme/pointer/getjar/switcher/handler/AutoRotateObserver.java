/*
 * Calls the owning AutoRotateHandler's refreshState on every change of the watched setting,
 * delivered through the handler given to ContentObserver.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.switcher.handler;

import android.database.ContentObserver;
import android.os.Handler;

final class AutoRotateObserver extends ContentObserver {
	final AutoRotateHandler owner;

	public AutoRotateObserver(AutoRotateHandler owner, Handler handler) {
		super(handler);
		this.owner = owner;
	}

	@Override
	public final void onChange(boolean selfChange) {
		owner.refreshState();
	}
}
