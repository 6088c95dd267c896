/*
 * Checks the broadcasts that UnlockLauncher.launch sends for each Action, capturing them through
 * Robolectric's shadow application and installing packages through its shadow package manager.
 * Each test calls launch and then reads the last unlock Intent it sent: type 1 carries a named
 * action, type 0 carries none, and type 3 wraps a further Intent under "shareIntent". The static
 * UnlockLauncher.container is shared by every test. While it is null the music and gallery actions
 * send nothing, and while it holds a layout they add a Selector to it instead.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.unlocker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.FrameLayout;

import com.evrotia.goscreenlock.theme.pointer.getjar.ThemeSettingProvider;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class UnlockLauncherTest {

	private Application app;
	private ShadowPackageManager pm;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		pm = shadowOf(app.getPackageManager());
		// The container is static, so a layout set by one test would otherwise leak into the next
		// and change what MUSIC and GALLERY do.
		UnlockLauncher.container = null;
	}

	// The last broadcast launch sent, or null when it sent none.
	private Intent launch(Action action) {
		// Clearing first leaves only this call's broadcasts in the list, so taking the last one
		// cannot pick up an intent from an earlier launch.
		shadowOf(app).clearBroadcastIntents();
		UnlockLauncher.launch(app, action);
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		return sent.isEmpty() ? null : sent.get(sent.size() - 1);
	}

	private static Intent shared(Intent unlock) {
		// Accepts only a type 3 unlock; the inner Intent sits in a Bundle extra and again under
		// the same key inside that Bundle.
		assertEquals(3, unlock.getIntExtra("type", -1));
		return unlock.getBundleExtra("shareIntent").getParcelable("shareIntent");
	}

	// An app with a launcher activity <pkg>.Main that also views files of viewType (when given).
	private void install(String pkg, String viewType) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		pm.installPackage(info);
		ComponentName main = new ComponentName(pkg, pkg + ".Main");
		// Only <pkg>.Main is registered, so any other class name in a launched component cannot
		// come from this package's activity list.
		pm.addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(main, launcher);
		if (viewType != null) {
			IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
			view.addCategory(Intent.CATEGORY_DEFAULT);
			try {
				view.addDataType(viewType);
			} catch (IntentFilter.MalformedMimeTypeException e) {
				// addDataType throws a checked exception for a malformed type, which is rethrown
				// unchecked so that callers need no throws clause.
				throw new RuntimeException(e);
			}
			pm.addIntentFilterForActivity(main, view);
		}
	}

	@Test
	public void everyActionSendsItsUnlock() {
		String[][] named = { { "BROWSER", "browser" }, { "CAMERA", "camera" }, { "GUI", "themepreview" },
				{ "HOME", "home" }, { "MESSAGING", "sms" }, { "PHONE", "phone" } };
		for (String[] n : named) {
			Intent unlock = launch(Action.valueOf(n[0]));
			assertEquals("com.evrotia.goscreenlock.unlock", unlock.getAction());
			assertEquals(app.getPackageName(), unlock.getStringExtra("theme"));
			assertEquals(n[0], 1, unlock.getIntExtra("type", -1));
			assertEquals(n[1], unlock.getStringExtra("action"));
		}
		// Nothing installed: the lookups find nothing.
		for (Action a : new Action[] { Action.ALARM, Action.CALCULATOR, Action.MAPS }) {
			// No packages are installed yet, so these lookups come back empty and the unlock falls
			// back to type 0 with no action extra.
			Intent unlock = launch(a);
			assertEquals(a.name(), 0, unlock.getIntExtra("type", -1));
			assertNull(unlock.getStringExtra("action"));
		}
		String[][] screens = { { "BATTERY", "fuelgauge.PowerUsageSummary" },
				{ "CALENDAR", "content://com.android.calendar/time/" }, { "EMAIL", "APP_EMAIL" },
				{ "MARKET", "APP_MARKET" }, { "SETTINGS", "android.settings.SETTINGS" },
				{ "CONTACT", "content://com.android.contacts/contacts" }, { "WEATHER", "downloadGOWeater" } };
		for (String[] s : screens) {
			// toUri(0) flattens the inner Intent into one string, so a component, data URI or
			// action inside it can be checked by substring.
			String uri = shared(launch(Action.valueOf(s[0]))).toUri(0);
			assertTrue(s[0] + " " + uri, uri.contains(s[1]));
		}
		Intent lock = launch(Action.GOLOCKER);
		assertEquals("com.evrotia.intent.action.LAUNCHER_LOCK", lock.getAction());
		// GOLOCKER sends a different broadcast action altogether, with no type extra at all.
		assertFalse(lock.hasExtra("type"));
		// No container: no selector, nothing sent.
		assertNull(launch(Action.MUSIC));
		assertNull(launch(Action.GALLERY));
	}

	@Test
	public void installedAppsAreLaunched() {
		install("com.android.deskclock", null);
		install("com.google.android.apps.maps", null);
		install("com.waze", null);
		install("com.weather.Weather", null);

		Intent alarm = shared(launch(Action.ALARM));
		// The expected class, DeskClock, is not the .Main activity that install registered, so the
		// component is not taken from the package's launcher activity.
		assertEquals(new ComponentName("com.android.deskclock", "com.android.deskclock.DeskClock"), alarm.getComponent());
		assertTrue(alarm.hasCategory(Intent.CATEGORY_LAUNCHER));
		// assertEquals on the whole flag word means FLAG_ACTIVITY_NEW_TASK is the only flag set.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, alarm.getFlags());
		// Earlier in the list wins.
		assertEquals("com.waze", shared(launch(Action.MAPS)).getComponent().getPackageName());
		assertEquals("com.weather.Weather", shared(launch(Action.WEATHER)).getComponent().getPackageName());
	}

	@Test
	public void musicSelectorStoresAndLaunchesThePick() {
		install("com.example.player", "audio/*");
		install("com.example.photos", "image/*");
		FrameLayout screen = new FrameLayout(app);
		UnlockLauncher.container = screen;

		assertNull(launch(Action.MUSIC));
		// launch returned null because a selector was shown instead of a broadcast, and that
		// selector is the container's first child.
		Selector selector = (Selector) screen.getChildAt(0);
		assertEquals(View.VISIBLE, selector.getVisibility());
		// Rows are found by package tag; the photo app only views images, so it gets no row in the
		// audio selector.
		assertNull(selector.findViewWithTag("com.example.photos"));

		// Clearing here makes get(0) below the broadcast caused by the click, not an earlier one.
		shadowOf(app).clearBroadcastIntents();
		selector.findViewWithTag("com.example.player").performClick();
		assertEquals(View.GONE, selector.getVisibility());
		assertEquals("com.example.player", ThemeSettingProvider.getMusicPackage(app));
		Intent unlock = shadowOf(app).getBroadcastIntents().get(0);
		assertEquals("com.example.player.Main", shared(unlock).getComponent().getClassName());
	}

	@Test
	public void galleryFallsBackToSelectorWhenStoredAppIsGone() {
		FrameLayout screen = new FrameLayout(app);
		UnlockLauncher.container = screen;
		ThemeSettingProvider.setGalleryPackage(app, "com.example.removed");
		// The stored package is not installed, so gallery falls back to a selector in the
		// container and sends nothing.
		assertNull(launch(Action.GALLERY));
		assertEquals(1, screen.getChildCount());

		install("com.example.photos", "image/*");
		ThemeSettingProvider.setGalleryPackage(app, "com.example.photos");
		// Once the stored package is installed, the launch goes straight to it without a selector.
		assertEquals("com.example.photos", shared(launch(Action.GALLERY)).getComponent().getPackageName());
	}
}
