/*
 * Scroller whose scrolls always run for a fixed 200 ms, whatever duration the caller passes or
 * omits.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.guide;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public final class FixedDurationScroller
  extends Scroller
{
  private int scrollDuration = 200;
  
  public FixedDurationScroller(Context context, Interpolator interpolator)
  {
    super(context, interpolator);
  }
  
  // The requested duration is ignored; every scroll uses scrollDuration
  @Override
  public final void startScroll(int startX, int startY, int dx, int dy, int duration)
  {
    super.startScroll(startX, startY, dx, dy, this.scrollDuration);
  }
  
  @Override
  public final void startScroll(int startX, int startY, int dx, int dy)
  {
    // The four-argument form would otherwise use the Scroller default duration, so it is
    // overridden too.
    super.startScroll(startX, startY, dx, dy, this.scrollDuration);
  }
}
