/*
 * Runs the guide screen: a ViewPager over three preview images, plus buttons wired to the preview
 * and install listener classes. The pager's scroller is swapped by reflection for
 * FixedDurationScroller. Each onStart starts a thread running a PollingRunnable given this
 * activity, and each onStop sets the volatile stopped flag and interrupts that thread. refreshPage
 * and the handler are the package-visible entry points for that thread. onCreate may also show a
 * launcher download prompt, and on the first start only it schedules LauncherReceiver's first
 * alarm.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.guide;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.evrotia.goscreenlock.theme.pointer.getjar.InstalledAppChecker;
import com.evrotia.goscreenlock.theme.pointer.getjar.R;

import java.lang.reflect.Field;

/**
 * Launcher screen: the theme's preview pages, turning every 1.5 s while shown, with the preview
 * and install buttons.
 */
public class ViewPageActivity extends Activity
{
  private static final int[] PAGES = { R.drawable.guide_preview_1, R.drawable.guide_preview_2, R.drawable.guide_preview_3 };
  
  /**
   * Volatile because the main thread writes it and the polling thread reads it; it is true before
   * onStart and again after onStop.
   */
  volatile boolean stopped = true;
  /**
   * refreshPage changes views, so page turns have to reach the main thread, and this handler
   * belongs to the activity for that purpose.
   */
  final Handler handler = new ActivityHandler(this);
  private ViewPager viewPager;
  private Thread pollingThread;
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.guide_main);
    this.viewPager = (ViewPager) findViewById(R.id.guide_pager);
    try
    {
      // Every page turn takes FixedDurationScroller's fixed time
      Field scroller = ViewPager.class.getDeclaredField("mScroller");
      scroller.setAccessible(true);
      scroller.set(this.viewPager, new FixedDurationScroller(this, new DecelerateInterpolator()));
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    this.viewPager.setAdapter(new PagerAdapter()
    {
      @Override
      public int getCount()
      {
        return PAGES.length;
      }
      
      @Override
      public boolean isViewFromObject(View view, Object object)
      {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough here.
        return view == object;
      }
      
      @Override
      public Object instantiateItem(ViewGroup container, int position)
      {
        // The page is inflated with attachToRoot false and added by hand below, because
        // PagerAdapter expects instantiateItem to add the view to the container.
        View page = getLayoutInflater().inflate(R.layout.guide_page, container, false);
        ((ImageView) page.findViewById(R.id.guide_page_image)).setImageResource(PAGES[position]);
        // The last page carries its own install buttons
        if (position == PAGES.length - 1)
        {
          page.findViewById(R.id.guide_page_buttons).setVisibility(View.VISIBLE);
          page.findViewById(R.id.guide_page_install).setOnClickListener(new InstallDialogCopyListener(ViewPageActivity.this));
          page.findViewById(R.id.guide_page_apply).setOnClickListener(new InstallDialogFinishAltListener(ViewPageActivity.this));
        }
        container.addView(page);
        return page;
      }
      
      @Override
      public void destroyItem(ViewGroup container, int position, Object object)
      {
        container.removeView((View) object);
      }
    });
    findViewById(R.id.guide_preview).setOnClickListener(new PreviewThemeClickListener(this));
    findViewById(R.id.guide_install).setOnClickListener(new InstallDialogListener(this));
    findViewById(R.id.guide_apply).setOnClickListener(new InstallDialogFinishListener(this));
    
    // From LauncherReceiver's notification: offer the launcher's download
    if (getIntent().getIntExtra("type_download_launcher", 0) == 1)
    {
      // Only an int extra of exactly 1 shows this prompt; when the extra is absent, the default of
      // 0 skips it.
      new AlertDialog.Builder(this).setMessage(R.string.guide_launcher_message)
        .setPositiveButton(R.string.guide_launcher_ok, new DialogInterface.OnClickListener()
        {
          @Override
          public void onClick(DialogInterface dialog, int which)
          {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + InstalledAppChecker.LAUNCHER_PACKAGE)));
          }
        })
        .setNegativeButton(R.string.install_locker_cancel, null).show();
    }
    
    // On the first start, LauncherReceiver's first round is scheduled a day ahead
    SharedPreferences prefs = getSharedPreferences("guide", MODE_PRIVATE);
    // The flag is written right after the alarm is scheduled, so every later onCreate, rotations
    // included, skips scheduling again.
    if (!prefs.getBoolean("launcher_ad_scheduled", false))
    {
      // 24 * 60 * 60 * 1000L = 86,400,000 ms, one day; the L keeps the product in long arithmetic.
      InstalledAppChecker.scheduleAlarm(this, 24 * 60 * 60 * 1000L, ".action.launcher_ad_first");
      prefs.edit().putBoolean("launcher_ad_scheduled", true).commit();
    }
  }
  
  @Override
  protected void onStart()
  {
    super.onStart();
    // Cleared before the thread starts, so the thread's first check already sees the activity
    // running.
    this.stopped = false;
    // A fresh thread is made on each start, because the previous one was interrupted in onStop.
    this.pollingThread = new Thread(new PollingRunnable(this));
    this.pollingThread.start();
  }
  
  @Override
  protected void onStop()
  {
    this.stopped = true;
    // interrupt makes a sleeping or waiting thread throw InterruptedException instead of waiting
    // out its delay.
    this.pollingThread.interrupt();
    super.onStop();
  }
  
  /**
   * Moves to the next preview page, back to the first after the last.
   */
  void refreshPage()
  {
    // With three pages the order runs 0 to 1, 1 to 2, then 2 back to 0; the turn uses the
    // fixed-duration scroller if it was installed.
    this.viewPager.setCurrentItem((this.viewPager.getCurrentItem() + 1) % PAGES.length);
  }
}
