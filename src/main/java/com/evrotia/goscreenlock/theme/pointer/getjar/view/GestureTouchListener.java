/*
 * Feeds a view's touch stream to GestureDetector callbacks and adds a hook for the end of a
 * gesture. Every event goes to the detector first; then an up or cancel is answered by
 * handleTouchEnd. Subclasses override onScroll and handleTouchEnd, and the defaults here claim
 * every event.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Feeds a view's touches to a GestureDetector and calls handleTouchEnd when the finger lifts or
 * the gesture is cancelled.
 */
public class GestureTouchListener extends GestureDetector.SimpleOnGestureListener implements
		View.OnTouchListener {

	private final Context context;
	private final GestureDetector detector;

	public GestureTouchListener(Context context) {
		this.context = context;
		detector = new GestureDetector(context, this);
		// A long press would stop the scroll events of a slow drag.
		detector.setIsLongpressEnabled(false);
	}

	public Context getContext() {
		return context;
	}

	@Override
	public boolean onTouch(View view, MotionEvent me) {
		boolean handled = detector.onTouchEvent(me);
		if (me.getAction() == MotionEvent.ACTION_UP || me.getAction() == MotionEvent.ACTION_CANCEL) {
			// For up and cancel the detector's own result is dropped, and handleTouchEnd's answer
			// is returned instead.
			return handleTouchEnd(me);
		}
		return handled;
	}

	@Override
	public boolean onDown(MotionEvent me) {
		// Claims the gesture, so the moves follow.
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return true;
	}

	public boolean handleTouchEnd(MotionEvent me) {
		return true;
	}
}
