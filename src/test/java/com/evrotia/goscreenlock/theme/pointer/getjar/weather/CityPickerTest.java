/*
 * Drives the city picker activities end to end against a WeatherServer that is started on port
 * 18765 from cities.csv before each test and stopped after it. Server replies arrive off the test
 * thread, so the helpers wait with await, which idles the main looper until a condition holds or
 * 10 seconds pass. Rows are clicked with AbsListView.performItemClick. Results are read back from
 * the city saved in WeatherSettings, and from toasts and dialogs through Robolectric shadows. The
 * location tests switch providers on the shadow LocationManager and inject fixes into it.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.weather;

import static android.location.LocationManager.GPS_PROVIDER;
import static android.location.LocationManager.NETWORK_PROVIDER;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.pointer.getjar.R;
import com.evrotia.goscreenlock.theme.pointer.getjar.weather.util.AddChinaCityActivity;
import com.evrotia.goscreenlock.theme.pointer.getjar.weather.util.AddCityActivity;
import com.evrotia.goscreenlock.theme.pointer.getjar.weather.util.BrowseCityActivity;
import com.evrotia.goscreenlock.theme.pointer.getjar.weather.util.PopularcityActivity;
import com.evrotia.goscreenlock.theme.pointer.getjar.weather.util.WeatherSettings;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import weatherserver.WeatherServer;

/** The city pickers against the server stand-in on the configured port. */
@RunWith(RobolectricTestRunner.class)
public class CityPickerTest {
	final Application app = RuntimeEnvironment.getApplication();
	final ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
	/**
	 * The path is relative to the working directory; the same file feeds the server and gives the
	 * expected count of popular cities.
	 */
	final File csv = new File("stubs/weather-server/cities.csv");
	WeatherServer server;

	@Before
	public void serve() throws Exception {
		// A fresh server for each test keeps a stop in one test from affecting the others.
		server = new WeatherServer(csv).start(18765);
	}

	@After
	public void tearDown() {
		// The null check is there because the failure test stops and clears the server itself.
		if (server != null) server.stop();
	}

	static void await(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			// The deadline is checked before each idle, so a condition that never holds fails with
			// "timed out" after about 10 seconds instead of hanging.
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			// Sleeping lets other threads progress, because idling alone only runs work already
			// posted to the main looper.
			Thread.sleep(20);
		}
	}

	static <T extends Activity> T open(Class<T> c, Intent i) {
		// setup() runs the activity through create, start and resume, so it is ready to take
		// clicks.
		return Robolectric.buildActivity(c, i).setup().get();
	}

	static AbsListView list(Activity a, int id) {
		return (AbsListView) a.findViewById(id);
	}

	static int count(AbsListView l) {
		return l.getAdapter().getCount();
	}

	/** Clicks the row whose item or bound text is name; waits for it to appear first. */
	static void pick(AbsListView l, String name) throws InterruptedException {
		await(() -> find(l, name) >= 0);
		l.performItemClick(null, find(l, name), 0);
	}

	static int find(AbsListView l, String name) {
		Adapter ad = l.getAdapter();
		for (int i = 0; i < ad.getCount(); i++) {
			// && binds tighter than ||, so a row matches when its item equals name, or when its
			// item is an Integer and its freshly inflated title starts with name.
			if (name.equals(ad.getItem(i)) || ad.getItem(i) instanceof Integer
					&& ((TextView) ad.getView(i, null, l).findViewById(R.id.addcity_list_item_title)).getText().toString().startsWith(name)) {
				return i;
			}
		}
		return -1;
	}

	String saved() {
		// Reads the city the picker persisted, so tests check the stored pick rather than any text
		// on screen.
		return WeatherSettings.getSavedCity(app).getCityName();
	}

	static void search(AddCityActivity a, String text) {
		((EditText) a.findViewById(R.id.add_city_search_input)).setText(text);
		a.findViewById(R.id.add_city_search_submit).performClick();
	}

	static String toast() {
		shadowOf(Looper.getMainLooper()).idle();
		// Idling first lets a toast posted to the looper be shown before its text is read.
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void searchListsServerMatchesAndPickSavesAndCloses() throws Exception {
		AddCityActivity a = open(AddCityActivity.class, null);
		// An empty query only shows a prompt toast.
		search(a, "");
		assertEquals("Enter a city name", toast());
		search(a, "york");
		AbsListView l = list(a, R.id.add_city_list);
		// "york" matches a single city on the server, so the list holds one row and no paging row.
		await(() -> count(l) == 1);
		l.performItemClick(null, 0, 0);
		assertEquals("New York", saved());
		assertTrue(a.isFinishing());
	}

	@Test
	public void softKeyboardEnterStartsExactlyOneSearch() throws Exception {
		AddCityActivity a = open(AddCityActivity.class, null);
		EditText input = (EditText) a.findViewById(R.id.add_city_search_input);
		input.setText("york");
		// Resetting the dialog record means only dialogs raised by this key press are counted.
		ShadowDialog.reset();
		// as a keyboard does: a key event where the field asks for one, else the field's editor action
		EditorInfo info = new EditorInfo();
		InputConnection connection = input.onCreateInputConnection(info);
		// Mirrors a keyboard. When the field sets IME_FLAG_NO_ENTER_ACTION, the keyboard sends a
		// raw Enter down and up; otherwise it sends the field's own editor action from the action
		// bits.
		if ((info.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0) {
			input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
			input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		} else {
			connection.performEditorAction(info.imeOptions & EditorInfo.IME_MASK_ACTION);
		}
		// Exactly one dialog proves that one search started, not one per key event.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		await(() -> count(list(a, R.id.add_city_list)) == 1);
		// a keyboard that shows its Done button sends that action once
		ShadowDialog.reset();
		connection.performEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		// Waiting for the dialog to close keeps this search from running on into the next test.
		await(() -> !ShadowDialog.getLatestDialog().isShowing()); // its search ends within this case
	}

	@Test
	public void searchPagesForwardAndBackByTheExtraRows() throws Exception {
		AddCityActivity a = open(AddCityActivity.class, null);
		AbsListView l = list(a, R.id.add_city_list);
		search(a, "an"); // 15 matches: a page of 10 and a page of 5
		// The first page holds 10 cities plus a next row at index 10, and the second holds a
		// previous row at index 0 plus 5 cities, which gives counts of 11 and 6.
		await(() -> count(l) == 11);
		l.performItemClick(null, 10, 0);
		await(() -> count(l) == 6);
		l.performItemClick(null, 0, 0);
		await(() -> count(l) == 11);
		l.performItemClick(null, 10, 0);
		await(() -> count(l) == 6);
		// Row 2 on the second page is its second city, after the previous row.
		l.performItemClick(null, 2, 0);
		assertEquals("Los Angeles", saved());
	}

	@Test
	public void searchFailuresShowTheirMessages() throws Exception {
		AddCityActivity a = open(AddCityActivity.class, null);
		View empty = a.findViewById(R.id.add_city_empty_label);
		search(a, "zzz");
		await(() -> empty.getVisibility() == View.VISIBLE);
		// With the server stopped, the next search fails with the server-error toast; clearing the
		// field keeps tearDown from stopping the server again.
		server.stop();
		server = null;
		search(a, "paris");
		await(() -> "The city server failed, please try again".equals(toast()));
		// With no active network, the search is refused up front with its own toast.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		search(a, "paris");
		await(() -> "No network connection".equals(toast()));
		// Neither failed search changes the list, which still holds two rows.
		assertEquals(2, count(list(a, R.id.add_city_list)));
	}

	static Location at(double lat, double lon) {
		Location l = new Location(NETWORK_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lon);
		l.setTime(System.currentTimeMillis());
		return l;
	}

	Dialog locate(Activity a, int row, double lat, double lon) throws Exception {
		// The latest dialog from before the click is kept, so the wait ends only when a new dialog
		// appears.
		Dialog before = ShadowDialog.getLatestDialog();
		locations.setProviderEnabled(NETWORK_PROVIDER, true);
		a.findViewById(row).performClick();
		// The fix is injected after the click, once the picker has asked for network updates.
		locations.simulateLocation(at(lat, lon));
		await(() -> ShadowDialog.getLatestDialog() != before);
		return ShadowDialog.getLatestDialog();
	}

	static String message(Dialog d) {
		return ((TextView) d.findViewById(R.id.dialog_message)).getText().toString();
	}

	@Test
	public void currentCityIsLocatedShownAndAdded() throws Exception {
		AddCityActivity a = open(AddCityActivity.class, null);
		Dialog d = locate(a, R.id.add_city_title_curcity, 40.7, -74.0);
		// The server resolves these coordinates, and the message joins city, region and country.
		assertEquals("Your city: New York,New York(United States)", message(d));
		d.findViewById(R.id.dialog_positive_button).performClick();
		assertEquals("New York", saved());
		assertTrue(a.isFinishing());
		// The China picker has its own row ids but follows the same locate flow.
		AddChinaCityActivity c = open(AddChinaCityActivity.class, null);
		d = locate(c, R.id.add_china_city_title_curcity, 22.3, 114.2);
		assertEquals("Your city: Hong Kong,Hong Kong(China)", message(d));
		d.findViewById(R.id.dialog_positive_button).performClick();
		assertEquals("Hong Kong", saved());
		assertTrue(c.isFinishing());
	}

	@Test
	public void locateFallsBackToGpsThenCellThenReportsNoCityAndCanRetry() throws Exception {
		AddCityActivity a = open(AddCityActivity.class, null);
		View row = a.findViewById(R.id.add_city_title_curcity), target = a.findViewById(R.id.add_city_target);
		locations.setProviderEnabled(NETWORK_PROVIDER, false);
		locations.setProviderEnabled(GPS_PROVIDER, true);
		row.performClick();
		// With network off and GPS on, the target row is hidden and a GPS listener is registered
		// while locating.
		assertEquals(View.GONE, target.getVisibility());
		assertFalse(locations.getLocationUpdateListeners(GPS_PROVIDER).isEmpty());
		row.performClick(); // ignored while locating
		// Advancing the clock 15 seconds without a fix triggers the timeout, which brings the row
		// back.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15)); // GPS times out
		assertEquals("Locating timed out", toast());
		assertEquals(View.VISIBLE, target.getVisibility());
		locations.setProviderEnabled(GPS_PROVIDER, false);
		row.performClick(); // network, GPS and cell off: no city
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Your city could not be found.", message(ShadowDialog.getLatestDialog()));
		assertEquals(View.VISIBLE, target.getVisibility());
	}

	@Test
	public void chinaLocateTimeoutBringsTheRowBack() throws Exception {
		AddChinaCityActivity c = open(AddChinaCityActivity.class, null);
		locations.setProviderEnabled(NETWORK_PROVIDER, true);
		c.findViewById(R.id.add_china_city_title_curcity).performClick();
		// No fix is simulated, so the network attempt times out once the clock advances.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
		assertEquals("Locating timed out", toast());
		assertEquals(View.VISIBLE, c.findViewById(R.id.add_china_city_target).getVisibility());
		// The row is clickable again, so the user can retry.
		assertTrue(c.findViewById(R.id.add_china_city_title_curcity).isClickable());
	}

	/**
	 * Holds the request intent of the last child opened; closesParent needs it to return the
	 * child's result, so child must run first.
	 */
	Intent started;

	/** Opens the screen of AddCityActivity's entry row. */
	<T extends Activity> T child(AddCityActivity a, int row, Class<T> c) {
		// Row 0 opens the popular-city list and row 1 opens the browse screen.
		list(a, R.id.add_city_list).performItemClick(null, row, 0);
		started = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(c.getName(), started.getComponent().getClassName());
		// The child is built from the exact intent the parent started, so it sees the same extras.
		return open(c, started);
	}

	void closesParent(AddCityActivity a, Activity child) {
		assertTrue(child.isFinishing());
		// Feeds the finished child's result code and intent back to the parent, as the system
		// would, after which the parent must also finish.
		shadowOf(a).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		assertTrue(a.isFinishing());
	}

	@Test
	public void popularListsServerPopularCitiesAndPickClosesBoth() throws Exception {
		AddCityActivity a = open(AddCityActivity.class, null);
		PopularcityActivity p = child(a, 0, PopularcityActivity.class);
		// The expected count comes from the CSV itself: rows whose ninth comma-separated field is
		// "1".
		long popular = Files.readAllLines(csv.toPath()).stream().filter(s -> s.split(",")[8].equals("1")).count();
		await(() -> count(p.getListView()) == popular);
		pick(p.getListView(), "Sydney");
		assertEquals("Sydney", saved());
		closesParent(a, p);
	}

	@Test
	public void browseGoesDownLevelsBackUpAndPickClosesBoth() throws Exception {
		AddCityActivity a = open(AddCityActivity.class, null);
		BrowseCityActivity b = child(a, 1, BrowseCityActivity.class);
		AbsListView l = b.getListView();
		pick(l, "Asia");
		pick(l, "China");
		pick(l, "Guangdong");
		// After Asia, China and Guangdong the list holds two cities with Shenzhen second, which
		// proves the level loaded fully before going back.
		await(() -> count(l) == 2 && find(l, "Shenzhen") == 1);
		// Back goes up one level to the province list, where Sichuan is picked next.
		b.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		pick(l, "Sichuan");
		pick(l, "Chengdu");
		assertEquals("Chengdu", saved());
		closesParent(a, b);
	}

	@Test
	public void chinaHotCityShowsItsCitiesAndPickSaves() throws Exception {
		AddChinaCityActivity c = open(AddChinaCityActivity.class, null);
		AbsListView grid = list(c, R.id.add_china_city_grid);
		// Before any tap, the grid shows one cell for each entry in the hot_location array.
		assertEquals(app.getResources().getStringArray(R.array.hot_location).length, count(grid));
		grid.performItemClick(null, 2, 0); // Guangzhou
		// Tapping a hot city replaces the grid's cells with that city's two entries.
		assertEquals(2, count(grid));
		grid.performItemClick(null, 1, 0);
		assertEquals("Shenzhen", saved());
		assertTrue(c.isFinishing());
	}

	@Test
	public void chinaTypingListsLocalMatchesAndHeaderSearchesServerWithPaging() throws Exception {
		AddChinaCityActivity c = open(AddChinaCityActivity.class, null);
		AbsListView l = list(c, R.id.add_china_city_list);
		((EditText) c.findViewById(R.id.add_china_city_search_input)).setText("shen");
		assertEquals(3, count(l)); // keyword header, Shenyang, Shenzhen
		// the search label shows while typing, its stand-in once the box is cleared
		assertEquals(View.VISIBLE, c.findViewById(R.id.search_city_label).getVisibility());
		assertEquals(View.GONE, c.findViewById(R.id.search_city_label_dummy).getVisibility());
		((EditText) c.findViewById(R.id.add_china_city_search_input)).setText("");
		assertEquals(View.GONE, c.findViewById(R.id.search_city_label).getVisibility());
		assertEquals(View.VISIBLE, c.findViewById(R.id.search_city_label_dummy).getVisibility());
		((EditText) c.findViewById(R.id.add_china_city_search_input)).setText("an");
		// The keyword header's own view is clicked, which starts the server search for the typed
		// text.
		l.getAdapter().getView(0, null, l).performClick(); // the keyword header
		await(() -> count(l) == 12); // header, 10 cities, next page
		l.performItemClick(null, 11, 0);
		await(() -> count(l) == 7); // header, previous page, 5 cities
		l.performItemClick(null, 1, 0);
		await(() -> count(l) == 12);
		l.performItemClick(null, 11, 0);
		await(() -> count(l) == 7);
		// Row 3 is the second city on page two, after the header and the previous row, so this
		// matches the plain search's pick.
		l.performItemClick(null, 3, 0);
		assertEquals("Los Angeles", saved());
		assertTrue(c.isFinishing());
	}

	@Test
	public void adRowOpensWeatherMarketPageAndHidesWhenInstalled() {
		AddCityActivity a = open(AddCityActivity.class, null);
		a.findViewById(R.id.weather_guanggao).performClick();
		// The ad row opens a market details URI for the package that the test installs next.
		assertEquals("market://details?id=com.gau.go.launcherex.gowidget.weatherwidget", shadowOf(a).getNextStartedActivity().getDataString());
		PackageInfo pi = new PackageInfo();
		pi.packageName = "com.gau.go.launcherex.gowidget.weatherwidget";
		// Once that package is installed, newly opened pickers hide their ad rows in both
		// activities.
		shadowOf(app.getPackageManager()).installPackage(pi);
		assertEquals(View.GONE, open(AddCityActivity.class, null).findViewById(R.id.weather_guanggao).getVisibility());
		assertEquals(View.GONE, open(AddChinaCityActivity.class, null).findViewById(R.id.weather_guanggao_china).getVisibility());
	}
}
