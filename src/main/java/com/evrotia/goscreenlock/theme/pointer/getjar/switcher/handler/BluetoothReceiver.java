/*
 * Calls BluetoothHandler.refreshState for each broadcast it gets, whether a Bluetooth state change
 * or an airplane mode change, without reading the intent.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.switcher.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class BluetoothReceiver extends BroadcastReceiver {
		final BluetoothHandler owner;

		BluetoothReceiver(BluetoothHandler owner) {
			super();
			this.owner = owner;
		}

		@Override
		public final void onReceive(Context context, Intent intent) {
			owner.refreshState();
		}
	}
