/*
 * Shows the activity's historyItems as list rows, framed by paging rows when a selectedCityResult
 * is set. A previous-page row sits at position 0 when the result has a previous page, and a
 * next-page row follows the items. Row views are reused through a CityItemViewHolder kept in each
 * row's tag.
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
 * 城市数据
 * 
 */
final class ChinaCityPageAdapter extends BaseAdapter {
	
	final AddChinaCityActivity activity;
	
	ChinaCityPageAdapter(AddChinaCityActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Example: 10 items with both a next and a previous page give 12 rows. Paging rows are never
	 * counted while the item list is empty.
	 */
	public final int getCount() {
				if (activity.selectedCityResult != null) {
					int count = activity.historyItems.size();
					if (activity.historyItems.size() != 0) {
						// “下一页”和“上一页”各占一项
						if (activity.selectedCityResult.hasNextPage()) {
							count += 1;
						}
						if (activity.selectedCityResult.getPreviousPage() != null) {
							count += 1;
						}
						return count;
					}
					return count;
				} else {
					return activity.historyItems.size();
				}
	}

	/**
	 * Returns null for every row, because getView reads historyItems directly.
	 */
	public final Object getItem(int position) {
		return null;
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView,
			ViewGroup parent) {
		View view;
		if (convertView == null) {
			view = activity.inflater.inflate(
					R.layout.weather_addcity_list_item_layout, parent,
					false);
			CityItemViewHolder cityItemViewHolder = new CityItemViewHolder(
					activity);
			cityItemViewHolder.titleView = ((TextView) view
					.findViewById(R.id.addcity_list_item_title));
			cityItemViewHolder.moreView = ((ImageView) view
					.findViewById(R.id.addcity_list_item_more));
			view.setTag(cityItemViewHolder);
		} else {
			view = convertView;
		}
		// The holder is read back from the tag for both new and recycled rows, so every recycled
		// view must have come from this method.
		CityItemViewHolder cityItemViewHolder = (CityItemViewHolder) view
				.getTag();
		cityItemViewHolder.moreView.setVisibility(View.GONE);
		if (activity.selectedCityResult != null) {
			if (activity.selectedCityResult.getPreviousPage() != null) {
				if (position == 0) {
					cityItemViewHolder.titleView.setText(R.string.previous_page);
					cityItemViewHolder.titleView.setGravity(Gravity.CENTER);
					return view;
				}
				// Shifts past the previous-page row so the position indexes historyItems, for
				// example position 1 shows item 0.
				position--;
			}
		}

		// A position equal to the item count becomes the next-page row. With 10 items and a
		// previous page, row 11 shifts to 10 and lands there.
		if ((position >= 0) && (position < activity.historyItems.size())) {
			cityItemViewHolder.titleView.setText((CharSequence) activity.historyItems
					.get(position));
			cityItemViewHolder.titleView.setGravity(Gravity.CENTER_VERTICAL);
		} else if ((position == activity.historyItems.size())
				&& (activity.historyItems.size() != 0)) {
			cityItemViewHolder.titleView.setText(R.string.next_page);
			cityItemViewHolder.titleView.setGravity(Gravity.CENTER);
		}
		return view;
	}
}
