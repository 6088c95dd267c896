/*
 * Reacts only to the volume-changed broadcast by posting a VolumeUpdateTask to the slider's
 * handler, so the knob and bar are refreshed on that handler's thread instead of inside onReceive.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class VolumeChangeReceiver extends BroadcastReceiver {

	final VolumeSlider slider;

	//package private
	VolumeChangeReceiver(VolumeSlider volumeSlider) {
		super();
		slider = volumeSlider;
	}

	/**
	 * 音量改变的广播接收器
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		if ("android.media.VOLUME_CHANGED_ACTION".equals(intent.getAction())) {
			slider.handler.post(new VolumeUpdateTask(this));
		}
	}

}
