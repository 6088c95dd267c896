/*
 * Handles the positive button of the located-city dialog by passing the found city to
 * AddChinaCityActivity as a choice of type 2.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.weather.util;

import android.content.DialogInterface;

import com.evrotia.goscreenlock.theme.pointer.getjar.weather.model.CityInfo;

/**
 * 添加城市处理
 * 
 */
final class ChinaCityGpsAddListener implements DialogInterface.OnClickListener {
	
	final ChinaCityGpsHandler handler;
	final CityInfo city;
	final AddChinaCityActivity activity;
	
	ChinaCityGpsAddListener(ChinaCityGpsHandler handler, CityInfo city, AddChinaCityActivity activity) {
		this.handler = handler;
		this.city = city;
		this.activity = activity;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		// A null city makes the click do nothing. Otherwise the city is wrapped in a new
		// CityChoice before being handed to chooseCity.
		if (city != null) {
			CityChoice choice = new CityChoice();
			choice.city = city;
			choice.type = 2;
			AddChinaCityActivity.chooseCity(activity, choice);
		}
	}
}
