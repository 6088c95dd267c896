/*
 * Checks SwitchPanel's button grid against the SwitcherService it starts: showing the panel starts
 * the service, the test runs that service itself, and state changes reach the grid through the
 * main looper. SwitcherManager is a singleton shared by the panel and the service, so it is
 * cleared after every test; once it is cleared, the grid no longer follows switch broadcasts. The
 * grid indexes used here are 0 Wi-Fi, 5 auto rotate, 7 flashlight, 8 battery and 9 screen timeout.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.pointer.getjar.switcher.SwitcherManager;
import com.evrotia.goscreenlock.theme.pointer.getjar.switcher.SwitcherService;
import com.evrotia.goscreenlock.theme.pointer.getjar.switcher.SwitcherServiceTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SwitcherServiceTest.SyncListeners.class)
public class SwitchPageTest {

	private Application app;
	private SwitchPanel panel;
	private SwitchButtonGrid grid;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		panel = new SwitchPanel(app);
		grid = (SwitchButtonGrid) panel.getChildAt(0);
	}

	@After
	public void tearDown() {
		// Clearing the singleton stops the service, so no switch state or running service carries
		// into the next test.
		SwitcherManager.getInstance().clear();
	}

	private int shown(int k) {
		return shadowOf(grid.switchIcons[k].getDrawable()).getCreatedFromResId();
	}

	private int drawable(String name) {
		return app.getResources().getIdentifier(name, "drawable", app.getPackageName());
	}

	private String label(int k) {
		// A button's label is the second child of the icon's parent view.
		return ((TextView) ((ViewGroup) grid.switchIcons[k].getParent()).getChildAt(1)).getText().toString();
	}

	/** Shows the page and runs the service it starts. */
	private void show() {
		panel.onShow();
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals(SwitcherService.class.getName(), start.getComponent().getClassName());
		// Robolectric records the start request but does not run the service, so it is created
		// here and given one start command. The looper is then idled so that its updates reach the
		// grid.
		Robolectric.buildService(SwitcherService.class, start).create().startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void pageShowsEachStateAndATapTogglesThroughTheService() {
		ContentResolver resolver = app.getContentResolver();
		Settings.System.putString(resolver, Settings.System.ACCELEROMETER_ROTATION, "0");
		Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 15000);
		// The sticky battery broadcast is read when the service starts: level 45 out of scale 50
		// is 90%, the label checked below.
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 45).putExtra("scale", 50));
		show();
		assertEquals("WI-FI", label(0));
		assertEquals(drawable("auto_rotate_off"), shown(5));
		assertEquals("90%", label(8));
		// A timeout of 15000 ms shows as "15 s", and one tap steps it to "30 s".
		assertEquals("15 s", label(9));

		grid.switchIcons[5].performClick();
		// These taps toggle auto rotate and the flashlight and step the timeout, but their updates
		// reach the icons only after the looper idles.
		grid.switchIcons[7].performClick();
		grid.switchIcons[9].performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(drawable("auto_rotate_on"), shown(5));
		assertEquals(drawable("flashlight_on"), shown(7));
		assertEquals("30 s", label(9));
		grid.switchIcons[7].performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(drawable("flashlight_off"), shown(7));
	}

	@Test
	public void clearStopsTheServiceAndTheUpdates() {
		show();
		assertEquals(drawable("wifi_on"), shown(0));
		SwitcherManager.getInstance().clear();
		assertEquals(SwitcherService.class.getName(),
				shadowOf(app).getNextStoppedService().getComponent().getClassName());
		// A STATUS1 of 0 would turn the Wi-Fi icon off, yet after clear the icon stays wifi_on,
		// which shows the grid no longer listens.
		app.sendBroadcast(new Intent("pointer_switch_wifi_change").putExtra("STATUS1", 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(drawable("wifi_on"), shown(0));
	}
}
