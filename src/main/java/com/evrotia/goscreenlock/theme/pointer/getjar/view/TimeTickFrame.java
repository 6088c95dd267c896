/*
 * Base frame that computes top and bottom system bar insets and registers a receiver for the
 * system's once-a-minute time tick broadcast as soon as it is constructed. onDestroy unregisters
 * it, so each instance must be destroyed to release the registration. onMonitor turns a
 * themepreview event with a nonzero param into a call to the subclass's onThemePreview.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import com.evrotia.goscreenlock.theme.pointer.getjar.util.SystemBarMetrics;

/**
 * 接收每分钟时间广播的框架。
 */
public abstract class TimeTickFrame extends ComFrame {
	public int bottomInset;
	public int topInset;
	private BroadcastReceiver timeTickReceiver;
	
	public TimeTickFrame(Context context) {
		super(context);

	    // Insets are used only above API level 18 (JELLY_BEAN_MR2); earlier versions get 0.
	    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
	        topInset = SystemBarMetrics.getTopInset();
	    } else {
	    	topInset = 0;
	    }
	    
        // The bottom inset is also 0 in full screen mode.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2
        		&& false == ScreenConfig.fullScreen) {
            bottomInset = SystemBarMetrics.getBottomInset(this.getContext());
        } else {
        	bottomInset = 0;
        }
        
        timeTickReceiver = new TimeTickReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        // ACTION_TIME_TICK is delivered only to receivers registered at runtime, so it is
        // registered here against the view's context.
        getContext().registerReceiver(timeTickReceiver, filter);
	}

	public abstract void onThemePreview();
	
	@Override
	public void onMonitor(Bundle bundle) {
		if (null != bundle) {
			// Only a themepreview event with a nonzero param triggers onThemePreview; every
			// bundle, including null, still reaches the superclass.
			if (bundle.getString("type").equals("themepreview")) {
				if (bundle.getInt("param") != 0) {
					onThemePreview();
				}
			}
		}
		super.onMonitor(bundle);
	}

	@Override
	public void onDestroy() {
		if (null != timeTickReceiver) {
			getContext().unregisterReceiver(timeTickReceiver);
			// Nulled after unregistering so a repeated onDestroy does not unregister twice.
			timeTickReceiver = null;
		}

		super.onDestroy();
	}

	/**
	 * Bound to the looper of the thread that constructs the frame.
	 */
	Handler handler = new Handler();
}
