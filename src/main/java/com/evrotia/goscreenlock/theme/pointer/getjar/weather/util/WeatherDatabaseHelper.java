/*
 * Creates the SQLite file weather.db at schema version 3 with one table, tb_weather_info, whose
 * columns match the keys WeatherDataStore reads and writes. An upgrade from an older version drops
 * the table and recreates it, so stored weather data is lost.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.weather.util;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class WeatherDatabaseHelper extends SQLiteOpenHelper {

	public WeatherDatabaseHelper(Context context) {
		super(context, "weather.db", null, 3);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		String sql = "CREATE TABLE IF NOT EXISTS tb_weather_info(_id INTEGER PRIMARY KEY AUTOINCREMENT,city_id TEXT,city_name "
				+ "TEXT,weather_type INTEGER,weather_curr_t FLOAT,weather_high_t FLOAT," +
				"weather_low_t FLOAT,weather_build_time LONG," +
				"weather_pop INTEGER,weather_preview BLOB" + ");";
		// A failure to create the table is printed and not rethrown.
		try {
			db.execSQL(sql);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		String sql = "DROP TABLE IF EXISTS " + "tb_weather_info";
		db.execSQL(sql); // Drop the old table
		onCreate(db);
	}
}
