package com.evrotia.goscreenlock.theme.pointer.getjar.guide;

import android.os.Message;

final class PollingRunnable
  implements Runnable
{
  final ViewPageActivity activity;
  
  PollingRunnable(ViewPageActivity activity)
  {
    this.activity = activity;
  }
  
  // Posts a refresh message every 1.5 seconds until the activity stops or the thread is interrupted
  @Override
  public final void run()
  {
    while ((!this.activity.stopped) && (!Thread.currentThread().isInterrupted())) {
      try
      {
        Message message = new Message();
        message.what = 4;
        // The refresh runs on the handler's thread, not on this one.
        this.activity.handler.sendMessage(message);
        Thread.sleep(1500L);
      }
      catch (InterruptedException e)
      {
        // Sleep clears the interrupt flag when it throws; restoring it lets the loop condition end
        // the loop.
        Thread.currentThread().interrupt();
      }
    }
  }
}
