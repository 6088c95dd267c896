/*
 * Grid adapter that shows the name of each city in the activity's currentList, read anew on every
 * call, so changes to the list appear once notifyDataSetChanged is called.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.weather.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.pointer.getjar.R;
import com.evrotia.goscreenlock.theme.pointer.getjar.weather.model.CityInfo;

final class PopularGridAdapter extends BaseAdapter {
    final AddChinaCityActivity activity;
    PopularGridAdapter(AddChinaCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
    	if (activity.currentList != null) {
    		return activity.currentList.size();
    	}
    	return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the CityInfo, so getItem gives the same value as
        // getItemId.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	if (activity.currentList == null || activity.currentList.size() <= 0) {
    		return null;
    	}
        TextView textView = null;
        // A new row is inflated once and its TextView stored as the tag; recycled rows read that
        // tag and skip findViewById.
        if (convertView == null) {
            convertView = activity.inflater.inflate(R.layout.weather_grid_city_item, parent, false);
            textView = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(textView);
        } else {
            textView = (TextView) convertView.getTag();
        }
        // Each element of currentList must be a CityInfo, or this cast throws.
        textView.setText(((CityInfo) activity.currentList.get(position)).getCityName());
        return convertView;
    }
}
