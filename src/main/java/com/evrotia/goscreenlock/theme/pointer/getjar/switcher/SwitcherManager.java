/*
 * A process-wide singleton that owns one registered state receiver and the running
 * SwitcherService. start first calls clear when it is given a different receiver, and it always
 * starts the service. clear undoes both and drops the stored context.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.switcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Holds what the switch page registered and started, so the lock screen can release it.
 */
public final class SwitcherManager {

	private static SwitcherManager instance;
	private Context context;
	private BroadcastReceiver stateReceiver;

	public static synchronized SwitcherManager getInstance() {
		if (instance == null) {
			instance = new SwitcherManager();
		}
		return instance;
	}

	/**
	 * Registers the page's state receiver once and starts SwitcherService with switch_state 0,
	 * so the service broadcasts every switch's state as soon as it runs.
	 */
	public void start(Context context, BroadcastReceiver receiver, IntentFilter filter) {
		// The same receiver object is registered only once; calling start again with it only sends
		// the service request again.
		if (stateReceiver != receiver) {
			clear();
			context.registerReceiver(receiver, filter);
			this.context = context;
			stateReceiver = receiver;
		}
		Intent intent = new Intent(context, SwitcherService.class);
		intent.putExtra("switch_state", 0);
		context.startService(intent);
	}

	/**
	 * Unregisters the page's receiver and stops SwitcherService.
	 */
	public void clear() {
		if (stateReceiver != null) {
			try {
				// Any exception here, such as for a receiver already unregistered elsewhere, is
				// swallowed so the service is still stopped.
				context.unregisterReceiver(stateReceiver);
			} catch (Exception e) {
			}
			context.stopService(new Intent(context, SwitcherService.class));
			stateReceiver = null;
			// Dropping the context means the singleton no longer holds the page's context after
			// release.
			context = null;
		}
	}
}
