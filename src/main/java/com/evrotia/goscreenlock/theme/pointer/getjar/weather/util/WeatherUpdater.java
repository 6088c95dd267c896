/*
 * Runs a three-step location sequence and weather fetches for a caller's Handler. start begins at
 * method 0, step 1; each WeatherLocationListener reports back through handleLocateFailure, which
 * starts the next step, and after step 3 sends message 5.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.weather.util;

import android.content.Context;
import android.os.Handler;

import com.evrotia.goscreenlock.theme.pointer.getjar.weather.model.CityInfo;
import com.evrotia.goscreenlock.theme.pointer.getjar.weather.location.LocationHelper;

public final class WeatherUpdater {
	Context context;
	LocationHelper locationHelper;
	Handler handler;
	String key;

	public WeatherUpdater(Context c, Handler handler, String key) {
		this.context = c;
		this.handler = handler;
		this.key = key;
		locationHelper = new LocationHelper(c, this.key);
	}

	public void start() {
		// 从第一步开始定位
		locate(0, 1, 15);
	}

	void locate(int method, int step, int timeout) {
		locationHelper.requestLocation(method, step, timeout,
				new WeatherLocationListener(this,method, step));
	}

	// 当前步骤定位失败时进入下一步，最后一步失败则通知handler
	void handleLocateFailure(int method, int step, int state) {
		// At step 1, states 6 and 7 keep the method and any other state passes the step number 1
		// as method, e.g. method 0 with state 5 calls locate(1, 2, 15); at step 2, states 1 and 2
		// keep it and others pass 2, with timeout 50.
		switch (step) {
		case 1:
			if (state != 6 && state != 7) {
				locate(step, 2, 15);
				break;
			}
			locate(method, 2, 15);
			break;
		case 2:
			if (state != 2 && state != 1) {
				locate(step, 3, 50);
				break;
			}
			locate(method, 3, 50);
			break;
		case 3:
			if (handler != null) {
				handler.sendEmptyMessage(5);
			}
			break;
		default:
			break;
		}
	}

	public void fetchWeather(CityInfo city) {
		new Thread(new FetchWeatherTask(this,city)).start();
	}

	
	public void stop() {
	    if (locationHelper != null) {
	        locationHelper.stop();
	        
	    }
	    
	}

	
}
