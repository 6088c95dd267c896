/*
 * Turns city search outcomes into messages on AddCityActivity's resultHandler: 1 for a server
 * error, 2 for results, 3 when nothing was found and 4 for no network.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.weather.util;

import android.os.Message;

import com.evrotia.goscreenlock.theme.pointer.getjar.weather.model.CityListResponse;
import com.evrotia.goscreenlock.theme.pointer.getjar.weather.search.CitySearchListener;

/**
 * 城市查询回调类
 * 
 */
final class CitySearchCallback implements CitySearchListener {

	final AddCityActivity activity;

	CitySearchCallback(AddCityActivity activity) {
		this.activity = activity;
	}

	public final void onNoNetwork() {
		this.activity.resultHandler.sendEmptyMessage(4);
	}

	public final void onSearchResult(CityListResponse response) {
		// A response with an empty city list is sent as code 3, the same as onNoResult, so code 2
		// always carries at least one city. getCities must not return null.
		if (!response.getCities().isEmpty()) {
			Message resultMessage = new Message();
			resultMessage.what = 2;
			resultMessage.obj = response;
			activity.resultHandler.sendMessage(resultMessage);
			return;
		}
		Message emptyMessage = new Message();
		emptyMessage.what = 3;
		activity.resultHandler.sendMessage(emptyMessage);
	}

	public final void onServerError() {
		this.activity.resultHandler.sendEmptyMessage(1);
	}

	public final void onNoResult() {
		Message message = new Message();
		message.what = 3;
		this.activity.resultHandler.sendMessage(message);
	}
}
