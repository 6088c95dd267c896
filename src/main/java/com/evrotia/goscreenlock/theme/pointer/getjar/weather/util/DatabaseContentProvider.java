/*
 * Exposes the tb_weather_info table of a WeatherDatabaseHelper database through three content
 * URIs, one per operation: the bare table path for queries, /0 for inserts and /1 for deletes. The
 * database handle is opened once in onCreate and shared by every call. getType and update do no
 * work.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.weather.util;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class DatabaseContentProvider extends ContentProvider {
	
	/**
	 * Query URI; weatherUri0 is the insert URI and weatherUri1 the delete URI, matching codes 100,
	 * 101 and 102 below.
	 */
	public final static Uri weatherUri = Uri.parse("content://com.evrotia.goscreenlock.theme.pointer.getjar.weather.util.provider/tb_weather_info");
	public final static Uri weatherUri0 = Uri.parse("content://com.evrotia.goscreenlock.theme.pointer.getjar.weather.util.provider/tb_weather_info/0");
	public final static Uri weatherUri1 = Uri.parse("content://com.evrotia.goscreenlock.theme.pointer.getjar.weather.util.provider/tb_weather_info/1");
	
	private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	static{
		uriMatcher.addURI("com.evrotia.goscreenlock.theme.pointer.getjar.weather.util.provider", "tb_weather_info", 100);
		uriMatcher.addURI("com.evrotia.goscreenlock.theme.pointer.getjar.weather.util.provider", "tb_weather_info/0", 101);
		uriMatcher.addURI("com.evrotia.goscreenlock.theme.pointer.getjar.weather.util.provider", "tb_weather_info/1", 102);
	}
	private WeatherDatabaseHelper dbHelper = null;
	/**
	 * Stays null if opening fails in onCreate, and then every operation returns null or 0 without
	 * touching the table.
	 */
	private SQLiteDatabase database = null;
	@Override
	public boolean onCreate() {
		dbHelper = new WeatherDatabaseHelper(getContext());
		try {
			database = this.dbHelper.getReadableDatabase();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		
        Cursor cursor = null;
        
        // Only code 100 reads, so the /0, /1 or an unmatched URI yields a null cursor.
        switch(uriMatcher.match(uri)){
			case 100:
				if (database != null) {
					cursor = database.query("tb_weather_info", projection, selection, selectionArgs, null, null, sortOrder);
				}
				break;
        }
        
        return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		if (uri == null || values == null) {
			return null;
		}
        // Only the /0 URI writes a row, and the new row id is discarded; any other URI still
        // returns the given uri unchanged.
        switch(uriMatcher.match(uri)){
			case 101:
				if (database == null) {
					return null;
				}
				database.insert("tb_weather_info", null, values);
				break;
			default:
				break;
        }
		return uri;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		
        // Deletes only on the /1 URI and returns the deleted row count; every other case reports
        // 0.
        switch(uriMatcher.match(uri)){
			case 102:
				if (database != null) {
					return database.delete("tb_weather_info", selection, selectionArgs);
				}
				break;
        }
        
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		
		return 0;
	}

}
