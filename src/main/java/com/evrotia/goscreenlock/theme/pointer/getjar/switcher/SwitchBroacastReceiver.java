/*
 * A broadcast receiver that holds a SwitchListener reference; onReceive only checks that reference
 * and takes no action on the incoming intent.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.switcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 注册监听Switch的广播
 * 
 */
public class SwitchBroacastReceiver extends BroadcastReceiver {

	private SwitchListener listener; // unused

	@Override
	public void onReceive(Context context, Intent intent) {
		if (listener != null) {
			return;
		}
	}

}
