package com.evrotia.goscreenlock.theme.pointer.getjar.weather.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.pointer.getjar.R;
import com.evrotia.goscreenlock.theme.pointer.getjar.weather.bean.CityInfo;

/**
 * Lists the activity's cities by full name. The count follows activity.cities, and a null list
 * counts as empty.
 */
final class CityListAdapter extends BaseAdapter {
    final PopularcityActivity activity;
	CityListAdapter(PopularcityActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		if (activity.cities != null) {
			return activity.cities.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the CityInfo.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// With no cities there is no row to bind, so no view is built.
		if (activity.cities == null || activity.cities.size() <= 0) {
			return null;
		}
		if (convertView == null) {
			convertView = activity.inflater.inflate(R.layout.weather_addcity_list_item_layout,
					parent, false);
		}
		CityInfo info = (CityInfo) activity.cities.get(position);
		TextView textView = (TextView) convertView.findViewById(R.id.addcity_list_item_title);
		ImageView imageView = (ImageView) convertView.findViewById(R.id.addcity_list_item_more);
		textView.setText(info.getFullName());
		// The trailing image is hidden on every row, both new and recycled.
		imageView.setVisibility(View.GONE);
		return convertView;
	}
}
