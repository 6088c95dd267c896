/*
 * Forwards every sync status change, whatever its which mask, to AutoSyncHandler.refreshState,
 * which rebroadcasts the master sync state.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.switcher.handler;

import android.content.SyncStatusObserver;

final class AutoSyncObserver implements SyncStatusObserver {
	final AutoSyncHandler owner;

	AutoSyncObserver(AutoSyncHandler owner) {
		this.owner = owner;
	}

	@Override
	public final void onStatusChanged(int which) {
		owner.refreshState();
	}
}
