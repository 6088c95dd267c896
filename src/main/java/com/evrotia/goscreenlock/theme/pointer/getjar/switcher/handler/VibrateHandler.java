/*
 * Exposes vibration as a switch tied to the ringer mode. toggle moves between the silent and
 * vibrate ringer modes; in any other mode it flips the notification and ringer vibrate settings
 * together. refreshState broadcasts STATUS1 as 1 when either setting is on. VibrateReceiver calls
 * refreshState when a vibrate setting broadcast arrives.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.switcher.handler;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

final class VibrateHandler implements SwitchItem {
	private AudioManager audioManager;
	private Context context;
	private IntentFilter filter;
	private VibrateReceiver receiver;

	public VibrateHandler(Context context) {
		this.context = context;
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		receiver = new VibrateReceiver(this);
		filter = new IntentFilter();
		filter.addAction(AudioManager.VIBRATE_SETTING_CHANGED_ACTION);
		context.registerReceiver(receiver, filter);
	}

	private boolean isVibrateOn() {// 判断振动是否开了
		// Reads as on when either type is on. So if one is on and one off, it reads as on, and a
		// toggle in normal mode turns both off.
		return audioManager.getVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION) == AudioManager.VIBRATE_SETTING_ON
				|| audioManager.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER) == AudioManager.VIBRATE_SETTING_ON;
	}

	@Override
	public void toggle() {
		int currentMode = audioManager.getRingerMode();
		// Silent goes to vibrate with both settings on, and vibrate goes back to silent with both
		// off. Each branch writes the settings before the mode.
		if (currentMode == AudioManager.RINGER_MODE_SILENT) {
			audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, AudioManager.VIBRATE_SETTING_ON);
			audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_ON);
			audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
		} else if (currentMode == AudioManager.RINGER_MODE_VIBRATE) {
			audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, AudioManager.VIBRATE_SETTING_OFF);
			audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_OFF);
			audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		} else {
			// In any other ringer mode, such as normal, the mode is kept and only the vibrate
			// settings are inverted, based on isVibrateOn.
			if (!isVibrateOn()) {
				audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, AudioManager.VIBRATE_SETTING_ON);
				audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_ON);
			} else {
				audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, AudioManager.VIBRATE_SETTING_OFF);
				audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_OFF);
			}

		}
	}

	@Override
	public void refreshState() {
		Intent intent = new Intent("pointer_switch_vibrate_change");
		if (isVibrateOn()) {
			intent.putExtra("STATUS1", 1);
		} else {
			intent.putExtra("STATUS1", 0);
		}
		context.sendBroadcast(intent);
	}

	@Override
	public void unregister() {
		if (receiver != null) {
			context.unregisterReceiver(receiver);
			receiver = null;
		}
	}

	@Override
	public int getType() {
		return 6;
	}
}
