/*
 * Click listener that asks GOScreenLockInstallDialog to show its dialog for the page activity,
 * then calls finish on that activity in the same click.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.guide;

import android.view.View;

import com.evrotia.goscreenlock.theme.pointer.getjar.GOScreenLockInstallDialog;

final class InstallDialogFinishListener
  implements View.OnClickListener
{
  final ViewPageActivity activity;
  
  InstallDialogFinishListener(ViewPageActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
	  GOScreenLockInstallDialog.showInstallDialog(this.activity);
    this.activity.finish();
  }
}
