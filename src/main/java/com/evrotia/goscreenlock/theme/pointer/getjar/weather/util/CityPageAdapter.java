/*
 * Shows AddCityActivity's menuItems as list rows. When a selectedCityResult is set and items
 * exist, a previous-page row is placed first and a next-page row is placed after the items as the
 * result allows. Row views are reused through a CityViewHolder kept in the tag.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.weather.util;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.pointer.getjar.R;

/**
 * 获取城市数据
 * 
 */
final class CityPageAdapter extends BaseAdapter {

	final AddCityActivity activity;

	CityPageAdapter(AddCityActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Example: 5 items with only a next page give 6 rows. With no items, no paging rows are added.
	 */
	public final int getCount() {
		int count = this.activity.menuItems.size();
		if ((this.activity.selectedCityResult != null) && (this.activity.menuItems.size() != 0)) {
			// “下一页”和“上一页”各占一项
			if (this.activity.selectedCityResult.hasNextPage()) {
				count += 1;
			}
			if (this.activity.selectedCityResult.getPreviousPage() != null) {
				count += 1;
			}
		}
		return count;
	}

	/**
	 * Uses the position directly as a menuItems index, without the previous-page offset that
	 * getView applies.
	 */
	public final Object getItem(int position) {
		Object obj = null;
		if (this.activity.menuItems != null) {
			obj = this.activity.menuItems.get(position);
		}
		return obj;
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView,
			ViewGroup parent) {
		CityViewHolder viewHolder;
		if (convertView == null) {
			convertView = this.activity.inflater.inflate(
					R.layout.weather_addcity_list_item_layout,
					parent, false);
			viewHolder = new CityViewHolder(this.activity);
			viewHolder.titleView = ((TextView) convertView
					.findViewById(R.id.addcity_list_item_title));
			viewHolder.moreView = ((ImageView) convertView
					.findViewById(R.id.addcity_list_item_more));
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CityViewHolder) convertView.getTag();
		}
		// The more icon is hidden on every row, including recycled ones.
		viewHolder.moreView.setVisibility(View.GONE);
		if ((this.activity.selectedCityResult != null) && (this.activity.selectedCityResult.getPreviousPage() != null)) {
			if (position == 0) {
				viewHolder.titleView.setText(R.string.previous_page);
				viewHolder.titleView.setGravity(Gravity.CENTER);
				return convertView;
			}
			// Shifts past the previous-page row, so position 1 shows item 0.
			position--;
		}

		if ((position >= 0) && (position < this.activity.menuItems.size())) {
			viewHolder.titleView.setText((CharSequence) this.activity.menuItems.get(position));
			// Item rows are left-aligned and centred vertically; the paging rows are centred.
			viewHolder.titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		} else if ((position == this.activity.menuItems.size()) && (this.activity.menuItems.size() != 0)) {
			viewHolder.titleView.setText(R.string.next_page);
			viewHolder.titleView.setGravity(Gravity.CENTER);
		}
		return convertView;
	}
}
