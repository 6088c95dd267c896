/*
 * Click listener that shows the install dialog and then finishes the page activity, so the guide
 * closes behind the dialog; its body matches InstallDialogFinishListener.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.guide;

import android.view.View;

import com.evrotia.goscreenlock.theme.pointer.getjar.GOScreenLockInstallDialog;

final class InstallDialogFinishAltListener
  implements View.OnClickListener
{
  final ViewPageActivity activity;
  
  InstallDialogFinishAltListener(ViewPageActivity activity)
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
