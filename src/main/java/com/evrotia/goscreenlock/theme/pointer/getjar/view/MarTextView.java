/*
 * A single-line TextView that scrolls its text as an endless marquee while the screen is active.
 * TextView runs its marquee only for a view it sees as focused, so isFocused reports the
 * focusLocked flag instead of real focus, and onFocusChanged drops focus loss while the lock is
 * held. The ThemeCallback lifecycle drives the flag: onResume locks it, onPause and onDestroy
 * release it; the other callbacks do nothing.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.lang.reflect.Field;

/**
 * 跑马灯TextView
 * <br>功能详细描述: 实现跑马灯，重写onFocusChanged及isFocused方法
 */
public class MarTextView extends TextView implements ThemeCallback {
	
	/**
	 * True while the view must act as focused; read by isFocused and onFocusChanged.
	 */
	private boolean focusLocked = false;
	
	public MarTextView(Context context) {
		super(context);
		setupMarquee();
	}

	public MarTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setupMarquee();
	}
	
	public MarTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupMarquee();
	}
	
	private void setupMarquee() {
		this.setFocusable(true);
		this.setFocusableInTouchMode(true);
		this.setSingleLine();
		this.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		// -1 repeats the marquee without limit.
		this.setMarqueeRepeatLimit(-1);
	}
    
	public final void setFocusLocked(boolean focusLocked) {
		this.focusLocked = focusLocked;
		if(this.focusLocked) {
			// Requesting real focus as well starts the marquee at once.
			this.requestFocus();
		} else {
			Field field;
			try {
				// Looks up mPrivateFlags two superclasses above the runtime class, which for a
				// plain MarTextView is View, and overwrites it with 2 before clearing focus; if
				// the field is missing or access is refused the error is only printed and
				// clearFocus is skipped.
				field = this.getClass().getSuperclass().getSuperclass().getDeclaredField("mPrivateFlags");
				field.setAccessible(true);
				field.set(this, new Integer(2));
				this.clearFocus();
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
	}
	

	
	/**
	 * 重写该方法，以防焦点被取消
	 */
	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		// Gaining focus always passes through; losing it is dropped while focusLocked is true, so
		// the marquee keeps running.
		if(focused) {
			super.onFocusChanged(focused, direction, previouslyFocusedRect);
		} else if(!this.focusLocked){
			super.onFocusChanged(focused, direction, previouslyFocusedRect);
		}
	}
	
	/**
	 * 重写此方法，以实现跑马灯效果
	 */
	@Override
	public boolean isFocused() {  
		// Real focus is ignored entirely: once unlocked the view reports false even if it truly
		// holds focus.
		return this.focusLocked;  
	} 

	@Override
	public void onStart(Bundle bundle) {
		
	}

	@Override
	public void onResume() {
		this.setFocusLocked(true);
		
	}

	@Override
	public void onPause() {
		this.setFocusLocked(false);
		
	}

	@Override
	public void onStop() {
		
	}

	@Override
	public void onMonitor(Bundle bundle) {
		
	}

	@Override
	public void onColorChange() {
		
	}

	@Override
	public void onDestroy() {
		// Releases the focus lock through onPause, then drops the typeface reference.
		this.onPause();
		this.setTypeface(null);
		
	}

	@Override
	public void onShow() {
		
	}

	@Override
	public void updateWeatherInfos(Bundle bundle) {
		
	}

	@Override
	public void updateDateTime() {
		
	}
	
}
