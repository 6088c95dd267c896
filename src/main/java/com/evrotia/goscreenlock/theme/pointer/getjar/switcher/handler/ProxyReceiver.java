/*
 * Forwards every broadcast it receives to the static AirplaneModeSwitch.sendStateBroadcast,
 * passing the switch it was built for and the receiving context.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.switcher.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ProxyReceiver extends BroadcastReceiver {
	final AirplaneModeSwitch owner;

	ProxyReceiver(AirplaneModeSwitch owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		AirplaneModeSwitch.sendStateBroadcast(owner, context);
	}
}
