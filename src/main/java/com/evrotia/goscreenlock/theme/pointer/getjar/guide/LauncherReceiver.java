/*
 * Handles the first launcher reminder broadcast: if a data path exists, neither launcher is
 * installed and no marker file is present, it posts a notification that opens ViewPageActivity. It
 * then calls markNotified and schedules a second alarm ten days later.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.guide;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.evrotia.goscreenlock.theme.pointer.getjar.InstalledAppChecker;
import com.evrotia.goscreenlock.theme.pointer.getjar.R;

import java.io.File;

public class LauncherReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		final String packageName = context.getApplicationInfo().packageName;
		// Only the action built from this app's package name plus the suffix is handled; any other
		// action is ignored.
		if (intent.getAction().equals(packageName + ".action.launcher_ad_first"))
		{

			String filePath = InstalledAppChecker.getDataPath();
			Log.d("guide_log", "path : " + filePath);
			// A null data path stops all work, including the marker check and the alarm.
			if (filePath != null)
			{
				if (!InstalledAppChecker.isLauncherInstalled(context) && !InstalledAppChecker.isAlternateLauncherInstalled(context))
				{
					// The notification is only shown once; the marker file records that it was sent
					if (new File(filePath + "NotificationInfo.txt").exists())
					{
						return;
					}
					String tickerTextString = context.getResources().getString(R.string.app_name);
					try
					{
						Intent notificationIntent = new Intent(context, ViewPageActivity.class);
						notificationIntent.putExtra("type_download_launcher", 1);
						notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
						Log.d("guide_log", "sendNotification start");
						PendingIntent pi = PendingIntent.getActivity(context, 0, notificationIntent, 0);
						Notification n = new Notification(R.drawable.icon, tickerTextString, System.currentTimeMillis());
						n.setLatestEventInfo(
								context,
								context.getResources().getString(R.string.app_name),
								context.getResources().getString(R.string.notification_content), pi);
						// Auto-cancel removes the notification once the user taps it.
						n.flags |= Notification.FLAG_AUTO_CANCEL;
						NotificationManager nm = (NotificationManager) context
								.getSystemService(Context.NOTIFICATION_SERVICE);
						nm.notify(1, n);
						Log.d("guide_log", "sendNotification end");

					}
					catch (Exception e)
					{
						// A failure while building or posting is only printed; markNotified and
						// the next alarm still run.
						e.printStackTrace();
					}
					InstalledAppChecker.markNotified(filePath,context);
					// 10 × 24 × 60 × 60 × 1000 = 864,000,000 ms, which is ten days before the
					// second-stage action fires.
					InstalledAppChecker.scheduleAlarm(context, 10 * 24 * 60 * 60 * 1000L, ".action.launcher_ad_second");
				}
			}
		}
	}
}
