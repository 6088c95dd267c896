package com.evrotia.goscreenlock.theme.pointer.getjar.guide;

import android.view.View;

import com.evrotia.goscreenlock.theme.pointer.getjar.GOScreenLockInstallDialog;

/**
 * Opens the install dialog (or the installed locker) and leaves the activity open.
 */
final class InstallDialogListener
  implements View.OnClickListener
{
  final ViewPageActivity activity;
  
  InstallDialogListener(ViewPageActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
	  GOScreenLockInstallDialog.showInstallDialog(this.activity);
  }
}
