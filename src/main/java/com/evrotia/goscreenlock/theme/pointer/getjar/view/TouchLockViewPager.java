/*
 * Content's pager variant that handles swipes only while content.touchEnabled is true, so paging
 * can be frozen without removing the view.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.view;

import android.content.Context;
import android.view.MotionEvent;

final class TouchLockViewPager extends Content.NewViewPager {

	final Content content;
	
	TouchLockViewPager(Content content, Context context) {
		super(content, context);
		this.content=content;
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event) {
		// When touch is disabled the expression yields the flag itself, false, so the event is
		// neither intercepted nor consumed.
		return content.touchEnabled?super.onInterceptTouchEvent(event):content.touchEnabled;
	}
	
	@Override public final boolean onTouchEvent(MotionEvent event) {
		return content.touchEnabled?super.onTouchEvent(event):content.touchEnabled;
	}
}
