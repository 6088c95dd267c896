/*
 * Shows the stored weather on the root view and keeps it current. onStart registers one receiver
 * for WeatherService's update action, starts the service, asks for a non-forced refresh and shows
 * whatever is stored now. Each update broadcast then runs showStoredWeather again. onDestroy
 * unregisters, after which a new onStart can register again.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.evrotia.goscreenlock.theme.pointer.getjar.weather.util.WeatherDataBean;
import com.evrotia.goscreenlock.theme.pointer.getjar.weather.util.WeatherDataStore;
import com.evrotia.goscreenlock.theme.pointer.getjar.weather.util.WeatherService;
import com.evrotia.goscreenlock.theme.pointer.getjar.weather.util.WeatherSettings;

import java.util.Locale;

/**
 * Feeds the lock screen the stored weather: at start and on each WeatherService update.
 */
public final class WeatherPresenter {

	private final Context context;
	private final RootView rootView;
	private BroadcastReceiver updateReceiver;

	public WeatherPresenter(Context context, RootView rootView) {
		this.context = context;
		this.rootView = rootView;
	}

	public void onStart(Bundle bundle) {
		// The null check keeps repeated onStart calls from registering a second receiver.
		if (updateReceiver == null) {
			updateReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					showStoredWeather();
				}
			};
			// Registered before the service starts and the refresh is requested, so an update they
			// trigger is not missed.
			context.registerReceiver(updateReceiver, new IntentFilter(WeatherService.ACTION_WEATHER_UPDATED));
		}
		context.startService(new Intent(context, WeatherService.class));
		// WeatherReflushReceiver ignores a request without extras; this one is not forced.
		Intent reflush = new Intent("com.evrotia.goscreenlock.theme.pointer.getjar.weatherreflush");
		Bundle extras = new Bundle();
		extras.putBoolean("weather_isforce_reflush", false);
		reflush.putExtras(extras);
		context.sendBroadcast(reflush);
		showStoredWeather();
	}

	/**
	 * Hands the stored weather to the screen. The store holds Celsius; the unit is MyProvider
	 * column 0: 1 Fahrenheit, 2 Celsius, otherwise Fahrenheit for English and Celsius elsewhere.
	 */
	void showStoredWeather() {
		WeatherDataBean data = new WeatherDataStore(context).loadWeatherData();
		// With nothing stored yet, the screen stays as it was until an update arrives.
		if (data == null) {
			return;
		}
		int unit = WeatherSettings.getFirstValue(context);
		boolean fahrenheit = unit == 1
				|| (unit != 2 && Locale.getDefault().getLanguage().equalsIgnoreCase("en"));
		Bundle bundle = new Bundle();
		bundle.putString("cityname", data.getmCityName());
		bundle.putFloat("curr", toUnit(data.getmWeatherCurrT(), fahrenheit));
		bundle.putFloat("high", toUnit(data.getmWeatherHighT(), fahrenheit));
		bundle.putFloat("low", toUnit(data.getmWeatherLowT(), fahrenheit));
		bundle.putInt("type", data.getmWeatherType());
		bundle.putString("unit", fahrenheit ? "°F" : "°C");
		rootView.updateWeatherInfos(bundle);
	}

	static float toUnit(float celsius, boolean fahrenheit) {
		// E.g. 20 °C becomes 20 * 9 / 5 + 32 = 68 °F; float arithmetic keeps fractional degrees.
		return fahrenheit ? celsius * 9 / 5 + 32 : celsius;
	}

	public void onPause() {
		// Updates keep arriving while paused, so the screen is current when shown again.
	}

	public void onDestroy() {
		if (updateReceiver != null) {
			context.unregisterReceiver(updateReceiver);
			// Cleared so that a later onStart registers afresh and a second onDestroy does
			// nothing.
			updateReceiver = null;
		}
	}
}
