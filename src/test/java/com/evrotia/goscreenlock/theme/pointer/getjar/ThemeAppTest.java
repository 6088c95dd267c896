/*
 * Robolectric tests of the theme's app-level behaviour. They cover the locker install prompt, the
 * preview activity hosting the lock screen, and the package-removed receiver switching the prompt
 * component on. They also cover the hide-icon broadcast, the exported flags of components another
 * app uses, and two small helper activities. Every test builds its components from the shared
 * application and idles the main looper after broadcasts or clicks, because receivers and posted
 * work run only then.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.evrotia.goscreenlock.theme.pointer.getjar.guide.ViewPageActivity;
import com.evrotia.goscreenlock.theme.pointer.getjar.switcher.SwitcherService;
import com.evrotia.goscreenlock.theme.pointer.getjar.switcher.handler.BrightnessSettingActivity;
import com.evrotia.goscreenlock.theme.pointer.getjar.util.ThemeFlags;
import com.evrotia.goscreenlock.theme.pointer.getjar.view.HideActivity;
import com.evrotia.goscreenlock.theme.pointer.getjar.view.RootView;
import com.evrotia.goscreenlock.theme.pointer.getjar.weather.util.DatabaseContentProvider;
import com.evrotia.goscreenlock.theme.pointer.getjar.weather.util.MyProvider;
import com.evrotia.goscreenlock.theme.pointer.getjar.weather.util.WeatherService;
import com.tapjoy.sdk.android.publisher.TJCOffersWebView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class ThemeAppTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The prompt activity's component, whose enabled state the package receiver changes and the
	 * tests read back.
	 */
	private final ComponentName dialog = new ComponentName(app, GOScreenLockInstallDialog.class);

	@Test
	public void installDialogOpensLockerMarketPageAndClosesItsActivity() {
		ActivityController<GOScreenLockInstallDialog> c = Robolectric.buildActivity(GOScreenLockInstallDialog.class).setup();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		// Nothing is started before the click, so the market intent read below can only come from
		// the positive button.
		assertNull(shadowOf(c.get()).getNextStartedActivity());
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The button's handling may be posted, so the looper is drained before the started
		// activity is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent market = shadowOf(c.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.evrotia.goscreenlock", market.getDataString());
		assertTrue(c.get().isFinishing());
	}

	@Test
	public void previewHostsLockScreenAndClosesOnUnlock() {
		// The static flag is set before the activity is built, so the preview's setup already sees
		// it.
		ThemeFlags.showLogoHint = true;
		ActivityController<PreviewTheme> c = Robolectric.buildActivity(PreviewTheme.class).setup();
		ViewGroup content = (ViewGroup) c.get().findViewById(android.R.id.content);
		RootView root = (RootView) content.getChildAt(0);
		assertTrue(root.getChildCount() > 0);
		// The themepreview event shows the logo hint
		ArrayList<View> hint = new ArrayList<View>();
		root.findViewsWithText(hint, app.getString(R.string.logo_hint), View.FIND_VIEWS_WITH_TEXT);
		// Exactly one view with the hint text: shown, and not added twice.
		assertEquals(1, hint.size());
		assertFalse(c.get().isFinishing());
		// The unlock broadcast is delivered only when the looper idles, so finishing is checked
		// after the idle.
		app.sendBroadcast(new Intent("com.evrotia.goscreenlock.unlock"));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(c.get().isFinishing());
		c.pause().stop().destroy();
	}

	@Test
	public void packageRemovedEnablesInstallDialogOnlyWithoutLockerAndHideIconDisablesGuide() {
		PackageManager pm = app.getPackageManager();
		// The locker isn't installed, so removing its package enables the prompt, and the receiver
		// must not kill the process.
		removed("package:com.evrotia.goscreenlock");
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(dialog));
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		// Resetting to DEFAULT gives a baseline from which a wrongful enable would show.
		pm.setComponentEnabledSetting(dialog, PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, 0);
		PackageInfo locker = new PackageInfo();
		locker.packageName = "com.evrotia.goscreenlock";
		// With the locker installed, removing an unrelated package must leave the prompt at
		// DEFAULT.
		shadowOf(pm).installPackage(locker);
		removed("package:com.example.other");
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, pm.getComponentEnabledSetting(dialog));
		// A data string without a package name counts as "not installed"
		removed("package:");
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(dialog));
		// The locker's request hides the guide's launcher entry
		app.sendBroadcast(new Intent("com.evrotia.goscreenlock.action.hide_theme_icon"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(new ComponentName(app, ViewPageActivity.class)));
	}

	@Test
	public void whatTheLockerHostOpensOrUsesIsExported() throws Exception {
		PackageManager pm = app.getPackageManager();
		assertTrue(pm.getActivityInfo(new ComponentName(app, AppThemeSetActivity.class), 0).exported);
		assertTrue(pm.getActivityInfo(new ComponentName(app, TJCOffersWebView.class), 0).exported);
		assertTrue(pm.getServiceInfo(new ComponentName(app, WeatherService.class), 0).exported);
		assertTrue(pm.getServiceInfo(new ComponentName(app, SwitcherService.class), 0).exported);
		assertTrue(pm.getProviderInfo(new ComponentName(app, MyProvider.class), 0).exported);
		assertTrue(pm.getProviderInfo(new ComponentName(app, DatabaseContentProvider.class), 0).exported);
	}

	// Robolectric drops the manifest filter's data scheme, so the receiver is called as the system calls it
	private void removed(String data) {
		new ComponentControlReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse(data)));
	}

	@Test
	public void hideActivityOpensAirplaneSettingsAndFinishes() {
		Activity a = Robolectric.buildActivity(HideActivity.class).setup().get();
		// The first started intent is the airplane settings screen, and the activity finishes
		// straight after launching it.
		assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
		assertTrue(a.isFinishing());
	}

	@Test
	public void brightnessActivityAppliesSystemBrightnessThenFinishes() {
		// A system brightness of 51 on the 0 to 255 scale becomes 51/255 = 0.2 as the window's
		// brightness fraction.
		Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 51);
		Activity a = Robolectric.buildActivity(BrightnessSettingActivity.class).setup().get();
		assertEquals(0.2f, a.getWindow().getAttributes().screenBrightness, 0.001f);
		// The activity finishes from delayed work, so 20 ms of looper time is advanced before
		// finishing is checked.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
		assertTrue(a.isFinishing());
	}
}
