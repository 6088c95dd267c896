/*
 * Applies the service's custom switch broadcast to the SwitcherService's switch items. The
 * switch_state extra picks the action: 0 asks every existing item to rebroadcast its state, and 1
 * toggles the single item named by switch_type. The flashlight has no SwitchItem; its flag lives
 * in SwitcherService.flashlightOn and the torch surface does the work, after which the new state
 * is broadcast. Null items are skipped, and any exception is printed rather than thrown.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.switcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 监听开关的自定义广播
 * 
 * */
final class SwitchStateReceiver extends BroadcastReceiver {

	/**
	 * Back-reference used to reach the service's package-private switch fields, its torch surface
	 * and its sendBroadcast.
	 */
	final SwitcherService service;

	SwitchStateReceiver(SwitcherService switcherService) {
		super();
		this.service = switcherService;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		Bundle data = intent.getExtras();
		if (data != null)
			try {
				// getInt returns 0 when switch_state is missing, so an intent that has extras but
				// no state is treated as refresh-all.
				int state = data.getInt("switch_state");
				switch (state) {
				case 0: // 刷新所有开关状态
					if (service.wifiSwitch != null) {
						service.wifiSwitch.refreshState();
					}
					if (service.hotspotSwitch != null) {
						service.hotspotSwitch.refreshState();
					}
					if (service.bluetoothSwitch != null) {
						service.bluetoothSwitch.refreshState();
					}
					if (service.syncSwitch != null) {
						service.syncSwitch.refreshState();
					}
					if (service.ringerSwitch != null) {
						service.ringerSwitch.refreshState();
					}
					if (service.airplaneSwitch != null) {
						service.airplaneSwitch.refreshState();
					}
					if (service.rotationSwitch != null) {
						service.rotationSwitch.refreshState();
					}
					if (service.vibrateSwitch != null) {
						service.vibrateSwitch.refreshState();
					}
					if (service.batterySwitch != null) {
						service.batterySwitch.refreshState();
					}
					if (service.timeoutSwitch != null) {
						service.timeoutSwitch.refreshState();
					}
					break;
				case 1: // 切换指定类型的开关
					// The codes match the types SwitcherService passes to SwitchFactory, for
					// example 20 for wifi. A missing switch_type reads as 0, which like any
					// unknown code does nothing.
					int switchType = data.getInt("switch_type");
					switch (switchType) {
					case 15:
						if (service.bluetoothSwitch != null) {
							service.bluetoothSwitch.toggle();
						}
						break;
					case 11:
						if (service.syncSwitch != null) {
							service.syncSwitch.toggle();
						}
						break;
					case 5:
						if (service.ringerSwitch != null) {
							service.ringerSwitch.toggle();
						}
						break;
					case 6:
						if (service.vibrateSwitch != null) {
							service.vibrateSwitch.toggle();
						}
						break;
					case 13: // 闪光灯
						// The result of startTorch becomes the flag, so a failed start leaves
						// flashlightOn false; before the surface exists startTorch returns true
						// and defers the start.
						if (!SwitcherService.flashlightOn) {
							SwitcherService.flashlightOn = service.torchSurface
									.startTorch();
						} else {
							SwitcherService.flashlightOn = false;
							service.torchSurface.stopTorch();
						}

						// Reports the new flashlight state as STATUS1, 1 for on and 0 for off, the
						// same extra key the switch items use.
						Intent flashIntent = new Intent(
								"pointer_flash_light_change");
						Bundle flashExtras = new Bundle();
						flashExtras.putInt("STATUS1",
								SwitcherService.flashlightOn ? 1 : 0);
						flashIntent.putExtras(flashExtras);
						service.sendBroadcast(flashIntent);
						break;
					case 19:
						if (service.airplaneSwitch != null) {
							service.airplaneSwitch.toggle();
						}
						break;
					case 18:
						if (service.rotationSwitch != null) {
							service.rotationSwitch.toggle();
						}
						break;
					case 20:
						if (service.wifiSwitch != null) {
							service.wifiSwitch.toggle();
						}
						break;
					case 21:
						if (service.hotspotSwitch != null) {
							service.hotspotSwitch.toggle();
						}
						break;
					case 2:
						if (service.timeoutSwitch != null) {
							service.timeoutSwitch.toggle();
						}
						break;
					}
					break;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
	}
}
