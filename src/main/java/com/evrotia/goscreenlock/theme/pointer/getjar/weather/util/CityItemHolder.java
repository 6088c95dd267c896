/*
 * Holds one city row's title text and more icon, so CityListAdapter looks them up only once per
 * inflated row.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.weather.util;

import android.widget.ImageView;
import android.widget.TextView;

final class CityItemHolder {
	TextView titleText;
	ImageView moreIcon;
	final BrowseCityActivity activity;

	CityItemHolder(BrowseCityActivity activity) {
		this.activity = activity;
	}
}
