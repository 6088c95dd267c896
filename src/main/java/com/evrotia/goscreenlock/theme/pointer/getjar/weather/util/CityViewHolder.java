/*
 * Plain holder of one row's title and image views and of the AddCityActivity they belong to. It
 * has no behaviour.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.weather.util;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Per-row views that CityPageAdapter stores as each row's tag.
 */
final class CityViewHolder {

	final AddCityActivity activity;
	TextView titleView;
	ImageView moreView;

	CityViewHolder(AddCityActivity activity) {
		this.activity = activity;
	}
}
