/*
 * Cycles the screen-off timeout through six preset values and reports which one is active. A
 * change to the setting makes TimeoutObserver post a message to TimeoutMessageHandler, which calls
 * refreshState. refreshState maps the stored milliseconds to an index and broadcasts it as
 * STATUS1. toggle advances from the index last set by refreshState and writes the next value.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.switcher.handler;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;

final class ScreenTimeoutHandler implements SwitchItem {
	/**
	 * Milliseconds for 15 s, 30 s, 1 min, 5 min and 10 min. The last entry, -1, is the value at
	 * index 5.
	 */
	private final int timeoutValues[] = { 15000, 30000, 60000, 300000, 600000, -1 };
	private String settingName;
	private int timeoutIndex;
	private TimeoutObserver observer;
	private Handler handler;
	private ContentResolver resolver;
	private Context context;

	public ScreenTimeoutHandler(Context context) { // 初始化现在的屏幕关闭的时间
		super();
		this.context = context;
		handler = new TimeoutMessageHandler(this);
		// 通过它来改变系统属性
		resolver = context.getContentResolver();
		// 获得手机屏幕关屏时间
		settingName = android.provider.Settings.System.SCREEN_OFF_TIMEOUT;
		observer = new TimeoutObserver(this, handler);
		Uri uri = Settings.System.getUriFor(android.provider.Settings.System.SCREEN_OFF_TIMEOUT);
		context.getContentResolver().registerContentObserver(uri, true, observer);
	}

	@Override
	public void toggle() { // 更改(循环)系统关屏时间
		// After index 5 it wraps back to 15 seconds. timeoutIndex is only synced from the setting
		// in refreshState, so before that runs, the first toggle writes 30000.
		if (timeoutIndex >= 5) {
			timeoutIndex = 0;
		} else {
			timeoutIndex++;
		}
		Settings.System.putInt(resolver, settingName, timeoutValues[timeoutIndex]);
	}

	@Override
	public void unregister() {
		// 取消给定的观察者对内容提供者的观察
		if (observer != null && context != null) {
			context.getContentResolver().unregisterContentObserver(observer);
			observer = null;
		}
	}

	@Override
	public void refreshState() {
		Intent intent = new Intent("pointer_switch_timeout_change");
		int timeout;
		try {
			timeout = Settings.System.getInt(resolver, settingName);
			// Values are matched by range, so 120000 gives index 3 and 1800000 gives index 4. A
			// value of 0, a negative value other than -1, or a missing setting leaves the previous
			// index, and that index is still broadcast.
			if (timeout <= 15000 && timeout > 0) {
				timeoutIndex = 0;
			} else if (timeout > 15000 && timeout <= 30000) {
				timeoutIndex = 1;
			} else if (timeout > 30000 && timeout <= 60000) {
				timeoutIndex = 2;
			} else if (timeout > 60000 && timeout <= 300000) {
				timeoutIndex = 3;
			} else if (timeout > 300000) {
				timeoutIndex = 4;
			} else if (timeout == -1) {
				timeoutIndex = 5;
			}
		} catch (Settings.SettingNotFoundException e) {
		}
		intent.putExtra("STATUS1", timeoutIndex);
		context.sendBroadcast(intent);
	}

	@Override
	public int getType() {
		return 2;
	}
}
