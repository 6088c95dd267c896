/*
 * Serves nine settings values from a private SharedPreferences file as if they were a one-row
 * table. Each name in columns is stored under that name plus _key, and both query and insert rely
 * on that naming and order. delete and update change nothing.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.weather.util;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

public class MyProvider extends ContentProvider {
	public static final String[] columns = new String[] {
			"f_tscale", //温度单位
			"f_location",//是否允许自动定位
			"f_location_lasttime",//自动定位后保存city_id的时间戳 
			"f_cityId",//当前定位的城市ID 
			"f_cityName",//城市名称 
			"f_countryName",//国家名称 
			"f_stateName",//省名称
			"f_timeZone",//当前时区
			"f_isManToAuto"//是否从手动转为自动
			};
	
	public static final Uri contentUri = Uri.parse("content://com.evrotia.goscreenlock.theme.pointer.getjar.util.myprovider");
    private final String prefsName = "com.evrotia.goscreenlock.theme.pointer.getjar.themedate";
	
	@Override
	public boolean onCreate() {
		return false;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		SharedPreferences prefs = getContext().getApplicationContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);

		// Order must match columns; unset keys fall back to "0" for f_tscale, f_location_lasttime
		// and f_isManToAuto, "1" for f_location, and null for the rest.
		String[] values = new String[]{
				prefs.getString(columns[0] + "_key", "0"),
				prefs.getString(columns[1] + "_key", "1"),
				prefs.getString(columns[2] + "_key", "0"),
				prefs.getString(columns[3] + "_key", null),
				prefs.getString(columns[4] + "_key", null),
				prefs.getString(columns[5] + "_key", null),
				prefs.getString(columns[6] + "_key", null),
				prefs.getString(columns[7] + "_key", null),
				prefs.getString(columns[8] + "_key", "0"),
		};
		
		// Uri, projection, selection and sort order are ignored, so every caller gets all nine
		// columns.
		MatrixCursor myCursor = new MatrixCursor(columns);
		myCursor.addRow(values);
		return myCursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		SharedPreferences prefs = getContext().getApplicationContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = prefs.edit();
		// Only non-null values are written, each cast to String, so an insert holding just
		// f_cityId leaves the other eight stored values as they were.
		for(String column : columns){
			if(values.get(column) != null)
				editor.putString(column + "_key", (String) values.get(column));
		}
		// commit saves before returning; callers get null rather than a row URI.
		editor.commit();
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		return 0;
	}

}
