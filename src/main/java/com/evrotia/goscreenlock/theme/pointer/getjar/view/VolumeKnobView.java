/*
 * Clears the slider Content's touchEnabled flag while a knob touch is in progress and sets it
 * again on up or cancel; this is skipped when no Content has been set. Every event is then passed
 * to the slider's gesture detector.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.view;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ImageView;

final class VolumeKnobView extends ImageView {

	private final VolumeKnobFrame frame;

	//package private
	VolumeKnobView(VolumeKnobFrame volumeKnobFrame, Context context) {
		super(context);
		frame = volumeKnobFrame;
	}

	@Override
	public boolean onTouchEvent(MotionEvent me) {
		if (me.getAction() == MotionEvent.ACTION_UP || me.getAction() == MotionEvent.ACTION_CANCEL) {
			if (frame.slider.content != null) {
				frame.slider.content.touchEnabled = true;
			}
		} else {
			if (frame.slider.content != null) {
				frame.slider.content.touchEnabled = false;
			}
		}
		return frame.slider.gestureDetector.onTouchEvent(me);
	}

}
