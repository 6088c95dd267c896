package com.evrotia.goscreenlock.theme.pointer.getjar;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Asks to install the locker. Enabled as a launcher entry by ComponentControlReceiver; as an
 * activity it only shows the dialog and finishes with it.
 */
public class GOScreenLockInstallDialog extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showInstallDialog(this).setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				finish();
			}
		});
	}

	/**
	 * Shows the dialog over the activity; its positive button opens the locker's market page.
	 */
	public static AlertDialog showInstallDialog(final Activity activity) {
		return new AlertDialog.Builder(activity)
				.setTitle(R.string.install_locker_title)
				.setMessage(R.string.install_locker_message)
				.setPositiveButton(R.string.install_locker_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id=" + InstalledAppChecker.LOCKER_PACKAGE));
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						activity.startActivity(intent);
					}
				})
				.setNegativeButton(R.string.install_locker_cancel, null)
				.show();
	}
}
