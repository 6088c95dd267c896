/*
 * Shows the result of a city search in AddCityActivity, which it holds only through a weak
 * reference so a queued message does not keep a closed activity in memory. Each message first
 * dismisses the progress dialog, then msg.what picks the outcome: an error toast, a refilled city
 * list, or showing the search tips.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.weather.util;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evrotia.goscreenlock.theme.pointer.getjar.R;
import com.evrotia.goscreenlock.theme.pointer.getjar.weather.model.CityInfo;
import com.evrotia.goscreenlock.theme.pointer.getjar.weather.model.CityListResponse;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 搜索handler
 *
 */
final class SearchCityHandler extends Handler {

	WeakReference activityRef;

	SearchCityHandler(final AddCityActivity activity) {
		activityRef = new WeakReference(activity);
	}

	@Override
	public final void handleMessage(final Message msg) {
		AddCityActivity activity = (AddCityActivity) activityRef.get();
		// Once the activity has been collected, the message is dropped without touching any view.
		if (activity == null) {
			return;
		}
		
		// The dialog is dismissed only while the activity is not destroyed.
		if (!activity.destroyed && activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		switch (msg.what) {
		// 网络连接不上
			case 4: {
				Toast.makeText(activity, R.string.addcity_search_no_network, Toast.LENGTH_SHORT)
						.show();
				activity.setSearchTipsVisible(false);
				break;
			}
			// 接收数据失败，数据解析失败，网络连接中断等
			case 1: {
				Toast.makeText(activity,
						R.string.addcity_search_server_error,
						Toast.LENGTH_SHORT).show();
				activity.setSearchTipsVisible(false);
				break;
			}
			// msg.obj must be a CityListResponse here; the old results and names are cleared
			// before its cities' full names are added in order.
			case 2: {
				activity.clearSearchResults();
				activity.selectedCityResult = null;
				activity.menuItems.clear();
				// 搜索结果
				activity.selectedCityResult = (CityListResponse) msg.obj;
				ArrayList<CityInfo> cityInfos = activity.selectedCityResult.getCities();
				for (CityInfo cityInfo : cityInfos) {
					activity.menuItems.add(cityInfo.getFullName());
				}
				activity.setSearchTipsVisible(false);
				activity.cityListAdapter.notifyDataSetChanged();
				// Only a fresh search jumps back to the first row; a load-more page keeps the
				// current scroll position.
				if (!activity.selectedCityResult.isLoadMore()) {
					activity.cityList.setSelection(0);
				}
				break;
			}
			case 3: {
				activity.setSearchTipsVisible(true);

				break;
			}
		}
		super.handleMessage(msg);
	}
}
