/*
 * onCreate wires up a WeatherServiceHandler and a WeatherUpdater given that handler and the server
 * address. It also sets a listener that saves each fetched bean through WeatherDataStore, loads
 * the stored weather, and registers a receiver for the refresh broadcast. onStartCommand reloads
 * the mode and city and starts a Timer on its first call. onDestroy tears all of this down, so
 * late results are not delivered.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.weather.util;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.evrotia.goscreenlock.theme.pointer.getjar.weather.config.WeatherConfig;
import com.evrotia.goscreenlock.theme.pointer.getjar.weather.model.CityInfo;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Keeps the stored weather fresh: hourly, and on the lock screen's weatherreflush broadcast, it
 * fetches the weather of the chosen city (manual) or of the located one (auto), stores it and
 * broadcasts ACTION_WEATHER_UPDATED.
 */
public class WeatherService extends Service {
	public static final String ACTION_WEATHER_UPDATED = "com.evrotia.goscreenlock.theme.pointer.getjar.weather_updated";

	/** Told of each fetched weather. */
	interface WeatherListener {
		void onWeatherUpdated(WeatherDataBean data);
	}

	WeatherServiceHandler serviceHandler;
	WeatherUpdater weatherUpdater;
	WeatherListener weatherListener;
	/**
	 * Loaded once in onCreate and compared by city id in onStartCommand.
	 */
	WeatherDataBean weatherData;
	CityInfo currentCity;
	boolean autoLocation;
	boolean forceRefresh;
	boolean firstRequest = true;
	boolean stopped;
	int pendingRefresh;
	Timer timer;
	TimerTask timerTask;
	private WeatherReflushReceiver reflushReceiver;

	@Override
	public void onCreate() {
		super.onCreate();
		serviceHandler = new WeatherServiceHandler(this);
		weatherUpdater = new WeatherUpdater(this, serviceHandler, WeatherConfig.getConfig(this));
		weatherListener = new WeatherListener() {
			public void onWeatherUpdated(WeatherDataBean data) {
				new WeatherDataStore(WeatherService.this).saveWeatherData(data);
			}
		};
		weatherData = new WeatherDataStore(this).loadWeatherData();
		reflushReceiver = new WeatherReflushReceiver(this);
		registerReceiver(reflushReceiver, new IntentFilter(
				"com.evrotia.goscreenlock.theme.pointer.getjar.weatherreflush"));
	}

	/**
	 * Reads the settings anew each start; the hourly refresh starts with the first. A later start
	 * refreshes at once when the settings changed since the stored weather.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		autoLocation = WeatherSettings.getSecondValue(this) == 1;
		// In auto mode the saved city is ignored, because the city comes from locating.
		currentCity = autoLocation ? null : WeatherSettings.getSavedCity(this);
		// left manual mode: refresh once even if the weather is fresh
		boolean leftManual = WeatherSettings.getCounter(this) == 1;
		if (leftManual) {
			forceRefresh = true;
		}
		if (timer == null) {
			timer = new Timer();
			timerTask = new ServiceRefreshTask(this);
			// The first run is at once, then every 60 * 60000 ms = 3600000 ms, one hour. Later
			// starts reuse this timer.
			timer.schedule(timerTask, 0, 60 * 60000);
		} else if (leftManual || (!autoLocation && weatherData != null
				&& !weatherData.getmCityId().equalsIgnoreCase(currentCity.getCityId()))) {
			// Reached when leaving manual mode, or in manual mode when the stored weather's city
			// id differs, ignoring case, from the saved city's. For example, stored "101" with a
			// pick of "102" sends 256 now instead of waiting up to an hour, and auto mode sends
			// 512.
			serviceHandler.sendEmptyMessage(autoLocation ? 512 : 256);
		}
		// START_STICKY asks the system to recreate the service after it is killed.
		return START_STICKY;
	}

	/**
	 * Tells the lock screen: extras "success" and "code" (the handler's message code).
	 */
	void notifyWeather(boolean success, String code, WeatherDataBean data) {
		Intent intent = new Intent(ACTION_WEATHER_UPDATED);
		intent.putExtra("success", success);
		intent.putExtra("code", code);
		if (data != null) {
			intent.putExtra("weather", data);
		}
		sendBroadcast(intent);
	}

	@Override
	public void onDestroy() {
		stopped = true;
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(reflushReceiver);
		weatherUpdater.stop();
		// late fetch or locate results are dropped
		weatherUpdater.handler = null;
		// Drops messages still queued, such as a refresh sent by onStartCommand.
		serviceHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
