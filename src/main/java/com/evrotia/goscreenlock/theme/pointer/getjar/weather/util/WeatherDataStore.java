/*
 * Saves and reads a single weather snapshot through the app's content provider. saveWeatherData
 * first deletes through weatherUri1, then inserts one row through weatherUri0 with the bean's
 * fields and its theme preview list serialized to bytes. loadWeatherData queries weatherUri and
 * rebuilds a bean from the first row. The column keys match the table that WeatherDatabaseHelper
 * creates.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.weather.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public final class WeatherDataStore {
	private Context context = null;

	public WeatherDataStore(Context context) {
		this.context = context;
	}

	public final boolean saveWeatherData(WeatherDataBean weatherBean) {
		// Returns true for any non-null bean, whatever the delete or insert did; only a null bean
		// gives false.
		boolean ret = false;
		if (weatherBean != null) {
			context.getContentResolver().delete(DatabaseContentProvider.weatherUri1, null,
					null); // Delete old data first.

			// Serialize the theme preview list into a byte array
			byte[] data = null;
			// Writing needs the list and each element to be Serializable; if writing fails, data
			// stays null and the row is still inserted with a null preview.
			ArrayList themeList = weatherBean
					.getWeaterThemePreList();

			ByteArrayOutputStream boss = new ByteArrayOutputStream();
			ObjectOutputStream objectOutputStream = null;
			try {
				objectOutputStream = new ObjectOutputStream(boss);
				objectOutputStream.writeObject(themeList);
				objectOutputStream.flush();
				data = boss.toByteArray();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Each stream is closed in its own try so a failure closing one does not skip the
				// other.
				try {
					if (objectOutputStream != null)
						objectOutputStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					boss.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			ContentValues values = new ContentValues();
			values.put("city_id", weatherBean.getmCityId());
			values.put("city_name", weatherBean.getmCityName());
			values.put("weather_type", weatherBean.getmWeatherType());
			values.put("weather_curr_t", weatherBean.getmWeatherCurrT());
			values.put("weather_high_t", weatherBean.getmWeatherHighT());
			values.put("weather_low_t", weatherBean.getmWeatherLowT());
			values.put("weather_build_time", weatherBean.getmBuildTime());
			values.put("weather_pop", weatherBean.getmWeatherPop());
			values.put("weather_preview", data);
			context.getContentResolver().insert(DatabaseContentProvider.weatherUri0,
					values);

			ret = true;
		}
		return ret;
	}

	public final WeatherDataBean loadWeatherData() {
		WeatherDataBean weatherBean = null;

		Cursor c = context.getContentResolver().query(DatabaseContentProvider.weatherUri,
				null, null, null, null);
		// A null cursor or an empty result returns null, so callers must handle the case of no
		// saved weather.
		if (c != null) {
			// Only the first row is read; any further rows are ignored.
			if (c.moveToNext()) {
				weatherBean = new WeatherDataBean();
				weatherBean.setmCityId(c.getString(c
						.getColumnIndex("city_id")));
				weatherBean.setmCityName(c.getString(c
						.getColumnIndex("city_name")));
				weatherBean.setmWeatherType(c.getInt(c
						.getColumnIndex("weather_type")));
				weatherBean.setmWeatherCurrT(c.getFloat(c
						.getColumnIndex("weather_curr_t")));
				weatherBean.setmWeatherHighT(c.getFloat(c
						.getColumnIndex("weather_high_t")));
				weatherBean.setmWeatherLowT(c.getFloat(c
						.getColumnIndex("weather_low_t")));
				weatherBean.setmBuildTime(c.getLong(c
						.getColumnIndex("weather_build_time")));
				weatherBean.setmWeatherPop(c.getInt(c
						.getColumnIndex("weather_pop")));

				byte[] preview = c.getBlob(c
						.getColumnIndex("weather_preview"));
				// The raw blob, which is null when serialization failed at save time, is passed to
				// the bean as is.
				weatherBean.setWeatherPreByByteArray(preview);
			}
			c.close();
		}
		return weatherBean;
	}

}
