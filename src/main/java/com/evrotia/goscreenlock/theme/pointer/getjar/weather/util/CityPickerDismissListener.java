/*
 * When the city picker dialog is dismissed, stops the activity's search task if there is one and
 * then has the activity clear it; with no task, nothing happens.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.weather.util;

import android.content.DialogInterface;

final class CityPickerDismissListener implements DialogInterface.OnDismissListener {
    final AddChinaCityActivity activity;
	CityPickerDismissListener(AddChinaCityActivity activity) {
		this.activity = activity;
	}

	// 取消搜索任务
	@Override
	public void onDismiss(DialogInterface dialog) {
		if (activity.searchTask != null) {
			activity.searchTask.stop();
			AddChinaCityActivity.clearSearchTask(activity);
		}
	}
}
