/*
 * Base for lock-screen frames that build their children once and pass host lifecycle, weather,
 * time and show calls down the view tree. Each ThemeCallback method maps to a call code and goes
 * to handOn. relay turns the code into a loop over the direct children, and deliver calls the
 * matching method on each ThemeCallback child, which then relays to its own children in turn.
 * Content overrides handOn to reach pages that are not among its direct children.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Base frame of the lock screen. The constructor builds the children through initViews, and every
 * host call is handed on to each child that is a ThemeCallback.
 */
public abstract class ComFrame extends FrameLayout implements ThemeCallback {

	// The host calls, as relay hands them on
	static final int START = 0, STOP = 1, RESUME = 2, PAUSE = 3, DESTROY = 4, COLOR_CHANGE = 5,
			MONITOR = 6, WEATHER = 7, DATE_TIME = 8, SHOW = 9;

	public ComFrame(Context context) {
		this(context, true);
	}

	/**
	 * A subclass whose initViews reads its own fields passes false and calls initViews once they
	 * are set.
	 */
	ComFrame(Context context, boolean buildNow) {
		super(context);
		if (buildNow) {
			// The subclass's field initialisers have not run yet at this point, so a value
			// initViews stores survives only in a field without an initialiser.
			initViews();
		}
	}

	public ComFrame(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The inflation constructor always builds at once; it takes no deferral flag.
		initViews();
	}

	/**
	 * Builds the children; runs inside the constructor unless the subclass defers it.
	 */
	protected abstract void initViews();

	/**
	 * Hands one host call on to the children; Content adds its pages.
	 */
	void handOn(int call, Bundle bundle) {
		relay(this, call, bundle);
	}

	/**
	 * The one hand-on of ComFrame and BaseLinearFrame: each child of the group that is a
	 * ThemeCallback gets the call.
	 */
	static void relay(ViewGroup group, int call, Bundle bundle) {
		// Only direct children are visited, in index order; deeper views are reached when a child
		// frame relays in its turn. The same Bundle object is passed to every child.
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof ThemeCallback) {
				deliver((ThemeCallback) child, call, bundle);
			}
		}
	}

	static void deliver(ThemeCallback target, int call, Bundle bundle) {
		// A code outside START to SHOW matches no case and is dropped silently, so a new call
		// needs both a constant and a case here.
		switch (call) {
		case START: target.onStart(bundle); break;
		case STOP: target.onStop(); break;
		case RESUME: target.onResume(); break;
		case PAUSE: target.onPause(); break;
		case DESTROY: target.onDestroy(); break;
		case COLOR_CHANGE: target.onColorChange(); break;
		case MONITOR: target.onMonitor(bundle); break;
		case WEATHER: target.updateWeatherInfos(bundle); break;
		case DATE_TIME: target.updateDateTime(); break;
		case SHOW: target.onShow(); break;
		}
	}

	@Override
	public void onStart(Bundle settings) {
		handOn(START, settings);
	}

	@Override
	public void onStop() {
		handOn(STOP, null);
	}

	@Override
	public void onResume() {
		handOn(RESUME, null);
	}

	@Override
	public void onPause() {
		handOn(PAUSE, null);
	}

	@Override
	public void onDestroy() {
		handOn(DESTROY, null);
	}

	@Override
	public void onColorChange() {
		handOn(COLOR_CHANGE, null);
	}

	@Override
	public void onMonitor(Bundle settings) {
		handOn(MONITOR, settings);
	}

	@Override
	public void updateWeatherInfos(Bundle settings) {
		handOn(WEATHER, settings);
	}

	@Override
	public void updateDateTime() {
		handOn(DATE_TIME, null);
	}

	@Override
	public void onShow() {
		handOn(SHOW, null);
	}
}
