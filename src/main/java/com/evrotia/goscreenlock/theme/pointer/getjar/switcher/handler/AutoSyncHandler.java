/*
 * Exposes the global master auto-sync flag as a switch. toggle inverts the flag through
 * ContentResolver, and refreshState broadcasts it as STATUS1, with 1 for on and 0 for off. One
 * AutoSyncObserver is registered for pending, active and settings sync status changes, and each of
 * these calls refreshState. The three returned handles stay registered until unregister removes
 * them.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.switcher.handler;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;

final class AutoSyncHandler implements SwitchItem {
	private Context context;
	private AutoSyncObserver statusObserver;
	private Object pendingHandle;
	private Object activeHandle;
	private Object settingsHandle;

	public AutoSyncHandler(Context context) {
		this.context = context;
		// Broadcasts the starting state once, before any listener exists, so receivers get a value
		// even if no sync status change ever happens.
		refreshState();
		statusObserver = new AutoSyncObserver(this);
		// The same observer receives pending, active and settings changes. Each handle is kept so
		// unregister can remove it.
		pendingHandle = ContentResolver.addStatusChangeListener(ContentResolver.SYNC_OBSERVER_TYPE_PENDING, statusObserver);
		activeHandle = ContentResolver.addStatusChangeListener(ContentResolver.SYNC_OBSERVER_TYPE_ACTIVE, statusObserver);
		settingsHandle = ContentResolver.addStatusChangeListener(ContentResolver.SYNC_OBSERVER_TYPE_SETTINGS, statusObserver);

	}

	@Override
	public void toggle() {
		// The new value is not broadcast here; the settings listener registered in the constructor
		// reports it through refreshState.
		if (ContentResolver.getMasterSyncAutomatically()) {
			ContentResolver.setMasterSyncAutomatically(false);
		} else {
			ContentResolver.setMasterSyncAutomatically(true);
		}
	}

	@Override
	public void refreshState() {
		Intent intent = new Intent("pointer_switch_auto_sync_change");
		if (ContentResolver.getMasterSyncAutomatically()) {
			intent.putExtra("STATUS1", 1);
		} else {
			intent.putExtra("STATUS1", 0);
		}
		context.sendBroadcast(intent);
	}

	@Override
	public void unregister() {
		// Each handle is nulled after removal, so a repeated unregister skips it.
		if (pendingHandle != null) {
			ContentResolver.removeStatusChangeListener(pendingHandle);
			pendingHandle = null;
		}
		if (activeHandle != null) {
			ContentResolver.removeStatusChangeListener(activeHandle);
			activeHandle = null;
		}
		if (settingsHandle != null) {
			ContentResolver.removeStatusChangeListener(settingsHandle);
			settingsHandle = null;
		}
	}

	@Override
	public int getType() {
		return 11;
	}
}
