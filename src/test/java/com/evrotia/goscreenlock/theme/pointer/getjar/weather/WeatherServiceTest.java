/*
 * Runs WeatherService under Robolectric against a real weather server on port 18765. The tests
 * drive it through MyProvider settings columns, the reflush broadcast, saved cities and simulated
 * location fixes, and they observe the weather store, the saved city, the ACTION_WEATHER_UPDATED
 * codes and the registered location listeners. As the tests use them, column 0 holds the unit,
 * column 1 the mode ("0" manual, "1" auto) and column 2 the time of the last refresh. Settings,
 * store and broadcasts outlive a restart, because restart rebuilds only the service.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.weather;

import static android.location.LocationManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.pointer.getjar.view.RootView;
import com.evrotia.goscreenlock.theme.pointer.getjar.weather.model.CityInfo;
import com.evrotia.goscreenlock.theme.pointer.getjar.weather.util.*;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLocationManager;

import weatherserver.WeatherServer;

/** WeatherService against the server stand-in on the configured port. */
@RunWith(RobolectricTestRunner.class)
public class WeatherServiceTest {
	final Application app = RuntimeEnvironment.getApplication();
	final WeatherDataStore store = new WeatherDataStore(app);
	/**
	 * This is the shadow of the application's own LocationManager, so the providers it enables and
	 * the fixes it simulates are the ones the service sees.
	 */
	final ShadowLocationManager locations = shadowOf((android.location.LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
	WeatherServer server;
	ServiceController<WeatherService> service;

	@Before
	public void networkLocationOn() {
		// Network is the provider the service tries first. The fallback test turns it off to reach
		// GPS and then the cell provider.
		locations.setProviderEnabled(NETWORK_PROVIDER, true);
	}

	@After
	public void tearDown() {
		// The service is destroyed before the server stops. Both are null-checked because some
		// tests never serve, and one test drops its server part-way through.
		if (service != null) service.destroy();
		if (server != null) server.stop();
	}

	void serve() throws Exception {
		server = new WeatherServer(new File("stubs/weather-server/cities.csv")).start(18765);
	}

	void start() {
		// startId 1. Later calls in the tests use 2 and 3 to stand for further start requests to
		// the same instance.
		service = Robolectric.buildService(WeatherService.class).create().startCommand(0, 1);
	}

	void restart() {
		// Only the service is replaced. MyProvider, WeatherDataStore and WeatherSettings keep
		// their data, so the new instance starts from the same state.
		service.destroy();
		start();
	}

	void set(int column, String value) {
		ContentValues v = new ContentValues();
		// The insert names only one column. Per WeatherSettingsTest, the provider keeps the
		// inserted values and gives defaults to the other columns.
		v.put(MyProvider.columns[column], value);
		app.getContentResolver().insert(MyProvider.contentUri, v);
	}

	String get(int column) {
		Cursor c = app.getContentResolver().query(MyProvider.contentUri, null, null, null, null);
		c.moveToFirst();
		// Reads from the single first row, which is where MyProvider keeps all settings.
		return c.getString(column);
	}

	void reflush(boolean force) {
		Intent i = new Intent("com.evrotia.goscreenlock.theme.pointer.getjar.weatherreflush");
		i.putExtra("weather_isforce_reflush", force);
		app.sendBroadcast(i);
		// Running the main looper lets the service's receiver handle the broadcast before this
		// returns, so a test can read column 2 straight after.
		shadowOf(Looper.getMainLooper()).idle();
	}

	boolean reported(String code) {
		// The list holds every broadcast the app has sent since the test began. A code counts once
		// it has been sent, even if later codes followed it.
		for (Intent i : shadowOf(app).getBroadcastIntents()) {
			if (WeatherService.ACTION_WEATHER_UPDATED.equals(i.getAction()) && code.equals(i.getStringExtra("code"))) return true;
		}
		return false;
	}

	void storeOld(long age) {
		WeatherDataBean old = new WeatherDataBean();
		// This is the same id the fix near Beijing resolves to. The name "Old" shows whether a
		// later fetch replaced this record.
		old.setmCityId("101010100");
		old.setmCityName("Old");
		old.setmBuildTime(System.currentTimeMillis() - age);
		store.saveWeatherData(old);
	}

	static Location at(String provider, double lat, double lon) {
		Location l = new Location(provider);
		l.setLatitude(lat);
		l.setLongitude(lon);
		// Stamped with the current time, so the fix is as recent as the moment of the call.
		l.setTime(System.currentTimeMillis());
		return l;
	}

	/** A network fix near Beijing, once the service asks for one. */
	void fixNearBeijing() throws InterruptedException {
		// simulateLocation reaches only listeners registered at that moment, so the fix waits
		// until the service has asked for network updates.
		CityPickerTest.await(() -> !locations.getLocationUpdateListeners(NETWORK_PROVIDER).isEmpty());
		locations.simulateLocation(at(NETWORK_PROVIDER, 39.95, 116.3));
	}

	static boolean shows(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
		// Depth-first over the view tree, matching a TextView's exact full text.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
		}
		return false;
	}

	@Test
	public void manualCityIsFetchedStoredBroadcastAndShownOnTheLockScreen() throws Exception {
		serve();
		set(0, "1");
		set(1, "0");
		WeatherSettings.saveCity(app, new CityInfo("101010100", "Beijing", "Beijing", "China", "Asia/Shanghai", null));
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		RootView lockScreen = new RootView(host, new HashMap());
		host.setContentView(lockScreen);
		Bundle settings = new Bundle();
		settings.putString("dateformat", "default");
		lockScreen.onStart(settings);
		start();
		CityPickerTest.await(() -> reported("13"));
		WeatherDataBean data = store.loadWeatherData();
		assertEquals("101010100", data.getmCityId());
		// The server's current temperature for Beijing is 3 °C, and there are three forecast days.
		assertEquals(3f, data.getmWeatherCurrT(), 0);
		assertEquals(3, data.getWeaterThemePreList().size());
		CityPickerTest.await(() -> shows(lockScreen, "BEIJING"));
		// the store holds °C, the screen shows the chosen °F
		assertTrue(shows(lockScreen, "37 °F"));
	}

	@Test
	public void changedSettingsRefreshAtOnceWhenTheServiceIsStartedAgain() throws Exception {
		serve();
		set(1, "0");
		WeatherSettings.saveCity(app, new CityInfo("TYO", "Tokyo", "Tokyo", "Japan", "Asia/Tokyo", null));
		start();
		// Waits for the first fetch to finish, so that the later city change is what triggers the
		// next fetch.
		CityPickerTest.await(() -> store.loadWeatherData() != null && "TYO".equals(store.loadWeatherData().getmCityId()));
		// a second manual city, as the lock screen's return starts the service and sends its unforced reflush
		WeatherSettings.saveCity(app, new CityInfo("SYD", "Sydney", "New South Wales", "Australia", "Australia/Sydney", null));
		service.startCommand(0, 2);
		// This unforced reflush still fetches Sydney even though Tokyo was just stored, because
		// the city changed.
		reflush(false);
		CityPickerTest.await(() -> "SYD".equals(store.loadWeatherData().getmCityId()));
		// leaving manual mode for auto locates at once, even within 15 minutes of the last locate
		set(1, "1");
		set(2, String.valueOf(System.currentTimeMillis()));
		WeatherSettings.saveCounter(app, 1);
		service.startCommand(0, 3);
		reflush(false);
		fixNearBeijing();
		CityPickerTest.await(() -> "101010100".equals(store.loadWeatherData().getmCityId()));
	}

	@Test
	public void failedFetchKeepsTheStoredWeatherAndReportsItsCode() throws Exception {
		storeOld(0);
		set(1, "0");
		WeatherSettings.saveCity(app, new CityInfo("NOPE", "Atlantis", null, null, null, null));
		serve();
		start();
		// The server answers 404 for an unknown id, and the service reports "10".
		reflush(true);
		CityPickerTest.await(() -> reported("10"));
		server.stop();
		server = null;
		restart();
		reflush(true);
		// With no server to reach, the service reports "11" instead.
		CityPickerTest.await(() -> reported("11"));
		assertEquals("Old", store.loadWeatherData().getmCityName());
		// Neither failure overwrote the stored record or sent "13", which the tests wait for after
		// a stored fetch.
		assertFalse(reported("13"));
	}

	@Test
	public void autoModeLocatesSavesTheCityAndFetchesItsWeather() throws Exception {
		serve();
		// No mode is set, so the provider's default for column 1, "1" (auto), applies.
		start();
		fixNearBeijing();
		CityPickerTest.await(() -> reported("13"));
		assertEquals("Beijing", WeatherSettings.getSavedCity(app).getCityName());
		assertEquals("101010100", store.loadWeatherData().getmCityId());
	}

	@Test
	public void locatingFallsBackFromNetworkToGpsToCell() throws Exception {
		serve();
		locations.setProviderEnabled(NETWORK_PROVIDER, false);
		start();
		CityPickerTest.await(() -> !locations.getLocationUpdateListeners(GPS_PROVIDER).isEmpty());
		locations.setProviderEnabled(GPS_PROVIDER, false);
		// The cell provider answers with the passive provider's last known fix, so 31.2, 121.5
		// resolves to Shanghai.
		locations.setLastKnownLocation(PASSIVE_PROVIDER, at(PASSIVE_PROVIDER, 31.2, 121.5));
		restart();
		CityPickerTest.await(() -> reported("13"));
		assertEquals("Shanghai", WeatherSettings.getSavedCity(app).getCityName());
		// After the fix, the service has removed every listener it registered.
		assertTrue(locations.getLocationUpdateListeners().isEmpty());
	}

	@Test
	public void weatherOlderThanAnHourIsRefetchedNewerIsNot() throws Exception {
		serve();
		storeOld(30 * 60000L);
		start();
		fixNearBeijing();
		CityPickerTest.await(() -> WeatherSettings.getSavedCity(app) != null);
		// The short sleep and looper run give any fetch the chance to finish before the check that
		// none happened.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		// The stored Beijing weather is only 30 minutes old, so locating Beijing does not refetch
		// it.
		assertEquals("Old", store.loadWeatherData().getmCityName());
		// a refresh that locates the same fresh city ends there, so the next one is taken
		set(2, String.valueOf(System.currentTimeMillis() - 20 * 60000L));
		WeatherSettings.saveCity(app, new CityInfo("TYO", "Tokyo", "Tokyo", "Japan", "Asia/Tokyo", null));
		reflush(false);
		fixNearBeijing();
		CityPickerTest.await(() -> "Beijing".equals(WeatherSettings.getSavedCity(app).getCityName()));
		set(2, "1");
		reflush(false);
		assertNotEquals("1", get(2));
		// At 61 minutes the stored weather is past the one-hour limit, so the next locate fetches
		// Beijing again.
		storeOld(61 * 60000L);
		restart();
		fixNearBeijing();
		CityPickerTest.await(() -> reported("13"));
		assertEquals("Beijing", store.loadWeatherData().getmCityName());
	}

	@Test
	public void refreshRequestsFollowTheQuarterHourAndPendingRulesAndTimeoutEndsTheChain() throws Exception {
		start();
		// The first start moves column 2 off its default "0".
		CityPickerTest.await(() -> !"0".equals(get(2)));
		String recent = String.valueOf(System.currentTimeMillis() - 5 * 60000L);
		set(2, recent);
		reflush(false);
		assertEquals("skipped within 15 minutes", recent, get(2));
		// force skips the 15-minute rule.
		reflush(true);
		assertNotEquals("forced", recent, get(2));
		set(2, "1");
		// The forced locate before this one has no fix yet. That refresh is still under way, so
		// this request changes nothing.
		reflush(true);
		assertEquals("refused while one is pending", "1", get(2));
		// 16 seconds of looper time is past the locate timeout. The service reports "2" and drops
		// its listeners.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
		assertTrue(reported("2"));
		assertTrue(locations.getLocationUpdateListeners().isEmpty());
	}
}
