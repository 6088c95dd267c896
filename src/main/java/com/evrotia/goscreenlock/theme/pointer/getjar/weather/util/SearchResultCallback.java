package com.evrotia.goscreenlock.theme.pointer.getjar.weather.util;

import android.location.Location;
import android.os.Message;

import com.evrotia.goscreenlock.theme.pointer.getjar.weather.model.CityInfo;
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
        // Code 3 stops locating and sends 2, a timeout. Other codes retry with reason 2.
        if (code == 3) {
            AddChinaCityActivity.clearLocating(activity);
            activity.uiHandler.sendEmptyMessage(2);
        } else {
            AddChinaCityActivity.continueLocate(activity, provider, step, 2);
        }
    }

    @Override
    public void onLocationNull() {
        AddChinaCityActivity.clearLocating(activity);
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
        // Each status change goes to continueLocate with this attempt's provider and step.
        AddChinaCityActivity.continueLocate(activity, provider, step, state);
    }

    @Override
    public void onLocationChanged(Location location) {
        activity.locationFinder.handleLocation(location);
    }
}
