/*
 * Dispatches messages to the page activity: a message whose what is 4 calls its refreshPage, and
 * any other code is ignored.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.guide;

import android.os.Handler;
import android.os.Message;

final class ActivityHandler extends Handler
{
  final ViewPageActivity activity;
  
  ActivityHandler(ViewPageActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void handleMessage(Message message)
  {
    switch (message.what)
    {
    case 4:
      this.activity.refreshPage();
      break;
    default:
      break;
    }
  }
}
