/*
 * Dialog in the app's dialog style that cancels itself on any touch event reaching its
 * onTouchEvent, until onStop has run; the flag is never cleared, so touches no longer cancel it
 * after that.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.weather.util;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;

import com.evrotia.goscreenlock.theme.pointer.getjar.R;

public final class TouchCancelDialog extends Dialog {

	private boolean stopped = false;

	protected TouchCancelDialog(Context context) {
		super(context, R.style.dialog);
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if (!stopped) {
			this.cancel();
		}
		return super.onTouchEvent(event);
	}

	@Override
	public final void onStop() {
		stopped = true;
		super.onStop();
	}
}
