/*
 * Robolectric tests of SwitcherService, which listens for a switch broadcast carrying switch_state
 * and switch_type. State 0 makes it rebroadcast every switch's status under that switch's own
 * action with STATUS1, and state 1 toggles the switch the type names. Custom shadows keep the
 * vibrate settings and sync listeners in memory, and per-test shadows make disabling wifi or
 * Bluetooth throw. The helpers send a switch broadcast and read back the last STATUS1 for an
 * action, so each toggle is checked by a refresh before and after it.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.switcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SyncStatusObserver;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowWifiManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = { SwitcherServiceTest.SyncListeners.class, SwitcherServiceTest.VibrateSettings.class })
public class SwitcherServiceTest {

	/** The vibrate settings the device would keep (Robolectric has no audio service). */
	@Implements(AudioManager.class)
	public static class VibrateSettings extends ShadowAudioManager {
		/**
		 * Indexed by vibrate type, so only types 0 and 1 are held; both start at 0.
		 */
		private final int[] settings = new int[2];

		@Implementation
		protected int getVibrateSetting(int type) {
			return settings[type];
		}

		@Implementation
		protected void setVibrateSetting(int type, int setting) {
			settings[type] = setting;
		}
	}

	/** The sync status listeners the device would keep (Robolectric has no content service). */
	@Implements(ContentResolver.class)
	public static class SyncListeners extends ShadowContentResolver {
		/**
		 * Static, so it is shared across shadow instances and tests; setUp clears it before each
		 * test.
		 */
		static final List<Object> listeners = new ArrayList<Object>();

		@Implementation
		protected static Object addStatusChangeListener(int mask, SyncStatusObserver callback) {
			listeners.add(callback);
			// The callback itself serves as the handle, so removing by that handle drops that
			// callback.
			return callback;
		}

		@Implementation
		protected static void removeStatusChangeListener(Object handle) {
			listeners.remove(handle);
		}
	}

	// Status actions in a fixed order that tests pick by index; for example ACTIONS[4] is airplane
	// and ACTIONS[8] is the timeout.
	private static final String[] ACTIONS = { "pointer_switch_wifi_change", "pointer_switch_blue_tooth_change",
			"pointer_switch_ringer_change", "pointer_switch_vibrate_change", "pointer_switch_airplane_change",
			"pointer_switch_auto_rotate_change", "pointer_switch_auto_sync_change", "pointer_switch_battery_change",
			"pointer_switch_timeout_change" };

	private Application app;
	private ServiceController<SwitcherService> service;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		SyncListeners.listeners.clear();
		// a real adapter starts off (Robolectric's reports no state)
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_OFF);
		// Only create runs, with no start command; the destroy test shows that receivers and
		// observers are in place by then.
		service = Robolectric.buildService(SwitcherService.class).create();
	}

	private void send(int state, int type) {
		Intent intent = new Intent("com.evrotia.goscreenlock.theme.pointer.getjar.switch");
		intent.putExtra("switch_state", state);
		intent.putExtra("switch_type", type);
		app.sendBroadcast(intent);
		// The idle delivers the request and also the service's reply broadcasts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** STATUS1 of the last broadcast of the action, or null when none was sent. */
	private Integer status(String action) {
		Integer status = null;
		for (Intent i : shadowOf(app).getBroadcastIntents()) {
			if (action.equals(i.getAction())) {
				// -9 marks a matching broadcast without STATUS1, which differs from null for no
				// broadcast. Later matches overwrite earlier ones, so the last one wins.
				status = i.getIntExtra("STATUS1", -9);
			}
		}
		return status;
	}

	/** The state the service reports on switch_state 0. */
	private Integer refreshed(String action) {
		// Clearing first makes status return only what this refresh sent.
		shadowOf(app).clearBroadcastIntents();
		send(0, 0);
		return status(action);
	}

	@Test
	public void refreshAllBroadcastsEverySwitch() {
		send(0, 0);
		for (String action : ACTIONS) {
			assertNotNull(action, status(action));
		}
	}

	@Test
	public void toggleChangesEachSwitch() {
		// Type ids are paired by position with the action that reports them, for example 20 with
		// wifi and 2 with timeout; airplane and battery are not toggled here.
		int[] ids = { 20, 15, 5, 6, 18, 11, 2 };
		String[] actions = { ACTIONS[0], ACTIONS[1], ACTIONS[2], ACTIONS[3], ACTIONS[5], ACTIONS[6], ACTIONS[8] };
		for (int k = 0; k < ids.length; k++) {
			Integer before = refreshed(actions[k]);
			send(1, ids[k]);
			// Only a change in the reported status is required, not a particular value.
			assertNotEquals(actions[k], before, refreshed(actions[k]));
		}
		// the ringer goes back to normal on the second tap
		send(1, 5);
		assertEquals(Integer.valueOf(1), refreshed(ACTIONS[2]));

		// The flashlight has no entry in ACTIONS; its own action reads 1 after the first tap and 0
		// after the second.
		send(1, 13);
		assertEquals(Integer.valueOf(1), status("pointer_flash_light_change"));
		send(1, 13);
		assertEquals(Integer.valueOf(0), status("pointer_flash_light_change"));
	}

	@Test
	public void airplaneOpensHideActivityOrWritesTheSetting() {
		// With useHideActivity on, type 19 starts the hide activity instead of writing the
		// airplane setting.
		send(1, 19);
		assertEquals("com.evrotia.goscreenlock.theme.pointer.getjar.hide",
				shadowOf(app).getNextStartedActivity().getAction());
		// The static flag is restored in finally so that later tests see the default.
		Constant.useHideActivity = false;
		try {
			send(1, 19);
			assertEquals(Integer.valueOf(1), status(ACTIONS[4]));
		} finally {
			Constant.useHideActivity = true;
		}
	}

	@Test
	public void timeoutStepsUpAndWrapsAfterNever() {
		// 45000 ms steps up to 300000 ms on one tap; -1 (never) reports level 5, and the next tap
		// wraps to level 0.
		Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 45000);
		refreshed(ACTIONS[8]);
		send(1, 2);
		assertEquals(300000, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 0));
		Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, -1);
		assertEquals(Integer.valueOf(5), refreshed(ACTIONS[8]));
		send(1, 2);
		assertEquals(Integer.valueOf(0), refreshed(ACTIONS[8]));
	}

	@Implements(WifiManager.class)
	public static class DenyingWifi extends ShadowWifiManager {
		@Implementation
		protected boolean setWifiEnabled(boolean enabled) {
			// Only disabling is refused, so the test can still switch wifi on first.
			if (!enabled) {
				throw new SecurityException();
			}
			return super.setWifiEnabled(enabled);
		}
	}

	@Implements(BluetoothAdapter.class)
	public static class DenyingBluetooth extends ShadowBluetoothAdapter {
		@Implementation
		protected boolean disable() {
			throw new SecurityException();
		}
	}

	@Test
	@Config(shadows = { DenyingWifi.class, DenyingBluetooth.class })
	public void refusedDisableReportsFailureAndKeepsState() {
		app.getSystemService(WifiManager.class).setWifiEnabled(true);
		BluetoothAdapter.getDefaultAdapter().enable();
		// Both radios are on, so these taps try to disable them and hit the SecurityException.
		send(1, 20);
		send(1, 15);
		assertNotNull(status("pointer_failed_wifi_change"));
		assertNotNull(status("pointer_failed_bluth_change"));
		// A status of 1 afterwards shows that the service left both radios on.
		assertEquals(Integer.valueOf(1), refreshed(ACTIONS[0]));
		assertEquals(Integer.valueOf(1), refreshed(ACTIONS[1]));
	}

	@Test
	public void destroyUnregistersEveryHandler() {
		Uri rotation = Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION);
		Uri timeout = Settings.System.getUriFor(Settings.System.SCREEN_OFF_TIMEOUT);
		assertFalse(shadowOf(app.getContentResolver()).getContentObservers(rotation).isEmpty());
		ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
		assertEquals(1, windows.getViews().size()); // the torch surface
		send(1, 13); // flashlight on
		service.destroy();
		assertTrue(windows.getViews().isEmpty());
		// Any receiver from the switcher package still registered fails the test, except
		// LockScreenReceiver, which may outlive the service.
		for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
			String name = w.getBroadcastReceiver().getClass().getName();
			assertFalse(name, name.contains(".switcher.") && !name.endsWith("LockScreenReceiver"));
		}
		assertTrue(shadowOf(app.getContentResolver()).getContentObservers(rotation).isEmpty());
		assertTrue(shadowOf(app.getContentResolver()).getContentObservers(timeout).isEmpty());
		// The sync status listener added at create must have been removed.
		assertTrue(SyncListeners.listeners.isEmpty());
		// a new service starts with the flashlight off, so the first tap turns it on
		service = Robolectric.buildService(SwitcherService.class).create();
		send(1, 13);
		assertEquals(Integer.valueOf(1), status("pointer_flash_light_change"));
		service.destroy();
	}
}
