/*
 * Runnable that WeatherUpdater.fetchWeather starts on a new thread for each request; it wraps the
 * city's name and id in a fresh WeatherInfo and runs a WeatherFetchCallback for it.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.weather.util;

import com.evrotia.goscreenlock.theme.pointer.getjar.weather.model.CityInfo;
import com.evrotia.goscreenlock.theme.pointer.getjar.weather.bean.WeatherInfo;

final class FetchWeatherTask implements Runnable {
    final WeatherUpdater updater;
    final CityInfo city;
    FetchWeatherTask(WeatherUpdater updater,CityInfo city) {
        this.updater = updater;
        this.city = city;
    }

    @Override
    public void run() {
        WeatherFetchCallback callback = new WeatherFetchCallback(updater, new WeatherInfo(
                city.getCityName(), city.getCityId()));
        callback.execute();
    }

}
