/*
 * Receives the results of AddCityActivity's asynchronous content-resolver calls. A token-5 query
 * checks whether a city already exists: a match shows a city-exists toast, and every failure path
 * closes the add-progress dialog. A finished insert closes that dialog, toasts the city's name and
 * finishes the activity.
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
final class CityQueryHandler2 extends AsyncQueryHandler {

	final AddCityActivity activity;
	
	public CityQueryHandler2(AddCityActivity activity, ContentResolver resolver) {
		super(resolver);
		this.activity = activity;
	}

	protected final void onQueryComplete(int token, Object cookie, Cursor cursor) {
		boolean exists = false;
		super.onQueryComplete(token, cookie, cursor);
		switch (token) {	
		case 5:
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
					// The cursor is closed whether counting succeeded or threw.
					cursor.close();
				}
				if (activity.searching && !exists) {
				} 
				break;
			} else {
				// A null cursor still dismisses the progress dialog.
				activity.dismissAddProgressDialog();
			}
		}
	}

	protected final void onInsertComplete(int token, Object cookie, Uri uri) {
		super.onInsertComplete(token, cookie, uri);
		activity.dismissAddProgressDialog();
		// The insert cookie must be the CityInfo being added, because its name fills the success
		// toast.
		CityInfo cityInfo = (CityInfo) cookie;
		Toast.makeText(activity, activity.getString(R.string.add_city_successfully, cityInfo.getCityName()), Toast.LENGTH_SHORT).show();
		activity.finish();
	}
}
