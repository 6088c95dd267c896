/*
 * Handles the positive button of the located-city dialog in AddCityActivity. A click finishes the
 * activity with the found city, and a null city makes the click do nothing.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.weather.util;

import android.content.DialogInterface;

import com.evrotia.goscreenlock.theme.pointer.getjar.weather.model.CityInfo;

/**
 * 添加城市监听类
 * 
 */
final class CityGpsAddListener implements DialogInterface.OnClickListener {
	
	final CityGpsHandler handler;
	final CityInfo city;
	final AddCityActivity activity;
	
	CityGpsAddListener(CityGpsHandler handler, CityInfo city, AddCityActivity activity) {
		this.handler = handler;
		this.city = city;
		this.activity = activity;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		if (city != null) {
			activity.finishWithCity(city);
		}
	}
}
