/*
 * Receives the results of the activity's asynchronous content-resolver calls. A token-1 query
 * checks whether a chosen city is already stored: any matching row shows a city-exists toast, and
 * every failure path closes the add-progress dialog. A finished insert closes that dialog, toasts
 * the added city's name and finishes the activity.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.weather.util;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.widget.Toast;

import com.evrotia.goscreenlock.theme.pointer.getjar.R;
import com.evrotia.goscreenlock.theme.pointer.getjar.weather.model.CityInfo;

/**
 * 城市查询处理类
 * 
 */
final class ChinaCityQueryHandler extends AsyncQueryHandler {

	final AddChinaCityActivity activity;
	
	public ChinaCityQueryHandler(AddChinaCityActivity activity, ContentResolver resolver) {
		super(resolver);
		this.activity = activity;
	}

	protected final void onQueryComplete(int token, Object cookie, Cursor cursor) {
		boolean exists = false;
		super.onQueryComplete(token, cookie, cursor);
		switch (token) {	
		case 1:
			// For token 1 the cookie must be a CityChoice, while onInsertComplete casts its cookie
			// to CityInfo. A cookie of another type throws ClassCastException.
			CityInfo cityInfo = ((CityChoice) cookie).city;
			if (cursor != null) {
				try {
					if (cursor.getCount() > 0) {
						Toast.makeText(activity, R.string.cityexists, Toast.LENGTH_SHORT).show();
						activity.dismissAddProgressDialog();
						exists = true;
					}
				} catch (Exception e) {
					e.printStackTrace();
					activity.dismissAddProgressDialog();
				} finally {
					cursor.close();
				}
				if (activity.pendingSearch && !exists) {
				} 
				break;
			} else {
				activity.dismissAddProgressDialog();
			}
		}
	}

	protected final void onInsertComplete(int token, Object cookie, Uri uri) {
		super.onInsertComplete(token, cookie, uri);
		activity.dismissAddProgressDialog();
		CityInfo cityInfo = (CityInfo) cookie;
		Toast.makeText(activity, activity.getString(R.string.add_city_successfully, cityInfo.getCityName()), Toast.LENGTH_SHORT).show();
		activity.finish();
	}
}
