package com.evrotia.goscreenlock.theme.pointer.getjar.weather.util;

import android.location.Location;
import android.os.Message;

import com.evrotia.goscreenlock.theme.pointer.getjar.weather.bean.CityInfo;
import com.evrotia.goscreenlock.theme.pointer.getjar.weather.location.LocationListener2;

/**
 * Relays one location attempt to the activity's uiHandler. provider holds the method value passed
 * in.
 */
final class SearchResultCallback implements LocationListener2 {
    final int provider;
    final int step;
    final AddChinaCityActivity activity;
    SearchResultCallback(AddChinaCityActivity addChinaCityActivity, int method, int step2) {
        activity = addChinaCityActivity;
        provider = method;
        step = step2;
    }

    @Override
    public void onFailed(int code) {
        // Code 3 stops locating and sends 9. Other codes go to init with state 9.
        if (code == 3) {
            activity.stopLocating();
            activity.uiHandler.sendEmptyMessage(9);
        } else {
            activity.init(provider, step, 9);
        }
    }

    @Override
    public void onLocationNull() {
        activity.stopLocating();
        activity.uiHandler.sendEmptyMessage(3);
    }

    @Override
    public void onCityFound(CityInfo obj) {
        Message message = Message.obtain();
        message.obj = obj;
        message.what = 4;
        activity.uiHandler.sendMessage(message);
    }

    @Override
    public void onStatusChanged(int state) {
        // Each status change goes to init with this attempt's provider and step.
        activity.init(provider, step, state);
    }

    @Override
    public void onLocationChanged(Location location) {
        activity.locationFinder.handleLocation(location);
    }
}
