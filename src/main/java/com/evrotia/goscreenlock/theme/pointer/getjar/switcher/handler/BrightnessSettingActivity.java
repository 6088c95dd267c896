/*
 * Activity that applies the current system brightness to its own window, then posts message 1 to a
 * BrightnessHandler after 10 ms.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.switcher.handler;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.WindowManager;

public class BrightnessSettingActivity extends Activity {

	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		int nowBrightness = getScreenBrightness(this);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// The setting runs from 0 to 255 and the window attribute from 0 to 1, so 128 becomes
		// about 0.502.
		lp.screenBrightness = nowBrightness / 255.0F;
		getWindow().setAttributes(lp);
		
		handler = new BrightnessHandler(this);
		handler.sendEmptyMessageDelayed(1, 10);
	}

	private static int getScreenBrightness(Context act) {
		ContentResolver resolver = act.getContentResolver();
		// Stays 0 when the setting cannot be read, which sets the window brightness to 0.
		int nowBrightnessValue = 0;
		try {
			nowBrightnessValue = android.provider.Settings.System.getInt(
					resolver, Settings.System.SCREEN_BRIGHTNESS);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return nowBrightnessValue;
	}


}
