/*
 * Turns LocationHelper callbacks for one attempt, named by its method and step, into
 * WeatherUpdater actions. Final outcomes go to the updater's handler: a code-3 failure as message
 * 2, a null location as 3, and a found city as message 4 carrying the CityInfo. Other failures and
 * every status change call handleLocateFailure, which starts the next step; raw locations go back
 * to the helper.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.weather.util;

import android.location.Location;
import android.os.Message;

import com.evrotia.goscreenlock.theme.pointer.getjar.weather.model.CityInfo;
import com.evrotia.goscreenlock.theme.pointer.getjar.weather.location.LocationListener2;

final class WeatherLocationListener implements LocationListener2 {
    final WeatherUpdater updater;
    final int method;
    final int step;

    WeatherLocationListener(WeatherUpdater updater, int method, int step) {
        this.updater = updater;
        this.method = method;
        this.step = step;
    }

    @Override
    public void onFailed(int code) {
        if (code == 3) {
            if (updater.handler != null) {
                updater.handler.sendEmptyMessage(2);
            }
        } else {
            // A failure is passed on as state 2: at step 1 that switches to method 1, at step 2 it
            // keeps the method, and at step 3 it ends with message 5.
            updater.handleLocateFailure(method, step, 2);
        }
    }

    @Override
    public void onLocationNull() {
        if (updater.handler != null) {
            updater.handler.sendEmptyMessage(3);
        }
    }

    @Override
    public void onCityFound(CityInfo city) {
        Message message = Message.obtain();
        message.obj = city;
        message.what = 4;
        if (updater.handler != null) {
            updater.handler.sendMessage(message);
        }
    }

    @Override
    public void onStatusChanged(int state) {
        updater.handleLocateFailure(method, step, state);
    }

    @Override
    public void onLocationChanged(Location location) {
        updater.locationHelper.handleLocation(location);
    }
}
