/*
 * Routes the outcome of a city search to the activity's resultHandler as message codes: 2 with the
 * response when it holds cities, 3 for an empty list or no result, 4 for no network and 1 for a
 * server error.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.weather.util;

import android.os.Message;

import com.evrotia.goscreenlock.theme.pointer.getjar.weather.model.CityListResponse;
import com.evrotia.goscreenlock.theme.pointer.getjar.weather.search.CitySearchListener;

/**
 * <br>类描述:请求fetcher后的回调函数
 */
final class CityPickerSearchListener implements CitySearchListener {
    final AddChinaCityActivity activity;

    CityPickerSearchListener(AddChinaCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSearchResult(CityListResponse response) {
        // The response and its city list must be non-null here; an empty list is reported exactly
        // as onNoResult is.
        if (!response.getCities().isEmpty()) {
            Message message = new Message();
            message.what = 2;
            message.obj = response;
            activity.resultHandler.sendMessage(message);
        } else {
            activity.resultHandler.sendEmptyMessage(3);
        }
    }

    @Override
    public void onNoNetwork() {
        activity.resultHandler.sendEmptyMessage(4);
    }

    @Override
    public void onServerError() {
        // Code 1: the server failed or its answer could not be read.
        activity.resultHandler.sendEmptyMessage(1);
    }

    @Override
    public void onNoResult() {
        activity.resultHandler.sendEmptyMessage(3);
    }
}
