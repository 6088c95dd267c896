/*
 * Static helpers that read and write weather settings through MyProvider.contentUri, each value
 * addressed by an index into MyProvider.columns. Every reader queries the whole URI, reads the
 * first row, closes the cursor in finally and returns a fallback when the cursor is null or empty,
 * or the value is missing or does not parse. Writers put only their own columns into ContentValues
 * and pass them to insert, storing numbers as text.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.weather.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.evrotia.goscreenlock.theme.pointer.getjar.weather.model.CityInfo;

public final class WeatherSettings {
	/**
	 * Reads column 0 as an int; the fallback is 0.
	 */
	public static int getFirstValue(Context context) {
		ContentResolver resolver = context.getContentResolver();
		Cursor cursor = resolver.query(MyProvider.contentUri, null, null, null, null);

		if (cursor != null) {
			try {
				// On an empty cursor the getString below throws, which is caught and leads to the
				// fallback.
				cursor.moveToFirst();
				return Integer.parseInt(cursor.getString(cursor.getColumnIndex(MyProvider.columns[0])));
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cursor.close();
			}
		}
		return 0;
	}
	
	/**
	 * Reads column 1 as an int; the fallback is 1.
	 */
	public static int getSecondValue(Context context) {
		ContentResolver resolver = context.getContentResolver();
		Cursor cursor = resolver.query(MyProvider.contentUri, null, null, null, null);
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					return Integer.parseInt(cursor.getString(cursor.getColumnIndex(MyProvider.columns[1])));
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cursor.close();
			}
		}
		return 1;
	}
	/**
	 * Reads column 2, the millisecond time written when WeatherServiceHandler handles message 512;
	 * the fallback of 1 makes that time look very old to callers that subtract it from now.
	 */
	public static long getUpdateTime(Context context) {
		ContentResolver resolver = context.getContentResolver();
		Cursor cursor = resolver.query(MyProvider.contentUri, null, null, null, null);
		if (cursor != null) {
			try {
				cursor.moveToFirst();
				return Long.parseLong(cursor.getString(cursor.getColumnIndex(MyProvider.columns[2])));
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cursor.close();
			}
		}
		return 1;

	}
	/**
	 * 获取保存城市信息
	 */
	public static CityInfo getSavedCity(Context context) {

		ContentResolver resolver = context.getContentResolver();
		Cursor cursor = resolver.query(MyProvider.contentUri, null, null, null, null);
		// Filled field by field; a failure part-way leaves the later fields unset, and the id
		// check below decides the result.
		CityInfo savedCity = new CityInfo();
		
		if (cursor != null) {
			try {
				cursor.moveToFirst();
				savedCity.setCityId(cursor.getString(cursor.getColumnIndex(MyProvider.columns[3])));
				savedCity.setCityName(cursor.getString(cursor.getColumnIndex(MyProvider.columns[4])));
				savedCity.setState(cursor.getString(cursor.getColumnIndex(MyProvider.columns[5])));
				savedCity.setCountry(cursor.getString(cursor.getColumnIndex(MyProvider.columns[6])));
				savedCity.setTimeZone(cursor.getString(cursor.getColumnIndex(MyProvider.columns[7])));
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cursor.close();
			}
		}
		// Returns null unless an id with non-blank text was read; an id made only of spaces also
		// gives null.
		return (savedCity.getCityId() != null 
				&& savedCity.getCityId().trim().length() > 0) ? savedCity : null;
	}

	/**
	 * 保存选定城市信息
	 */
	public static void saveCity(Context context, CityInfo city) {
		// Writes columns 3 to 7 in the order getSavedCity reads them; city must be non-null.
		ContentValues values = new ContentValues();
		values.put(MyProvider.columns[3], city.getCityId());
		values.put(MyProvider.columns[4], city.getCityName());
		values.put(MyProvider.columns[5], city.getState());
		values.put(MyProvider.columns[6], city.getCountry());
		values.put(MyProvider.columns[7], city.getTimeZone());
		ContentResolver resolver = context.getContentResolver();
		resolver.insert(MyProvider.contentUri, values);
	}
	
	public static void saveCounter(Context context, int count){
		ContentValues values = new ContentValues();
		// The count is stored as text, which getCounter parses back with Integer.parseInt.
		values.put(MyProvider.columns[8], count + "");
		ContentResolver resolver = context.getContentResolver();
		resolver.insert(MyProvider.contentUri, values);
	}
	
	public static int getCounter(Context context){
		ContentResolver resolver = context.getContentResolver();
		Cursor cursor = resolver.query(MyProvider.contentUri, null, null, null, null);
		
		if (cursor != null) {
			try {
				if(cursor.moveToFirst()){
					return Integer.parseInt(cursor.getString(cursor.getColumnIndex(MyProvider.columns[8])));
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cursor.close();
			}
		}
		//数据库中无次数数据，默认为1
		return 1;
	}

}
