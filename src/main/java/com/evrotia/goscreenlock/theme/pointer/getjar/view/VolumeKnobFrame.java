/*
 * Holds the volume track and the draggable knob, and places the knob with a left margin
 * proportional to VolumeSlider.volumeCurrent. Knob touches go to the slider's gesture detector.
 * onDestroy recycles the bar's bitmaps and drops the child references.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.view;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evrotia.goscreenlock.theme.pointer.getjar.R;

final class VolumeKnobFrame extends ComFrame implements View.OnTouchListener {

	ImageView knob;
	VolumeBarView barView;
	FrameLayout.LayoutParams knobParams;
	private FrameLayout.LayoutParams barParams;
	final VolumeSlider slider;

	public VolumeKnobFrame(VolumeSlider volumeSlider, Context context) {
		super(context);
		slider = volumeSlider;
	}

	@Override
	protected void initViews() {
		knob = new VolumeKnobView(this, getContext());

		knob.setOnTouchListener(this);

		knob.setImageResource(R.drawable.vol_btn);
		// Padding of 50 on every side makes the touch area much larger than the visible knob
		// image.
		knob.setPadding(ScreenConfig.scaleHeight(50), ScreenConfig.scaleHeight(50),
			ScreenConfig.scaleHeight(50), ScreenConfig.scaleHeight(50));
		knobParams =
			new FrameLayout.LayoutParams(ScreenConfig.scaleHeight(134), ScreenConfig
				.scaleHeight(139));
		knobParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
		// Ranges from 0 to scaleHeight(352). VolumeSlider gives this frame a width of 486, which
		// is the 352 track plus the 134 knob width, so at full volume the knob still fits.
		knobParams.leftMargin =
			(ScreenConfig.scaleHeight(352) * VolumeSlider.volumeCurrent) / VolumeSlider.volumeMax;
		knob.setLayoutParams(knobParams);
		barParams =
			new FrameLayout.LayoutParams(ScreenConfig.scaleHeight(352), ScreenConfig
				.scaleHeight(25));
		barParams.gravity = Gravity.CENTER;
		barView = new VolumeBarView(slider, getContext());
		barView.setLayoutParams(barParams);
		// The bar is added first so the knob draws over it.
		addView(barView);
		addView(knob);
	}

	/**
	 * 触摸事件
	 */
	public boolean onTouch(View view, MotionEvent me) {
		return slider.gestureDetector.onTouchEvent(me);
	}

	/**
	 * 销毁事件
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		knob = null;
		if (barView != null) {
			if (barView.minBitmap != null) {
				barView.minBitmap.recycle();
			}
			if (barView.maxBitmap != null) {
				barView.maxBitmap.recycle();
			}
			barView = null;
		}
	}

}
