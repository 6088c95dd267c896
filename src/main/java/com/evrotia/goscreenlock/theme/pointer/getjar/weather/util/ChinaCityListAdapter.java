/*
 * Fills the China city search list from the activity's searchResults. A null list shows no rows.
 * An empty list shows one disabled placeholder row asking the user to search again. Otherwise each
 * CityInfo gets a row whose text after the first comma is greyed.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.weather.util;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.pointer.getjar.R;
import com.evrotia.goscreenlock.theme.pointer.getjar.weather.model.CityInfo;

/**
 * 中国城市搜索结果Adapter
 * 
 */
final class ChinaCityListAdapter extends BaseAdapter {
	
	final AddChinaCityActivity activity;
	
	ChinaCityListAdapter(AddChinaCityActivity activity) {
		super();
		this.activity = activity;
	}
	
	/**
	 * A null list gives 0 rows. An empty list still gives 1 so the placeholder can be shown, and
	 * otherwise there is one row per result.
	 */
	public final int getCount() {
		int nCount = 0;
		if (activity.searchResults != null) {
			if (activity.searchResults.size() > 0) {
				nCount = activity.searchResults.size();
			} else {
				nCount = 1;
			}
		} 
		return nCount;
	}

	/**
	 * Returns the boxed position, not the row's CityInfo.
	 */
	public final Object getItem(int position) {
		return position;
	}

	public final long getItemId(int position) {
		return position;
	}
	
	/**
	 * Rows are clickable only while real results exist, so the placeholder row cannot be selected.
	 */
	public final boolean isEnabled(int position) {
		return activity.searchResults != null && activity.searchResults.size() > 0;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		if (activity.searchResults != null && activity.searchResults.size() > 0) {
			View view;
			if (convertView == null) {
				view = activity.inflater.inflate(R.layout.weather_china_list_city_item, parent, false);
			} else {
				view = convertView;
			}
			CityInfo cityInfo = (CityInfo) activity.searchResults.get(position);
			TextView titleView = (TextView) view.findViewById(R.id.addcity_list_item_title);
			ImageView moreView = (ImageView) view.findViewById(R.id.addcity_list_item_more);
			// Grey runs from just after the first ", " to the end. For "Alpha, Beta" the index is
			// 5, so characters 7 onward ("Beta") turn grey. With no ", " indexOf gives -1 and the
			// span starts at index 1.
			int commaIndex = cityInfo.getFullName().indexOf(", ");
			SpannableStringBuilder builder = new SpannableStringBuilder(cityInfo.getFullName());
			builder.setSpan(new ForegroundColorSpan(Color.GRAY), commaIndex + 2, cityInfo.getFullName().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			titleView.setText(builder);
			moreView.setVisibility(View.GONE);
			return view;
		} else if ((activity.searchResults != null) && (activity.searchResults.size() == 0)) {
			View view;
			if (convertView == null)
				view = activity.inflater.inflate(R.layout.weather_addcity_list_item_layout, parent, false);
			else {
				view = convertView;
			}
			TextView titleView = (TextView) view.findViewById(R.id.addcity_list_item_title);
			ImageView moreView = (ImageView) view.findViewById(R.id.addcity_list_item_more);
			String text = activity.getString(R.string.none_try_search_again);
			SpannableStringBuilder builder = new SpannableStringBuilder(text);
			builder.setSpan(new ForegroundColorSpan(Color.GRAY), 0, text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			titleView.setText(builder);
			moreView.setVisibility(View.GONE);
			return view;
		}
		// Reached only when searchResults is null, and then getCount is 0.
		return null;
	}
}
