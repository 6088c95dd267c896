/*
 * Feeds two city lists into list views that share one row layout. The outer adapter reads the
 * browse activity's cityList of strings and keeps each row's views in a CityItemHolder stored as
 * the row's tag. The nested Popular adapter reads PopularcityActivity's cities of CityInfo and
 * looks the views up on every call. Both read the activity's list live, so the activity must call
 * notifyDataSetChanged after changing it.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.weather.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.pointer.getjar.R;
import com.evrotia.goscreenlock.theme.pointer.getjar.weather.model.CityInfo;

final class CityListAdapter extends BaseAdapter {
	final BrowseCityActivity activity;

	private CityListAdapter(BrowseCityActivity activity) {
		this.activity = activity;
	}

	/**
	 * Package-visible entry point; the byte argument is ignored and only selects this overload.
	 */
	CityListAdapter(BrowseCityActivity activity, byte dummy) {
		this(activity);
	}

	@Override
	public final int getCount() {
		return activity.cityList.size();
	}

	@Override
	public final Object getItem(int position) {
		// Out-of-range positions yield Integer 0 instead of throwing, so callers must not assume a
		// String comes back.
		return (position < 0 || position >= activity.cityList.size()) ? Integer.valueOf(0)
				: activity.cityList.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView,
			ViewGroup parent) {
		CityItemHolder holder;
		// A fresh row gets its views looked up once and kept in the tag; recycled rows reuse that
		// holder.
		if (convertView == null) {
			convertView = activity.inflater.inflate(
					R.layout.weather_addcity_list_item_layout, parent,
					false);

			holder = new CityItemHolder(activity);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.addcity_list_item_title);
			holder.moreIcon = (ImageView) convertView
					.findViewById(R.id.addcity_list_item_more);
			convertView.setTag(holder);
		} else {
			holder = (CityItemHolder) convertView.getTag();
		}

		// An out-of-range position leaves a recycled row showing its previous text and icon state.
		if (position >= 0 && position < activity.cityList.size()) {
			holder.titleText.setText(activity.cityList.get(position));
			// At the last browse level the entries have no further sub-list
			if (activity.browseLevel == 4) {
				holder.moreIcon.setVisibility(View.GONE);
			} else {
				holder.moreIcon.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}

	static final class Popular extends BaseAdapter {
	    final PopularcityActivity activity;
		Popular(PopularcityActivity activity) {
			this.activity = activity;
		}

		@Override
		public int getCount() {
			// A null list counts as empty.
			if (activity.cities != null) {
				return activity.cities.size();
			}
			return 0;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Matches getCount, which reports 0 in this same case.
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
			// The more icon is always hidden here, unlike the outer adapter, which shows it below
			// browse level 4.
			imageView.setVisibility(View.GONE);
			return convertView;
		}
	}
}
