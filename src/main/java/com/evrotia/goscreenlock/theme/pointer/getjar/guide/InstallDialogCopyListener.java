/*
 * Click listener that opens the install dialog from the page activity and leaves the activity
 * running, unlike the listeners that also finish it.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.guide;

import android.view.View;

import com.evrotia.goscreenlock.theme.pointer.getjar.GOScreenLockInstallDialog;

final class InstallDialogCopyListener
  implements View.OnClickListener
{
  final ViewPageActivity activity;
  
  InstallDialogCopyListener(ViewPageActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
	  GOScreenLockInstallDialog.showInstallDialog(this.activity);
  }
}
