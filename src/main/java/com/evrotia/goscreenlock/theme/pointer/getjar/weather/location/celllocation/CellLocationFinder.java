/*
 * Cell-based location source built on the mapbar CellLocationProvider. locate first checks for an
 * active connected network and reports status 7 and returns false without one. If WeatherConfig
 * allows location, it creates the provider on first use, registers itself as listener and enables
 * it. Otherwise it reports status 5. Each fix then comes back through onLocationChanged, which
 * forwards it unless cancelled and then detaches and disables the provider, so every locate call
 * yields one round of results.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.weather.location.celllocation;

import android.content.Context;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.evrotia.goscreenlock.theme.pointer.getjar.weather.config.WeatherConfig;
import com.evrotia.goscreenlock.theme.pointer.getjar.weather.location.LocationHelper;
import com.evrotia.goscreenlock.theme.pointer.getjar.weather.location.LocationListener2;
import com.evrotia.goscreenlock.theme.pointer.getjar.weather.location.LocationProviderBase;
import com.mapbar.android.location.CellLocationProvider;

/**
 * Cell定位接口扩展类
 *
 */
public final class CellLocationFinder extends LocationProviderBase implements
		android.location.LocationListener {
	/**
	 * Null until the first locate that passes both checks, then kept and reused by later calls.
	 */
	private CellLocationProvider cellProvider;
	private LocationListener2 locationResult;
	/**
	 * Reset to false by every locate, so a cancel only affects the request already running.
	 */
	private boolean cancelled = false;

	public CellLocationFinder(Context context, LocationHelper manager) {
		super(context, manager);
	}

	/**
	 * 取消定位操作
	 * 
	 */
	@Override
	public final void cancel() {
		// Only stops results from reaching the listener until the next locate(). The provider is
		// still detached and disabled when the next fix arrives.
		cancelled = true;
	}

	/**
	 * 开始定位
	 * 
	 * @param locationResult
	 *            查询结果回调函数，此处实现收到定位结果后的动作
	 * @return 网络不可用时返回false，否则返回true
	 */
	@Override
	public final boolean locate(int milliseconds, LocationListener2 locationResult) {
		// Stored before the network check because the offline path already reports through this
		// listener.
		this.locationResult = locationResult;
		cancelled = false;
		boolean result = false;

		// 检查网络是否已连接
		boolean connected = false;
		if (context != null) {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm != null) {
				NetworkInfo info = cm.getActiveNetworkInfo();
				if (info != null && info.isConnected()) {
					connected = true;
				}
			}
		}
		// Offline: the provider is never created or enabled, and the listener only gets status 7.
		if (!connected)
        {
            this.locationResult.onStatusChanged(7);
            return false;
        }

		// try to use cell service
		if (WeatherConfig.isLocationEnabled(context)) {
			if (cellProvider == null) {
				// 初始化基站定位
				cellProvider = new CellLocationProvider(context);
			}
			// 定位回调
			cellProvider.addLocationListener(this);
			// 开启定位
			cellProvider.enableLocation();
			result = true;

		} else {
			// Location disabled in settings: the listener gets status 5, yet the method still
			// returns true.
			this.locationResult.onStatusChanged(5);
			result = true;
		}

		return result;
	}

	/**
	 * A null location is reported as status 5, the same code used when location is disabled.
	 */
	public final void onLocationChanged(Location location) {
		if (!cancelled) {
            if (location != null)
                locationResult.onLocationChanged(location);
            else 
                locationResult.onStatusChanged(5);

        }
		// remove listner after location.
        cellProvider.clearLocationListener();
        // cancel location
        cellProvider.disableLocation();
	}

	public final void onProviderDisabled(String s) {
	}

	public final void onProviderEnabled(String s) {
	}

	public final void onStatusChanged(String s, int i, Bundle bundle) {
	}
}
