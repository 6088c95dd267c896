/*
 * Sends the user either to the installed locker or to a market prompt for it. The static
 * showInstallDialog asks InstalledAppChecker first and launches the locker when it is present.
 * Otherwise it enables this activity's component and starts it, and onCreate builds an
 * AlertDialog. Any dismissal of that dialog, by either button or by back, finishes the activity.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

/**
 * Asks to install the locker. Enabled as a launcher entry by ComponentControlReceiver; as an
 * activity it only shows the dialog and finishes with it.
 */
public class GOScreenLockInstallDialog extends Activity {

	/**
	 * Shows the dialog; its positive button opens the locker's market page.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new AlertDialog.Builder(this)
				.setTitle(R.string.install_locker_title)
				.setMessage(R.string.install_locker_message)
				.setPositiveButton(R.string.install_locker_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id=" + InstalledAppChecker.LOCKER_PACKAGE));
						// NEW_TASK opens the market page in its own task, apart from this
						// activity, which finishes as soon as the dialog is dismissed.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					}
				})
				.setNegativeButton(R.string.install_locker_cancel, null)
				.show().setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						// Every way of closing the dialog ends here, the positive button included,
						// so no empty activity window is left behind.
						finish();
					}
				});
	}

	/**
	 * Opens the locker when it is installed; otherwise enables and starts this activity, so the
	 * prompt stays on screen even when the caller finishes.
	 */
	public static void showInstallDialog(Activity activity) {
		PackageManager pm = activity.getPackageManager();
		if (InstalledAppChecker.isLockerInstalled(activity)) {
			Intent launch = pm.getLaunchIntentForPackage(InstalledAppChecker.LOCKER_PACKAGE);
			// getLaunchIntentForPackage gives null when the package has no launcher activity; then
			// nothing is started and the method still returns.
			if (launch != null) {
				launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivity(launch);
			}
			return;
		}
		ComponentName dialog = new ComponentName(activity, GOScreenLockInstallDialog.class);
		// The component has to be enabled before startActivity, since a disabled activity cannot
		// be started; DONT_KILL_APP keeps the running process alive through the change.
		pm.setComponentEnabledSetting(dialog, PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
				PackageManager.DONT_KILL_APP);
		activity.startActivity(new Intent().setComponent(dialog));
	}
}
