/*
 * Runs one weather request and turns its outcome into messages for WeatherUpdater's handler.
 * execute builds a WeatherFetcher from the updater's context, the WeatherInfo and this callback,
 * then calls prepare, setKey and start in that order. On success the current conditions and each
 * forecast day are copied into WeatherDataBean objects and sent as message 13, the code
 * WeatherServiceHandler handles as fetched data. City not found, network error and other failure
 * send 10, 11 and 12. Every send is skipped while the handler is null.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.weather.util;

import android.os.Message;

import com.evrotia.goscreenlock.theme.pointer.getjar.weather.bean.ForecastItem;
import com.evrotia.goscreenlock.theme.pointer.getjar.weather.bean.WeatherInfo;
import com.evrotia.goscreenlock.theme.pointer.getjar.weather.request.WeatherCallback;
import com.evrotia.goscreenlock.theme.pointer.getjar.weather.request.WeatherFetcher;

import java.util.ArrayList;

final class WeatherFetchCallback implements WeatherCallback {
    final WeatherUpdater updater; 
    private WeatherInfo info;
    private final boolean cached = false;

    public WeatherFetchCallback(WeatherUpdater updater,WeatherInfo info) {
        this.updater = updater;
        this.info = info;
    }

    public void execute() {
        WeatherFetcher fetcher = new WeatherFetcher(updater.context, info, this);
        fetcher.prepare();
        fetcher.setKey(updater.key);
        fetcher.start();
    }

    @Override
    public void onCityNotFound() {
        if (updater.handler != null) {
            updater.handler.sendEmptyMessage(10);
        }
    }

    @Override
    public void onNetworkError() {
        if (updater.handler != null) {
            updater.handler.sendEmptyMessage(11);
        }
    }

    @Override
    public void onSuccess(WeatherInfo weather) {
        float nowT = weather.now.getCurrentTemp();
        float highT = weather.now.getHighTemp();
        float lowT = weather.now.getLowTemp();
        
        WeatherDataBean item = new WeatherDataBean();
        item.setmCityId(weather.cityId);
        item.setmCityName(weather.cityName);
        item.setmWeatherType(weather.now.getWeatherType());
        item.setmWeatherCurrT(nowT);
        item.setmWeatherHighT(highT);
        item.setmWeatherLowT(lowT);
		// Stamped with the conversion time; WeatherServiceHandler treats data whose stamp is over
		// one hour old as stale and fetches again.
		item.setmBuildTime(System.currentTimeMillis());
		item.setmWeatherPop(weather.now.getPop());
		
		ArrayList<WeatherDataBean> list = new ArrayList<WeatherDataBean>();
		for (int i = 0; i < weather.forecasts.size(); i++) {
			WeatherDataBean pre_weatherdata = new WeatherDataBean();
			ForecastItem forecastItem = (ForecastItem) weather.forecasts.get(i);
			pre_weatherdata.setmCityId(weather.cityId);
			pre_weatherdata.setmCityName(weather.cityName);
			pre_weatherdata.setmWeatherType(forecastItem.getWeatherType());
			// Forecast days carry no current temperature, so 0 is stored.
			pre_weatherdata.setmWeatherCurrT(0.0f);
			pre_weatherdata.setmWeatherHighT(forecastItem.getHighTemp());
			pre_weatherdata.setmWeatherLowT(forecastItem.getLowTemp());
			pre_weatherdata.setWeekDate(forecastItem.getWeekDate());
			// Each forecast day is dated one day further out: i = 0 gives now plus 86,400,000 ms,
			// and i = 2 gives now plus three days.
			pre_weatherdata.setmBuildTime(System.currentTimeMillis() + (i + 1) * 24 * 60 * 60 * 1000);
			pre_weatherdata.setmWeatherPop(forecastItem.getPop());
			list.add(pre_weatherdata);
		}
		// The forecast list rides on today's bean, so one message 13 carries the whole result.
		item.setWeaterThemePreList(list);
		Message msg = Message.obtain();
		msg.obj = item;
		msg.what = 13;
		if (updater.handler != null) {
			updater.handler.sendMessage(msg);
		}
    }

    @Override
    public void onFailed() {
        if (updater.handler != null) {
            updater.handler.sendEmptyMessage(12);
        }
    }
}
