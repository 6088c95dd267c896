/*
 * Brings the knob and filled bar in line with the music stream volume after a broadcast, first
 * fetching the AudioManager and volumeMax if the slider has not set them. It acts only when the
 * stream volume differs from VolumeSlider.volumeCurrent. Changes made by dragging update
 * volumeCurrent first, so they cause no second redraw.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.view;

import android.content.Context;
import android.media.AudioManager;

import com.evrotia.goscreenlock.theme.pointer.getjar.R;
import com.evrotia.goscreenlock.theme.pointer.getjar.util.BitmapUtils;
import com.evrotia.goscreenlock.theme.pointer.getjar.util.CacheManager;

final class VolumeUpdateTask implements Runnable {

	private final VolumeChangeReceiver receiver;

	//package private
	VolumeUpdateTask(VolumeChangeReceiver volumeChangeReceiver) {
		receiver = volumeChangeReceiver;
	}

	/**
	 * 重绘音量条
	 */
	public void run() {
		if (receiver.slider.audioManager == null) {
			receiver.slider.audioManager =
				(AudioManager) receiver.slider.getContext().getSystemService(Context.AUDIO_SERVICE);
		}
		if (VolumeSlider.volumeMax <= 0) {
			VolumeSlider.volumeMax = receiver.slider.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		}
		int currentTemp = receiver.slider.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		// Once onDestroy has cleared volumeBar, the access below throws and the outer catch ends
		// the task, after volumeCurrent has already been updated.
		try {
			if (VolumeSlider.volumeCurrent != currentTemp) {
				VolumeSlider.volumeCurrent = currentTemp;
				// Same mapping as the gesture listener: volume 8 of 15 on a 352 track gives 2816 /
				// 15 = 187.
				receiver.slider.volumeBar.knobParams.leftMargin =
					(ScreenConfig.scaleHeight(352) * VolumeSlider.volumeCurrent) / VolumeSlider.volumeMax;
				receiver.slider.volumeBar.knob.setLayoutParams(receiver.slider.volumeBar.knobParams);
				try {
					if (VolumeSlider.volumeCurrent > 0) {
						receiver.slider.volumeBar.barView.maxBitmap =
							BitmapUtils.scaleBitmap(
								CacheManager.getInstance().getBitmap(receiver.slider.getResources(), R.drawable.vol_up),
								(VolumeSlider.volumeCurrent * ScreenConfig.scaleHeight(352))
									/ VolumeSlider.volumeMax, ScreenConfig.scaleHeight(5));
					}
				} catch (Exception e) { }
				receiver.slider.volumeBar.barView.invalidate();
			}
		} catch (Exception e) {}
	}

}
