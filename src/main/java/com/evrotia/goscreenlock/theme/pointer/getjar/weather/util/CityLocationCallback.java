/*
 * Turns location events into messages on AddCityActivity's messageHandler, or into retries. A null
 * location posts code 3 and a found city posts code 4 with its CityInfo. A failure with reason 3
 * posts code 2, and other failures retry with the stored method and step.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.weather.util;

import android.location.Location;
import android.os.Message;

import com.evrotia.goscreenlock.theme.pointer.getjar.weather.model.CityInfo;
import com.evrotia.goscreenlock.theme.pointer.getjar.weather.location.LocationListener2;

/**
 * 城市位置回调类
 * 
 */
final class CityLocationCallback implements LocationListener2 {

	final AddCityActivity activity;
	/**
	 * The method and step are kept so each retry resumes the same locate attempt.
	 */
	final int method;
	final int step;

	CityLocationCallback(AddCityActivity activity, int method, int step) {
		this.activity = activity;
		this.method = method;
		this.step = step;
	}

	public final void onLocationNull() {
		Message message = new Message();
		message.what = 3;
		this.activity.messageHandler.sendMessage(message);
	}

	/**
	 * Any reason other than 3 retries with a fixed reason of 2, not the reason received.
	 */
	public final void onFailed(int reason) {
		if (reason == 3)
			this.activity.messageHandler.sendEmptyMessage(2);
		else
			this.activity.retryLocate(this.method,
					this.step, 2);
	}

	/**
	 * Raw fixes go to the activity's locationHelper, not to the handler.
	 */
	public final void onLocationChanged(Location location) {
		activity.locationHelper.handleLocation(location);
	}

	public final void onCityFound(CityInfo cityInfo) {
		Message message = Message.obtain();
		message.obj = cityInfo;
		message.what = 4;
		this.activity.messageHandler.sendMessage(message);
	}

	/**
	 * Unlike onFailed, this passes the provider's own reason to the retry.
	 */
	public final void onStatusChanged(int reason) {
		this.activity.retryLocate(this.method, step,
				reason);
	}
}
