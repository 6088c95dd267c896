/*
 * Lays out a horizontal row: left icon, knob frame, right icon. It owns what the volume helpers
 * share: the AudioManager, the gesture detector fed by knob touches, the handler that runs
 * VolumeUpdateTask, and the volume receiver. The constructor registers that receiver, so onDestroy
 * has to be called to unregister it.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evrotia.goscreenlock.theme.pointer.getjar.R;

/**
 * 音量控制条
 */
public final class VolumeSlider extends BaseLinearFrame {

	/**
	 * Static, so every slider shares them; volumeCurrent stays within 0 to volumeMax and sets the
	 * knob position and the filled bar width.
	 */
	static int volumeMax;
	static int volumeCurrent;
	VolumeKnobFrame volumeBar;
	AudioManager audioManager;
	Content content;
	GestureDetector gestureDetector;
	Handler handler;
	private BroadcastReceiver volumeReceiver;
	private ImageView leftIcon;
	private ImageView rightIcon;
	private LinearLayout.LayoutParams leftIconParams;
	private LinearLayout.LayoutParams rightIconParams;
	private LinearLayout.LayoutParams barParams;

	/**
	 * 构造器
	 * @param context
	 */
	public VolumeSlider(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		gestureDetector = new GestureDetector(getContext(), new VolumeGestureListener(this));
		// Otherwise holding still before dragging would trigger a long press, after which the
		// detector stops reporting scrolls.
		gestureDetector.setIsLongpressEnabled(false);
		if (handler == null) {
			// Bound to the looper of the thread constructing the view, which is where posted
			// VolumeUpdateTasks run.
			handler = new Handler();
		}
		volumeReceiver = new VolumeChangeReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.media.VOLUME_CHANGED_ACTION");
		getContext().registerReceiver(volumeReceiver, filter);
	}

	@Override
	protected void initViews() {
		audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
		// Read before the knob frame is created below, since its knob margin and bar bitmap are
		// computed from these values.
		volumeMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		volumeCurrent = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

		leftIcon = new ImageView(getContext());
		rightIcon = new ImageView(getContext());
		leftIcon.setImageResource(R.drawable.vol_left);
		rightIcon.setImageResource(R.drawable.vol_right);
		leftIconParams =
			new LinearLayout.LayoutParams(ScreenConfig.scaleHeight(14), ScreenConfig.scaleHeight(21));
		leftIconParams.gravity = Gravity.CENTER_VERTICAL;
		rightIconParams =
			new LinearLayout.LayoutParams(ScreenConfig.scaleHeight(35), ScreenConfig.scaleHeight(29));
		rightIconParams.gravity = Gravity.CENTER_VERTICAL;
		barParams =
			new LinearLayout.LayoutParams(ScreenConfig.scaleHeight(486), LinearLayout.LayoutParams.WRAP_CONTENT);
		barParams.gravity = Gravity.CENTER_VERTICAL;
		// Negative margins let the knob frame overlap each icon by 45.
		barParams.leftMargin = ScreenConfig.scaleHeight(-45);
		barParams.rightMargin = ScreenConfig.scaleHeight(-45);

		volumeBar = new VolumeKnobFrame(this, getContext());
		addView(leftIcon, leftIconParams);
		addView(volumeBar, barParams);
		addView(rightIcon, rightIconParams);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// The null check lets a second onDestroy skip unregistering a receiver that is no longer
		// registered, which would otherwise throw.
		if (volumeReceiver != null) {
			getContext().unregisterReceiver(volumeReceiver);
			volumeReceiver = null;
		}
		leftIcon = null;
		rightIcon = null;
		volumeBar = null;
	}

	/**
	 * 设置解锁界面Content
	 * 
	 * @param content 解锁界面Content
	 */
	public void setContent(Content content) {
		this.content = content;
	}

}
