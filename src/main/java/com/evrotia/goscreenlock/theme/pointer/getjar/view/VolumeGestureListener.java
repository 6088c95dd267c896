/*
 * Turns horizontal drags on the volume knob into music stream volume. onScroll moves the knob
 * margin and clamps it to the track, then converts it to a volume step. It applies that step to
 * the stream and to VolumeSlider.volumeCurrent, rescales the filled bar, and snaps the knob to the
 * step's exact position.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.view;

import android.media.AudioManager;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.evrotia.goscreenlock.theme.pointer.getjar.R;
import com.evrotia.goscreenlock.theme.pointer.getjar.util.BitmapUtils;
import com.evrotia.goscreenlock.theme.pointer.getjar.util.CacheManager;

/**
 * Gesture listener for volume controlling.
 * 
 */
public final class VolumeGestureListener extends GestureDetector.SimpleOnGestureListener {

	private final VolumeSlider slider;

	public VolumeGestureListener(VolumeSlider volumeSlider) {
		super();
		slider = volumeSlider;
	}

	/**
	 * @param me MotionEvent for the down event
	 * @return always return true.
	 */
	@Override
	public boolean onDown(MotionEvent me) {
		// Reporting the press as handled keeps the knob receiving the move events that reach
		// onScroll.
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	/**
	 * 移动
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		float disX = e2.getX() - e1.getX();
		if (slider.volumeBar != null) {
			slider.volumeBar.knobParams.leftMargin += disX;
			if (slider.volumeBar.knobParams.leftMargin > ScreenConfig.scaleHeight(352)) {
				slider.volumeBar.knobParams.leftMargin = ScreenConfig.scaleHeight(352);
			} else if (slider.volumeBar.knobParams.leftMargin < 0) {
				slider.volumeBar.knobParams.leftMargin = 0;
			}
			// Integer division floors to a step: margin 200 on a 352 track with a maximum of 15
			// gives 3000 / 352 = 8, and the snap below then moves the knob to 2816 / 15 = 187.
			int volumeTemp =
				(slider.volumeBar.knobParams.leftMargin * VolumeSlider.volumeMax)
					/ ScreenConfig.scaleHeight(352);
			if (volumeTemp != VolumeSlider.volumeCurrent) {
				VolumeSlider.volumeCurrent = volumeTemp;
				// Flags 0 set the volume without showing the system volume panel. Because
				// volumeCurrent is already updated, VolumeUpdateTask finds no difference when the
				// change broadcast follows.
				slider.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
					VolumeSlider.volumeCurrent, 0);
				try {
					// At volume 0 the filled bitmap is left as it is, since VolumeBarView then
					// skips drawing it.
					if (VolumeSlider.volumeCurrent > 0) {
						slider.volumeBar.barView.maxBitmap =
							BitmapUtils.scaleBitmap(
								CacheManager.getInstance().getBitmap(slider.getResources(), R.drawable.vol_up),
								(VolumeSlider.volumeCurrent * ScreenConfig.scaleHeight(352))
									/ VolumeSlider.volumeMax, ScreenConfig.scaleHeight(5));
					}
				} catch (Exception e) { }
				slider.volumeBar.barView.invalidate();
			}
			slider.volumeBar.knobParams.leftMargin =
				(ScreenConfig.scaleHeight(352) * VolumeSlider.volumeCurrent) / VolumeSlider.volumeMax;
			slider.volumeBar.knob.setLayoutParams(slider.volumeBar.knobParams);
		}
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
}
