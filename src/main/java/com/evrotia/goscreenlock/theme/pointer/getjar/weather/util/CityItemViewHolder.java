/*
 * Caches a row's title and more-icon views so ChinaCityPageAdapter can reuse them from the row's
 * tag. The view fields are filled after construction.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.weather.util;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 数据保持类
 * 
 */
final class CityItemViewHolder {
	
	final AddChinaCityActivity activity;
	TextView titleView;
	ImageView moreView;
	
	CityItemViewHolder(AddChinaCityActivity activity) {
		this.activity = activity;
	}
}
