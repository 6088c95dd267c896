/*
 * Location callbacks for the city picker. Each instance carries the method and step of one
 * attempt, passes raw locations to the activity's locationFinder, and hands failures and status
 * changes to continueLocate with those values. Final outcomes clear the activity's locating state
 * before messaging, except a found city, which is sent as message 4 with the CityInfo and no
 * clearLocating call.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.weather.util;

import android.location.Location;
import android.os.Message;

import com.evrotia.goscreenlock.theme.pointer.getjar.weather.model.CityInfo;
import com.evrotia.goscreenlock.theme.pointer.getjar.weather.location.LocationListener2;

/**
 * Relays one location attempt to the activity's uiHandler.
 */
final class SearchResultCallback implements LocationListener2 {
    final int method;
    final int step;
    final AddChinaCityActivity activity;
    SearchResultCallback(AddChinaCityActivity activity, int method, int step) {
        this.activity = activity;
        this.method = method;
        this.step = step;
    }

    @Override
    public void onFailed(int code) {
        // Code 3 stops locating and sends 2, a timeout. Other codes retry with reason 2.
        if (code == 3) {
            AddChinaCityActivity.clearLocating(activity);
            activity.uiHandler.sendEmptyMessage(2);
        } else {
            AddChinaCityActivity.continueLocate(activity, method, step, 2);
        }
    }

    @Override
    public void onLocationNull() {
        AddChinaCityActivity.clearLocating(activity);
        activity.uiHandler.sendEmptyMessage(3);
    }

    @Override
    public void onCityFound(CityInfo city) {
        // Message.obtain takes a message from the pool instead of allocating one; the city travels
        // in obj.
        Message message = Message.obtain();
        message.obj = city;
        message.what = 4;
        activity.uiHandler.sendMessage(message);
    }

    @Override
    public void onStatusChanged(int state) {
        // Each status change goes to continueLocate with this attempt's method and step.
        AddChinaCityActivity.continueLocate(activity, method, step, state);
    }

    @Override
    public void onLocationChanged(Location location) {
        activity.locationFinder.handleLocation(location);
    }
}
