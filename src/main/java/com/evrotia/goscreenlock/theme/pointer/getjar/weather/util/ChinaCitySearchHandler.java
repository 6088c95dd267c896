/*
 * Shows China city search outcomes in AddChinaCityActivity. Each message first dismisses the open
 * search dialog unless the activity is destroyed. Its what code then picks a branch: 1 server
 * error, 4 no network, 3 no-result tips, and 2 a page of results whose full names fill
 * historyItems.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.weather.util;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evrotia.goscreenlock.theme.pointer.getjar.R;
import com.evrotia.goscreenlock.theme.pointer.getjar.weather.model.CityInfo;
import com.evrotia.goscreenlock.theme.pointer.getjar.weather.model.CityListResponse;

import java.lang.ref.WeakReference;

/**
 * 城市查询处理类
 * 
 */
final class ChinaCitySearchHandler extends Handler {

	/**
	 * Weak reference. Once the activity is collected, messages are dropped without reaching
	 * super.handleMessage.
	 */
	WeakReference activityRef;
    
    public ChinaCitySearchHandler(AddChinaCityActivity activity) {
    	activityRef = new WeakReference(activity);
    }
    
    public final void handleMessage(Message msg) {
    	final AddChinaCityActivity activity = (AddChinaCityActivity) activityRef.get();
    	if (activity != null) {
			Toast toast;
			if (activity.searchDialog != null && !activity.destroyed) {
				activity.searchDialog.dismiss();
			} 
			switch (msg.what) {
			// Error branches call showTips with false, and only the no-result branch passes true.
			case 1:
				toast = Toast.makeText(activity, R.string.addcity_search_server_error, Toast.LENGTH_SHORT);
				toast.show();
				AddChinaCityActivity.showTips(activity, false);
				break;
			case 3:
				AddChinaCityActivity.showTips(activity, true);
				break;
			case 4:
				toast = Toast.makeText(activity, R.string.addcity_search_no_network, Toast.LENGTH_SHORT);
				toast.show();
				AddChinaCityActivity.showTips(activity, false);
				break;
			// The rows are rebuilt from the new page. Search mode is entered and the old items
			// cleared first, so rows from the previous page never mix with the new ones.
			case 2:
				activity.selectedCityResult = null;
				AddChinaCityActivity.enterSearchMode(activity);
	            activity.historyItems.clear();
	            activity.selectedCityResult = ((CityListResponse)msg.obj);
	            for (CityInfo city : activity.selectedCityResult.getCities()) {
	            	activity.historyItems.add(city.getFullName());
	            }
	            activity.historyAdapter.notifyDataSetChanged();
	            // Only a fresh search scrolls back to the top. A load-more page leaves the scroll
	            // position alone.
	            if (!activity.selectedCityResult.isLoadMore()) {
	            	activity.resultList.setSelection(0);
	            }
				break;
			}
			// Runs for every code, including codes that no case handles.
			super.handleMessage(msg);
    	}
	}
}
