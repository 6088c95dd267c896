/*
 * Checks the weather settings screen and the two content providers behind it. The screen test
 * clicks the unit and mode rows and reads MyProvider's single row after each click. It also reads
 * which radio drawable each row shows, and checks how leaving for AddCityActivity without a city
 * falls back to auto mode. The provider tests cover MyProvider's defaults for columns that were
 * not inserted, and the replace-on-save behaviour of WeatherDataStore through
 * DatabaseContentProvider.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.weather;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.pointer.getjar.AppThemeSetActivity;
import com.evrotia.goscreenlock.theme.pointer.getjar.R;
import com.evrotia.goscreenlock.theme.pointer.getjar.weather.model.CityInfo;
import com.evrotia.goscreenlock.theme.pointer.getjar.weather.util.*;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The weather settings screen and the two providers behind it. */
@RunWith(RobolectricTestRunner.class)
public class WeatherSettingsTest {
	final Application app = RuntimeEnvironment.getApplication();

	Cursor settings() {
		// The cursor is moved to its first row, which is where all settings live. A caller must
		// read it before any further insert changes the row.
		Cursor c = app.getContentResolver().query(MyProvider.contentUri, null, null, null, null);
		c.moveToFirst();
		return c;
	}

	static boolean checked(AppThemeSetActivity a, int row) {
		ImageView radio = (ImageView) a.findViewById(row).findViewById(R.id.radiobutton_img);
		// A row counts as checked when its radio image was built from radio_select.
		return shadowOf(radio.getDrawable()).getCreatedFromResId() == R.drawable.radio_select;
	}

	@Test
	public void settingsScreenStoresModeAndUnitAndFallsBackToAuto() {
		ActivityController<AppThemeSetActivity> c = Robolectric.buildActivity(AppThemeSetActivity.class).setup();
		AppThemeSetActivity a = c.get();
		assertTrue(checked(a, R.id.auto_locate));
		// no unit chosen: English follows °F
		assertTrue(checked(a, R.id.unit_f));
		a.findViewById(R.id.unit_c).performClick();
		assertTrue(checked(a, R.id.unit_c) && !checked(a, R.id.unit_f));
		// Choosing °C stores "2" in column 0.
		assertEquals("2", settings().getString(0));

		a.findViewById(R.id.manually_select).performClick();
		// Choosing manual mode stores "0" right away, before any city is picked.
		assertEquals("0", settings().getString(1));
		assertEquals(AddCityActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		c.pause().resume();
		// The screen resumes with no saved city, so the mode goes back to "1" (auto) and the auto
		// row is checked again.
		assertEquals("back without a city", "1", settings().getString(1));
		assertTrue(checked(a, R.id.auto_locate));

		// Once a saved city exists, returning from the picker keeps manual mode, and the row title
		// names the city.
		WeatherSettings.saveCity(app, new CityInfo("LON", "London", "England", "United Kingdom", "Europe/London", null));
		a.findViewById(R.id.manually_select).performClick();
		c.pause().resume();
		assertEquals("0", settings().getString(1));
		assertTrue(checked(a, R.id.manually_select));
		TextView title = (TextView) a.findViewById(R.id.manually_select).findViewById(R.id.preference_title);
		assertEquals("Choose a city : London", title.getText().toString());

		a.onBackPressed();
		assertTrue(a.isFinishing());
		// Back plays the slide-out exit animation as the screen finishes.
		assertEquals(R.anim.store_activity_slide_out, shadowOf(a).getPendingTransitionExitAnimationResourceId());
	}

	@Test
	public void myProviderKeepsInsertedValuesAndDefaultsTheRest() {
		ContentValues v = new ContentValues();
		v.put(MyProvider.columns[0], "1");
		v.put(MyProvider.columns[4], "Paris");
		app.getContentResolver().insert(MyProvider.contentUri, v);
		Cursor c = settings();
		assertEquals("1", c.getString(0));
		assertEquals("Paris", c.getString(4));
		// Columns that were not inserted take their defaults: 1 gives "1", 2 gives "0", 3 gives
		// null and 8 gives "0".
		assertEquals("1", c.getString(1));
		assertEquals("0", c.getString(2));
		assertNull(c.getString(3));
		assertEquals("0", c.getString(8));
		// a city without an id is no saved city
		assertNull(WeatherSettings.getSavedCity(app));
	}

	@Test
	public void weatherStoreReplacesTheRowAndReadsBackTheForecasts() {
		WeatherDataStore store = new WeatherDataStore(app);
		WeatherDataBean first = new WeatherDataBean();
		first.setmCityName("Rome");
		// The first save gives a row that the second save must replace.
		store.saveWeatherData(first);
		WeatherDataBean today = new WeatherDataBean(), tomorrow = new WeatherDataBean();
		today.setmCityName("Paris");
		today.setmBuildTime(1234L);
		tomorrow.setmWeatherLowT(-2f);
		ArrayList days = new ArrayList();
		days.add(tomorrow);
		today.setWeaterThemePreList(days);
		store.saveWeatherData(today);
		Cursor rows = app.getContentResolver().query(DatabaseContentProvider.weatherUri, null, null, null, null);
		// Two saves leave one row: each save replaces the whole record.
		assertEquals(1, rows.getCount());
		WeatherDataBean back = store.loadWeatherData();
		assertEquals("Paris", back.getmCityName());
		assertEquals(1234L, back.getmBuildTime());
		assertEquals(1, back.getWeaterThemePreList().size());
		// The forecast list comes back as stored, including a negative low of -2.
		assertEquals(-2f, ((WeatherDataBean) back.getWeaterThemePreList().get(0)).getmWeatherLowT(), 0);
	}
}
