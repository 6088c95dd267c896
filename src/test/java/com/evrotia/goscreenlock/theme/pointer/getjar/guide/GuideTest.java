/*
 * Robolectric tests of the guide activity. They cover its auto-advancing three-page pager and the
 * preview, install and apply buttons, which open either the install prompt or the installed
 * locker. They also cover the first-start alarm chain that posts one launcher notification and the
 * dialog shown for the download type. The pager test mixes real sleeps with looper idling because
 * page changes come from a background thread. clickInstallButtons is shared, so the same four
 * clicks are checked against both the prompt and the locker outcome.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.guide;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.evrotia.goscreenlock.theme.pointer.getjar.GOScreenLockInstallDialog;
import com.evrotia.goscreenlock.theme.pointer.getjar.InstalledAppChecker;
import com.evrotia.goscreenlock.theme.pointer.getjar.PreviewTheme;
import com.evrotia.goscreenlock.theme.pointer.getjar.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class GuideTest {
	/**
	 * Package prefix of the launcher-ad alarm actions.
	 */
	private static final String PKG = "com.evrotia.goscreenlock.theme.pointer.getjar";
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void pagesTurnWhileShownAndPollingStopsWithActivity() throws Exception {
		ActivityController<ViewPageActivity> c = Robolectric.buildActivity(ViewPageActivity.class).setup();
		ViewPager pager = (ViewPager) c.get().findViewById(R.id.guide_pager);
		assertEquals(3, pager.getAdapter().getCount());
		// The polling thread posts its first refresh at once
		long end = System.currentTimeMillis() + 3000;
		while (pager.getCurrentItem() == 0 && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		int shown = pager.getCurrentItem();
		assertNotEquals(0, shown);
		c.stop();
		// onStop must set the activity's own stopped field.
		assertTrue(c.get().stopped);
		// 1.7 s of real time gives any further posts the chance to arrive; the page must still be
		// the one shown at stop.
		Thread.sleep(1700);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(shown, pager.getCurrentItem());
		// After the last page comes the first
		pager.setCurrentItem(2, false);
		// A message with what 4 goes straight to the handler to run the advance step without the
		// thread; from page 2 it must wrap to 0.
		c.get().handler.sendEmptyMessage(4);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, pager.getCurrentItem());
	}

	/** The bottom bar's install and the last page's install and apply, clicked in turn; then a new guide's apply. */
	static List<Intent> clickInstallButtons(ViewPageActivity a) {
		List<Intent> started = new ArrayList<Intent>();
		a.findViewById(R.id.guide_install).performClick();
		started.add(shadowOf(a).getNextStartedActivity());
		// Install leaves the guide open; the apply buttons below finish it.
		assertFalse(a.isFinishing());
		ViewPager pager = (ViewPager) a.findViewById(R.id.guide_pager);
		pager.setCurrentItem(2, false);
		// The pager holds several page views as children; the one whose button row is visible is
		// taken as the last page.
		View last = null;
		for (int i = 0; i < pager.getChildCount(); i++) {
			View buttons = pager.getChildAt(i).findViewById(R.id.guide_page_buttons);
			if (buttons.getVisibility() == View.VISIBLE) last = buttons;
		}
		last.findViewById(R.id.guide_page_install).performClick();
		started.add(shadowOf(a).getNextStartedActivity());
		assertFalse(a.isFinishing());
		last.findViewById(R.id.guide_page_apply).performClick();
		started.add(shadowOf(a).getNextStartedActivity());
		assertTrue(a.isFinishing());
		// A fresh guide is needed because the first has finished; its bottom-bar apply is the
		// fourth click.
		ViewPageActivity b = Robolectric.buildActivity(ViewPageActivity.class).setup().get();
		b.findViewById(R.id.guide_apply).performClick();
		started.add(shadowOf(b).getNextStartedActivity());
		assertTrue(b.isFinishing());
		return started;
	}

	@Test
	public void buttonsOpenPreviewAndInstallPromptOrTheInstalledLocker() {
		ViewPageActivity a = Robolectric.buildActivity(ViewPageActivity.class).setup().get();
		a.findViewById(R.id.guide_preview).performClick();
		assertEquals(PreviewTheme.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// Without the locker: the prompt is its own enabled activity, so it outlives the guide
		ComponentName prompt = new ComponentName(app, GOScreenLockInstallDialog.class);
		for (Intent started : clickInstallButtons(a)) {
			// All four clicks start the prompt component itself, not the market or the locker.
			assertEquals(prompt, started.getComponent());
		}
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager().getComponentEnabledSetting(prompt));
		// With the locker: no prompt, the locker opens
		ComponentName locker = new ComponentName(InstalledAppChecker.LOCKER_PACKAGE, "Main");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(locker);
		IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
		main.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(locker, main);
		// Clears the dialog record so the final null check sees only dialogs from this second
		// round.
		ShadowDialog.reset();
		for (Intent started : clickInstallButtons(Robolectric.buildActivity(ViewPageActivity.class).setup().get())) {
			assertEquals(locker, started.getComponent());
			// Every locker launch carries FLAG_ACTIVITY_NEW_TASK.
			assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		}
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void firstStartSchedulesLauncherAdWhichNotifiesOnce() throws Exception {
		// The launcher ad runs only with mounted storage, as the next test checks.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(AlarmManager.class));
		Robolectric.buildActivity(ViewPageActivity.class).setup();
		// The count stays 1 after a second start, so the first alarm is scheduled only once.
		assertEquals(1, alarms.getScheduledAlarms().size());
		Robolectric.buildActivity(ViewPageActivity.class).setup();
		assertEquals(1, alarms.getScheduledAlarms().size());
		ShadowAlarmManager.ScheduledAlarm first = alarms.getNextScheduledAlarm();
		assertEquals(PKG + ".action.launcher_ad_first", shadowOf(first.operation).getSavedIntent().getAction());

		// The alarm fires: one notification opening the guide with the download type
		first.operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(NotificationManager.class)).getAllNotifications();
		assertEquals(1, posted.size());
		Intent open = shadowOf(posted.get(0).contentIntent).getSavedIntent();
		assertEquals(ViewPageActivity.class.getName(), open.getComponent().getClassName());
		// The notification opens the guide with type_download_launcher 1, the extra that makes the
		// guide show the launcher dialog.
		assertEquals(1, open.getIntExtra("type_download_launcher", 0));
		// The marker file written here is what stops a second round below.
		assertTrue(new File(InstalledAppChecker.getDataPath() + "NotificationInfo.txt").exists());
		// Handling the first alarm schedules the second one.
		assertEquals(PKG + ".action.launcher_ad_second", shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent().getAction());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));

		// The marker stops a second round
		app.sendBroadcast(new Intent(PKG + ".action.launcher_ad_first"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, shadowOf((NotificationManager) app.getSystemService(NotificationManager.class)).getAllNotifications().size());
	}

	@Test
	public void launcherAdSkipsWithoutStorageWithLauncherOrOtherAction() {
		NotificationManager nm = app.getSystemService(NotificationManager.class);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		app.sendBroadcast(new Intent(PKG + ".action.launcher_ad_first"));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		app.sendBroadcast(new Intent(PKG + ".action.launcher_ad_second"));
		PackageInfo launcher = new PackageInfo();
		launcher.packageName = InstalledAppChecker.ALTERNATE_LAUNCHER_PACKAGE;
		shadowOf(app.getPackageManager()).installPackage(launcher);
		app.sendBroadcast(new Intent(PKG + ".action.launcher_ad_first"));
		shadowOf(Looper.getMainLooper()).idle();
		// After the three broadcasts, nothing may be posted, no marker may be written, and the
		// process must survive.
		assertEquals(0, shadowOf(nm).getAllNotifications().size());
		assertFalse(new File(InstalledAppChecker.getDataPath() + "NotificationInfo.txt").exists());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void downloadTypeOffersLauncherMarketPage() {
		Intent i = new Intent(app, ViewPageActivity.class).putExtra("type_download_launcher", 1);
		ViewPageActivity a = Robolectric.buildActivity(ViewPageActivity.class, i).setup().get();
		// type_download_launcher 1 makes the guide show the launcher message dialog during setup.
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.guide_launcher_message), shadowOf(d).getMessage());
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The positive button opens the market page of LAUNCHER_PACKAGE.
		assertEquals("market://details?id=" + InstalledAppChecker.LAUNCHER_PACKAGE, shadowOf(a).getNextStartedActivity().getDataString());
	}
}
