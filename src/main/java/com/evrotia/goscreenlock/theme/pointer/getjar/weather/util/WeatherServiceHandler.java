/*
 * Drives the weather service's refresh cycle from messages. Message 512 starts location and stores
 * the current time as the update time; 256 fetches weather for currentCity. Message 4 stores the
 * located city and fetches when cached data is missing, over an hour old, for another city id or
 * forced; 13 copies fetched data into the service's bean, notifies listeners and restarts the
 * hourly timer. Any other code reports a failure, but only while a refresh is pending.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.weather.util;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;

import com.evrotia.goscreenlock.theme.pointer.getjar.weather.model.CityInfo;

import java.util.Timer;

final class WeatherServiceHandler extends Handler {
	final WeatherService service;
	WeatherServiceHandler(WeatherService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (512 == msg.what) {
			if (null != service.weatherUpdater) {
				// 请求手机定位
				service.weatherUpdater.start();
				// 记录更新时间
				Context context = service;
				long lasttime = System.currentTimeMillis();
				ContentValues values = new ContentValues();
				// Stored as text in column 2, which WeatherSettings.getUpdateTime parses back for
				// the refresh receiver's 15-minute check.
				values.put(MyProvider.columns[2], lasttime + "");
				context.getContentResolver().insert(MyProvider.contentUri, values);
			}
		} else if (256 == msg.what) {
			if (null != service.weatherUpdater && null != service.currentCity) {
				service.weatherUpdater.fetchWeather(service.currentCity);
			}
		} else {
			switch (msg.what) {
			case 4:
				// The located city replaces currentCity even when null; only a non-null city is
				// saved and can lead to a fetch.
				service.currentCity = (CityInfo) msg.obj;
				if (service.currentCity != null) {
					// kept, so the settings screen can name the located city
					WeatherSettings.saveCity(service, service.currentCity);
				}
				// 无缓存、缓存超过60分钟、城市变化或强制刷新时重新请求天气
				if (service.currentCity != null && (service.weatherData == null
						|| System.currentTimeMillis() - service.weatherData.getmBuildTime() > DateUtils.HOUR_IN_MILLIS
						|| !service.currentCity.getCityId().equalsIgnoreCase(service.weatherData.getmCityId())
						|| service.forceRefresh)) {
					service.forceRefresh = false;
					// Raising a pending refresh here means the decrement after the switch leaves it
					// unchanged. It stays open until the fetch result arrives; without a fetch it
					// closes now.
					if (service.pendingRefresh > 0) {
						service.pendingRefresh += 1;
					}
					if (service.weatherData == null) {
						service.weatherData = new WeatherDataBean();
					}
					service.weatherData.setmCityId(service.currentCity.getCityId());
					service.weatherData.setmCityName(service.currentCity.getCityName());
					service.weatherUpdater.fetchWeather(service.currentCity);
					break;
				}
				// Example: data built 30 minutes ago for the same city id with no force skips the
				// fetch; with auto-location on, this then clears firstRequest.
				if (service.firstRequest && service.weatherData != null && service.autoLocation
						&& System.currentTimeMillis() - service.weatherData.getmBuildTime() <= DateUtils.HOUR_IN_MILLIS) {
					service.firstRequest = false;
				}
				break;
			case 13:
				// 获取网络数据成功
				service.forceRefresh = false;
				// 设置强制刷新次数为0
				WeatherSettings.saveCounter(service, 0);

				WeatherDataBean data = (WeatherDataBean) msg.obj;
				if (service.weatherData == null) {
					service.weatherData = new WeatherDataBean();
					// 首次天气数据为空,添加
					service.weatherData.setmCityId(data.getmCityId());
					service.weatherData.setmCityName(data.getmCityName());
				}
				// Fields are copied into the existing bean rather than replacing it, so any
				// reference to service.weatherData sees the new values.
				service.weatherData.setmCityId(data.getmCityId());
				service.weatherData.setmCityName(data.getmCityName());
				service.weatherData.setmWeatherType(data.getmWeatherType());
				service.weatherData.setmWeatherCurrT(data.getmWeatherCurrT());
				service.weatherData.setmWeatherHighT(data.getmWeatherHighT());
				service.weatherData.setmWeatherLowT(data.getmWeatherLowT());
				service.weatherData.setmBuildTime(data.getmBuildTime());
				service.weatherData.setmWeatherPop(data.getmWeatherPop());
				service.weatherData.setWeaterThemePreList(data.getWeaterThemePreList());
				service.weatherListener.onWeatherUpdated(service.weatherData);

				service.notifyWeather(true, msg.what + "", service.weatherData);

				if (!service.stopped) {
					// A cancelled java.util.Timer cannot schedule again, so a new Timer and task
					// replace the old ones; the first run comes after 3,600,000 ms (one hour),
					// then hourly. An exception here is printed and skips the rest of this block.
					try {
						// 重新计时，延时60分钟
						service.timer.cancel();
						service.timerTask.cancel();
						service.timer = null;
						service.timerTask = null;
						service.timer = new Timer();
						service.timerTask = new WeatherRefreshTask(this);
						service.timer.schedule(service.timerTask, 60 * 60000, 60 * 60000);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			default:
				// The failure is reported with the message code as text.
				if (service.pendingRefresh > 0) {
					service.notifyWeather(false, msg.what + "", null);
				}
				break;
			}
			// Runs after every message other than 512 and 256, so a count raised by the refresh
			// receiver drops only once a result message is handled.
			if (service.pendingRefresh > 0) {
				service.pendingRefresh -= 1;
			}
		}
	}
}
