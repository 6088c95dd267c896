/*
 * Click listener that starts the PreviewTheme activity from the page activity, with
 * FLAG_ACTIVITY_NEW_TASK set; the page activity itself stays open.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.guide;

import android.content.Intent;
import android.view.View;

import com.evrotia.goscreenlock.theme.pointer.getjar.PreviewTheme;

final class PreviewThemeClickListener
  implements View.OnClickListener
{
  final ViewPageActivity activity;
  
  PreviewThemeClickListener(ViewPageActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    Intent intent = new Intent(this.activity, PreviewTheme.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    this.activity.startActivity(intent);
  }
}
