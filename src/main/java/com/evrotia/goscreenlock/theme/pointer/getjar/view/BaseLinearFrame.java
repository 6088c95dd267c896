/*
 * A LinearLayout counterpart of ComFrame. Construction may build the children at once, and every
 * host callback goes to ComFrame.relay with its call code, so the direct children that implement
 * ThemeCallback get it in child order. There is no handOn step to override here, so a subclass
 * that must reach more receivers overrides the callbacks themselves.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.view;

import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;

/**
 * ComFrame over LinearLayout: the constructor runs initViews (unless deferred), and host calls go on to the
 * children through ComFrame.relay.
 */
public abstract class BaseLinearFrame extends LinearLayout implements ThemeCallback {

	public BaseLinearFrame(Context context) {
		this(context, true);
	}

	/**
	 * As ComFrame's: false defers initViews to the subclass.
	 */
	BaseLinearFrame(Context context, boolean buildNow) {
		super(context);
		// The LinearLayout constructor has finished, but the subclass's field initialisers have
		// not run yet, so an initViews called here must not rely on them.
		if (buildNow) {
			initViews();
		}
	}

	protected abstract void initViews();

	@Override
	public void onStart(Bundle settings) {
		ComFrame.relay(this, ComFrame.START, settings);
	}

	@Override
	public void onStop() {
		ComFrame.relay(this, ComFrame.STOP, null);
	}

	@Override
	public void onResume() {
		ComFrame.relay(this, ComFrame.RESUME, null);
	}

	@Override
	public void onPause() {
		ComFrame.relay(this, ComFrame.PAUSE, null);
	}

	@Override
	public void onDestroy() {
		ComFrame.relay(this, ComFrame.DESTROY, null);
	}

	@Override
	public void onColorChange() {
		ComFrame.relay(this, ComFrame.COLOR_CHANGE, null);
	}

	@Override
	public void onMonitor(Bundle settings) {
		ComFrame.relay(this, ComFrame.MONITOR, settings);
	}

	@Override
	public void updateWeatherInfos(Bundle settings) {
		ComFrame.relay(this, ComFrame.WEATHER, settings);
	}

	@Override
	public void updateDateTime() {
		ComFrame.relay(this, ComFrame.DATE_TIME, null);
	}

	@Override
	public void onShow() {
		ComFrame.relay(this, ComFrame.SHOW, null);
	}
}
