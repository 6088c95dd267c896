/*
 * Opens the system airplane mode settings screen in a new task and finishes itself straight away,
 * so none of its own UI stays on screen.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

/**
 * 打开飞行模式设置页后立即关闭的中转activity
 */
public class HideActivity extends Activity {


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent i = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// If no activity handles that settings action the error is only printed, and the activity
		// still finishes.
		try {
			startActivity(i);
		} catch (Exception e) {
		  e.printStackTrace();
		}

		finish();
	}

	@Override
	public void finish() {
		super.finish();
	}


}
