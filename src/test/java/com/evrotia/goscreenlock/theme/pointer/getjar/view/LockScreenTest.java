/*
 * Drives the whole lock screen through RootView the way its host does: a start with a settings
 * Bundle, then monitor events and system broadcasts, then a read of the views that RootView built.
 * Content is RootView's first child. It holds the clock header, a three-page pager (weather,
 * music, switches), the logo button and the PointerUnlockView ring, and most tests reach into its
 * fields directly. Broadcasts and posted work take effect only after idle() runs the main looper.
 * onDestroy must run before a second start, so that the first screen's receivers are gone.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;

import com.evrotia.goscreenlock.theme.pointer.getjar.R;
import com.evrotia.goscreenlock.theme.pointer.getjar.util.CacheManager;
import com.evrotia.goscreenlock.theme.pointer.getjar.util.ThemeFlags;
import com.evrotia.goscreenlock.theme.pointer.getjar.weather.util.MyProvider;
import com.evrotia.goscreenlock.theme.pointer.getjar.weather.util.WeatherDataBean;
import com.evrotia.goscreenlock.theme.pointer.getjar.weather.util.WeatherDataStore;
import com.evrotia.goscreenlock.theme.pointer.getjar.weather.util.WeatherService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {

	private Application app;
	private AudioManager audio;
	private RootView root;
	private Content content;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		// Zero volume gives the knob test a known starting point, so the volume-changed path does
		// not depend on an earlier test.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
		// showLogoHint is static and the logo test sets it to false, so it is reset to true before
		// every test.
		ThemeFlags.showLogoHint = true;
	}

	// Starts the lock screen as the host does, in a window so that it is laid out.
	private void start(int time24, int unit) {
		ContentValues values = new ContentValues();
		// The temperature unit is written into MyProvider before the screen starts, so the first
		// weather render already reads it; the Celsius checks rely on start being called with unit
		// 2.
		values.put(MyProvider.columns[0], "" + unit);
		app.getContentResolver().insert(MyProvider.contentUri, values);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		root = new RootView(activity, new HashMap<String, Object>());
		activity.setContentView(root);
		Bundle settings = new Bundle();
		settings.putString("dateformat", "default");
		settings.putInt("istime24", time24);
		settings.putBoolean("isquake", true);
		// onStart builds the views from these settings and onResume follows it, in the host's
		// order; idle() then runs the work they posted before Content is read.
		root.onStart(settings);
		root.onResume();
		idle();
		content = (Content) root.getChildAt(0);
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private List<Intent> unlocks() {
		List<Intent> found = new ArrayList<Intent>();
		for (Intent i : shadowOf(app).getBroadcastIntents()) {
			// Only unlock broadcasts are kept, because the screen also sends others, such as the
			// weather refresh request, which would shift the indexes that tests use.
			if ("com.evrotia.goscreenlock.unlock".equals(i.getAction())) {
				found.add(i);
			}
		}
		return found;
	}

	private static MotionEvent event(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		return MotionEvent.obtain(now, now, action, x, y, 0);
	}

	// Drags the pointer to the given angle and radius on the ring (screen coordinates) and lets go.
	private void drag(double degree, int radius) {
		PointerUnlockView unlock = content.unlockView;
		// x subtracts the cosine and y subtracts the sine, so 0 degrees points left of the centre
		// and 90 points straight up. For example, 60 degrees at radius r lands r/2 left of the
		// centre and about 0.87r above it.
		float x = (float) (unlock.center.x - radius * Math.cos(Math.toRadians(degree)));
		float y = (float) (unlock.center.y - radius * Math.sin(Math.toRadians(degree)));
		// The press starts in the centre column 40 pixels above the bottom edge, followed by a
		// single move to the target point and a release there.
		unlock.pointerView.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, unlock.center.x, ScreenConfig.screenHeight - 40));
		unlock.pointerView.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, x, y));
		unlock.pointerView.dispatchTouchEvent(event(MotionEvent.ACTION_UP, x, y));
	}

	@Test
	public void startBuildsTheScreenAndArrowsWrapThePages() {
		start(1, 2);
		int day = new Date().getDay();
		// Date.getDay returns 0 for Sunday, which maps to 7, so Monday to Sunday use bg_1 to bg_7.
		assertEquals(app.getResources().getIdentifier("bg_" + (day == 0 ? 7 : day), "drawable", app.getPackageName()),
				shadowOf(root.getBackground()).getCreatedFromResId());
		DateInfoLayout header = (DateInfoLayout) ((ClockWeatherView) content.getChildAt(0)).getChildAt(0);
		// With istime24 set to 1 the clock shows two-digit hours and minutes and nothing else.
		assertTrue(header.timeLayout.timeText.getText().toString().matches("\\d\\d:\\d\\d"));
		assertEquals("N/A", header.cityText.getText().toString());
		assertTrue(content.pages[0] instanceof WeatherPanel);
		assertSame(content.musicFrame, content.pages[1]);
		assertTrue(content.pages[2] instanceof SwitchPanel);
		assertSame(content.viewPager, content.musicFrame.getParent());
		assertSame(content, content.logoButton.getParent());
		assertSame(content, content.unlockView.content);

		// Starting on page 0, three right taps visit pages 1 and 2 and then wrap to 0; a left tap
		// from 0 wraps back to 2.
		int[] forward = { 1, 2, 0 };
		for (int page : forward) {
			content.rightArrow.performClick();
			assertEquals(page, content.currentPage);
			assertEquals(page, content.viewPager.getCurrentItem());
		}
		content.leftArrow.performClick();
		assertEquals(2, content.viewPager.getCurrentItem());
		// A swipe keeps the arrows' count in step.
		content.viewPager.setCurrentItem(1);
		// Moving the pager directly, as a swipe does, must also update currentPage, or the next
		// arrow tap would step from a stale page.
		assertEquals(1, content.currentPage);
	}

	@Test
	public void releasingThePointerInASlotUnlocksWithItsAction() {
		start(1, 2);
		// 530 on the design width lies inside the 445 to 620 band, so only the angle decides the
		// slot.
		int radius = ScreenConfig.scaleWidth(530);
		String[] actions = { "home", "sms", "phone", "camera" };
		double[] degrees = { 60, 75, 105, 120 };
		for (int i = 0; i < 4; i++) {
			// Each drag adds exactly one unlock broadcast, so the i-th unlock belongs to the i-th
			// drag.
			drag(degrees[i], radius);
			Intent sent = unlocks().get(i);
			assertEquals(app.getPackageName(), sent.getStringExtra("theme"));
			assertEquals(1, sent.getIntExtra("type", -1));
			assertEquals(actions[i], sent.getStringExtra("action"));
		}
		// A selection vibrates for 50 ms, which is read back from the shadow vibrator.
		assertEquals(50, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

		// Outside every slot nothing is sent and the pointer goes back.
		drag(90, radius);
		// The drag above at 90 degrees falls in the gap between the sms arc, which ends at 82, and
		// the phone arc, which starts at 97; this one at radius 300 is inside the 445 inner edge.
		// Neither may send anything.
		drag(60, ScreenConfig.scaleWidth(300));
		assertEquals(4, unlocks().size());
		// The left margin is back at half the design width minus half the pointer's width, which
		// puts the pointer horizontally centred.
		assertEquals(ScreenConfig.designWidth / 2 - content.unlockView.pointerParams.width / 2,
				content.unlockView.pointerParams.leftMargin);
		assertEquals(-1, content.unlockView.selectedIndex);
	}

	@Test
	public void slotsAreStrictFifteenDegreeArcsInsideTheRingBand() {
		start(1, 2);
		PointerUnlockView unlock = content.unlockView;
		// degree, radius on the 720 design, selected slot: 52-67 home, 67-82 sms, 97-112 phone,
		// 112-127 camera, radii 445 to 620
		int[][] cases = { { 51, 530, -1 }, { 53, 530, 0 }, { 66, 530, 0 }, { 68, 530, 2 }, { 81, 530, 2 },
				{ 85, 530, -1 }, { 98, 530, 1 }, { 111, 530, 1 }, { 113, 530, 3 }, { 126, 530, 3 },
				{ 128, 530, -1 }, { 60, 440, -1 }, { 60, 450, 0 }, { 60, 615, 0 }, { 60, 625, -1 } };
		// Each case sits a degree or two inside or outside an arc end, or 5 design pixels inside
		// or outside the band, so an off-by-one in the bounds flips a result. The slot indexes run
		// home 0, phone 1, sms 2, camera 3, which is not the order of the angles.
		for (int[] c : cases) {
			int r = ScreenConfig.scaleWidth(c[1]);
			// updateSelection is called directly, so only the hit test is checked, with no touch
			// dispatch, vibration or unlock involved.
			unlock.updateSelection(event(MotionEvent.ACTION_MOVE,
					(float) (unlock.center.x - r * Math.cos(Math.toRadians(c[0]))),
					(float) (unlock.center.y - r * Math.sin(Math.toRadians(c[0])))));
			assertEquals("degree " + c[0] + " radius " + c[1], c[2], unlock.selectedIndex);
		}
	}

	private void monitor(String type, int param) {
		Bundle event = new Bundle();
		event.putString("type", type);
		event.putInt("param", param);
		// onMonitor takes the same Bundle shape the host sends: a type string and an int param.
		root.onMonitor(event);
	}

	@Test
	public void hostEventsReachTheRingAndThePreviewHint() {
		start(1, 2);
		monitor("batterylevel", 40);
		assertEquals(40, ScreenConfig.batteryLevel);
		// While charged (state 3) every level reads as full.
		monitor("batterystate", 3);
		assertEquals(100, ScreenConfig.batteryLevel);
		// A new level that arrives while charged is ignored and still reads 100; once the state
		// returns to 1, the raw level is used again.
		monitor("batterylevel", 20);
		assertEquals(100, ScreenConfig.batteryLevel);
		monitor("batterystate", 1);
		monitor("batterylevel", 20);
		assertEquals(20, ScreenConfig.batteryLevel);
		monitor("call", 2);
		monitor("sms", 5);
		assertEquals(2, ScreenConfig.callState);
		assertEquals(5, ScreenConfig.smsState);

		// Even with showLogoHint true, the hint stays hidden until a themepreview event with param
		// 1 arrives.
		assertEquals(View.GONE, content.logoHint.getVisibility());
		monitor("themepreview", 1);
		assertEquals(View.VISIBLE, content.logoHint.getVisibility());
	}

	@Test
	public void timeTickRefreshesTheClockIn12Or24HourText() {
		// An istime24 value of 0 selects the 12-hour clock.
		start(0, 2);
		DateInfoLayout header = (DateInfoLayout) ((ClockWeatherView) content.getChildAt(0)).getChildAt(0);
		// Overwriting the text means the assertion below can pass only if the tick redrew the
		// clock.
		header.timeLayout.timeText.setText("x");
		app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		idle();
		// The 12-hour text must show hours 01 to 12, with a separate AM or PM label beside it.
		assertTrue(header.timeLayout.timeText.getText().toString().matches("(0[1-9]|1[0-2]):[0-5]\\d"));
		assertTrue(header.timeLayout.amPmText.getText().toString().matches("AM|PM"));
		assertTrue(header.dateText.getText().toString().contains(android.text.format.DateFormat.format("MMM dd", new Date())));

		// onDestroy unregisters the first screen's receivers before the second start, so only one
		// screen reacts to later ticks.
		root.onDestroy();
		start(1, 2);
		header = (DateInfoLayout) ((ClockWeatherView) content.getChildAt(0)).getChildAt(0);
		// In 24-hour mode the am/pm view is never created, so its field stays null.
		assertNull(header.timeLayout.amPmText);
		// The first two characters are the current hour, zero-padded; at 9 o'clock, for example,
		// they read "09".
		assertEquals(String.format("%02d", new Date().getHours()), header.timeLayout.timeText.getText().toString().substring(0, 2));
	}

	private String text(View v) {
		return ((android.widget.TextView) v).getText().toString();
	}

	@Test
	public void storedWeatherShowsInTheChosenUnitAndFollowsUpdates() {
		WeatherDataBean bean = new WeatherDataBean();
		bean.setmCityName("Paris");
		bean.setmWeatherType(7);
		bean.setmWeatherCurrT(21.5f);
		bean.setmWeatherLowT(10f);
		bean.setmWeatherHighT(25f);
		// The bean is saved before start, so the panel renders it on startup rather than waiting
		// for an update.
		new WeatherDataStore(app).saveWeatherData(bean);
		start(1, 2);
		WeatherPanel panel = (WeatherPanel) content.pages[0];
		// A temperature of 21.5 shows as 21, so the value is truncated, not rounded.
		assertEquals("21 °C", text(panel.currentTemp));
		assertEquals("10 °C", text(panel.lowTemp));
		assertEquals("25 °C", text(panel.highTemp));
		assertEquals("RAINY", text(panel.weatherDescription));
		// Weather type 7 maps to both the RAINY text and the rainy drawable.
		assertEquals(R.drawable.rainy, shadowOf(panel.weatherIcon.getDrawable()).getCreatedFromResId());
		DateInfoLayout header = (DateInfoLayout) ((ClockWeatherView) content.getChildAt(0)).getChildAt(0);
		assertEquals("PARIS", text(header.cityText));
		List<String> started = new ArrayList<String>();
		for (Intent i : shadowOf(app).getAllStartedServices()) {
			started.add(i.getComponent().getClassName());
		}
		assertTrue(started.contains(WeatherService.class.getName()));
		boolean asked = false;
		// getBooleanExtra defaults to true, so a broadcast counts only when the flag is present
		// and false, meaning a non-forced refresh was requested; |= keeps any earlier match.
		for (Intent i : shadowOf(app).getBroadcastIntents()) {
			asked |= "com.evrotia.goscreenlock.theme.pointer.getjar.weatherreflush".equals(i.getAction())
					&& !i.getBooleanExtra("weather_isforce_reflush", true);
		}
		assertTrue(asked);

		// Fahrenheit chosen, then the locale's unit (English: Fahrenheit), on each update.
		for (int unit : new int[] { 1, 0 }) {
			ContentValues values = new ContentValues();
			values.put(MyProvider.columns[0], "" + unit);
			app.getContentResolver().insert(MyProvider.contentUri, values);
			app.sendBroadcast(new Intent(WeatherService.ACTION_WEATHER_UPDATED));
			idle();
			// 21.5 °C is 21.5 * 9 / 5 + 32 = 70.7 °F, shown truncated as 70, and 10 °C is exactly
			// 50 °F. Both unit values must give this result after an update broadcast.
			assertEquals("70 °F", text(panel.currentTemp));
			assertEquals("50 °F", text(panel.lowTemp));
		}

		// Codes 2 to 8 have their own text; others read unknown.
		String[] names = { "UNKNOWN", "SUNNY", "CLOUDY", "OVERCAST", "SNOWY", "FOG", "RAINY", "THUNDERSTORM", "UNKNOWN" };
		// Names are looked up as names[type - 1], so types 1 and 9, which fall outside 2 to 8,
		// read UNKNOWN.
		for (int type = 1; type <= 9; type++) {
			Bundle weather = new Bundle();
			weather.putInt("type", type);
			root.updateWeatherInfos(weather);
			assertEquals(names[type - 1], text(panel.weatherDescription));
		}
	}

	@Test
	public void knobSetsTheVolumeAndHoldsThePager() {
		start(1, 2);
		VolumeKnobFrame bar = content.musicFrame.volumeSlider.volumeBar;
		int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// The knob track is 352 on the design-height scale, and the knob's horizontal position
		// maps linearly to volume.
		int track = ScreenConfig.scaleHeight(352);
		bar.knob.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 0, 0));
		// Moving to two thirds of the track plus one pixel sets the volume to max*2/3. With a max
		// of 15 that is 10, and the knob then sits at track*10/15, the position of the whole step
		// rather than of the raw touch.
		bar.knob.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, track * 2 / 3 + 1, 0));
		assertEquals(max * 2 / 3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(track * (max * 2 / 3) / max, bar.knobParams.leftMargin);
		// While the knob is held, touchEnabled is false and the pager refuses to intercept, so
		// dragging the knob does not also flip pages.
		assertFalse(content.touchEnabled);
		assertFalse(content.viewPager.onInterceptTouchEvent(event(MotionEvent.ACTION_MOVE, 10, 10)));
		bar.knob.dispatchTouchEvent(event(MotionEvent.ACTION_UP, track * 2 / 3 + 1, 0));
		assertTrue(content.touchEnabled);

		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
		app.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION"));
		idle();
		// An outside volume change to 3 moves the knob to track*3/max once the volume-changed
		// broadcast is handled.
		assertEquals(track * 3 / max, bar.knobParams.leftMargin);
	}

	@Test
	public void firstLogoTapClearsTheHintAndLaterTapsOpenTheThemeSettings() {
		start(1, 2);
		// The preview event shows the hint first, so the first tap has a hint to clear.
		monitor("themepreview", 1);
		content.logoButton.performClick();
		assertFalse(ThemeFlags.showLogoHint);
		assertEquals(View.GONE, content.logoHint.getVisibility());
		// The first tap only clears the hint and the flag; it sends nothing.
		assertTrue(unlocks().isEmpty());
		content.logoButton.performClick();
		assertEquals("themepreview", unlocks().get(0).getStringExtra("action"));
		assertEquals(1, unlocks().get(0).getIntExtra("type", -1));
	}

	@Test
	public void destroyUnregistersTheReceiversAndReleasesTheCache() {
		// Receivers registered before start are the manifest ones; the screen must add its own on
		// start and remove exactly those on destroy.
		List<Object> manifestReceivers = receivers();
		start(1, 2);
		assertTrue(receivers().size() > manifestReceivers.size());
		// CacheManager is a singleton, and a bitmap fetched through it must be recycled once the
		// screen is destroyed.
		android.graphics.Bitmap cached = CacheManager.getInstance().getBitmap(app.getResources(), R.drawable.vol_up);
		root.onDestroy();
		assertEquals(manifestReceivers, receivers());
		assertTrue(cached.isRecycled());
	}

	private List<Object> receivers() {
		List<Object> found = new ArrayList<Object>();
		for (org.robolectric.shadows.ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
			found.add(w.broadcastReceiver);
		}
		return found;
	}
}
