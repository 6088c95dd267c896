/*
 * Exposes Bluetooth as a three-state switch. getCurrentState folds airplane mode (-2), a missing
 * adapter (-1) and the adapter state into one value. getToggleSwitchFlag maps that value to
 * disable, enable or refresh-only, and toggle acts on the result. refreshState also runs from
 * BluetoothReceiver on Bluetooth and airplane mode broadcasts. It sends STATUS1 as 2 for airplane
 * mode or no adapter, 0 for off and 1 for on.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.switcher.handler;

import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

final class BluetoothHandler implements SwitchItem {
	private BluetoothAdapter adapter;
	private Context context;
	private BluetoothReceiver receiver;

	public BluetoothHandler(Context context) {
		this.context = context;
		Log.i("BlueToothHandler", "context is " + (this.context == null ? "null" : "no null"));

		adapter = BluetoothAdapter.getDefaultAdapter();

		IntentFilter filter = new IntentFilter();
		filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		filter.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);

		receiver = new BluetoothReceiver(this);
		context.registerReceiver(receiver, filter);
	}

	@Override
	public void toggle() {
		if (adapter != null) {
			// Sent on every toggle that has an adapter, before the state is checked.
			context.sendBroadcast(new Intent("pointer_failed_bluth_clickable"));
			int tag = getToggleSwitchFlag();
			if (tag == BlueToothToggleSwitchFlag.FORCE_OFF_FLAG) {
				try {
					adapter.disable();
				} catch (SecurityException e) {
					try {
						context.sendBroadcast(new Intent("pointer_failed_bluth_change"));
					} catch (ActivityNotFoundException ex) {

					}
				}

			} else if (tag == BlueToothToggleSwitchFlag.FORCE_ON_FLAG) {
				adapter.enable();
			} else { // 无法切换时只刷新状态
				Intent intent = new Intent("pointer_switch_blue_tooth_change");
				int currentState = getCurrentState();
				switch (currentState) {
					case -2:
					case -1: { // 飞行模式的开关。
						intent.putExtra("STATUS1", 2);
						context.sendBroadcast(intent);
						break;
					}
					case BluetoothAdapter.STATE_OFF: {
						intent.putExtra("STATUS1", 0);
						context.sendBroadcast(intent);
						break;
					}
					case BluetoothAdapter.STATE_ON: {
						intent.putExtra("STATUS1", 1);
						context.sendBroadcast(intent);
						break;
					}
					default:
						break;
				}
			}
		}
	}

	private int getToggleSwitchFlag() {
		int ret = BlueToothToggleSwitchFlag.RISE_FLAG;
		int currentState = getCurrentState();
		// ON or TURNING_ON leads to disable. The airplane and no-adapter codes lead to refresh
		// only. Any other state, such as OFF or TURNING_OFF, leads to enable.
		switch (currentState) {
			case BluetoothAdapter.STATE_ON:
			case BluetoothAdapter.STATE_TURNING_ON: {
				ret = BlueToothToggleSwitchFlag.FORCE_OFF_FLAG;
				break;
			}
			case -2:
			case -1: { // 飞行模式
				ret = BlueToothToggleSwitchFlag.RISE_FLAG;
				break;
			}
			default: {
				ret = BlueToothToggleSwitchFlag.FORCE_ON_FLAG;
				break;
			}
		}
		return ret;
	}

	private int getCurrentState() {
		int state = -1;
		// Airplane mode takes priority over the adapter state, so while it counts, the switch
		// cannot show whether Bluetooth is on.
		if (getAirplaneFlag()) {
			state = -2;
		} else if (adapter != null) {
			state = adapter.getState();
		}
		return state;
	}

	@Override
	public void refreshState() {
		Intent intent = new Intent("pointer_switch_blue_tooth_change");
		int currentState = getCurrentState();
		// TURNING_ON and TURNING_OFF match no case, so nothing is broadcast until the adapter
		// settles on ON or OFF.
		switch (currentState) {
			case -2:
			case -1: { // 飞行模式的开关。
				intent.putExtra("STATUS1", 2);
				context.sendBroadcast(intent);
				break;
			}
			case BluetoothAdapter.STATE_OFF: {
				intent.putExtra("STATUS1", 0);
				context.sendBroadcast(intent);
				break;
			}
			case BluetoothAdapter.STATE_ON: {
				intent.putExtra("STATUS1", 1);
				context.sendBroadcast(intent);
				break;
			}
			default:
				break;
		}
	}

	@Override
	public void unregister() {
		if (receiver != null) {
			context.unregisterReceiver(receiver);
			receiver = null;
		}
	}

	protected final class BlueToothToggleSwitchFlag {
		final static int FORCE_ON_FLAG = 0;
		final static int FORCE_OFF_FLAG = 1;
		final static int RISE_FLAG = 2;
	}

	private boolean getAirplaneFlag() {
		// Airplane mode counts only below Honeycomb. On later versions this returns false and the
		// adapter state decides.
		return Settings.System.getInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) == 1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB;
	}

	@Override
	public int getType() {
		return 15;
	}
}
