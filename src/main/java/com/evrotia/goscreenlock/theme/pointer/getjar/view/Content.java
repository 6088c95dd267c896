/*
 * Lays out the lock screen's body and routes host calls to it. The header, the page container, the
 * logo hint, the logo and the full-screen unlock view are added in that order, so the unlock view
 * draws on top and gets touches first. The three page frames live in the pager, not among
 * Content's children, so handOn delivers every call to them directly after relaying it to the
 * children. The pager's adapter and listener read pages and write currentPage.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.pointer.getjar.R;
import com.evrotia.goscreenlock.theme.pointer.getjar.unlocker.UnlockLauncher;
import com.evrotia.goscreenlock.theme.pointer.getjar.util.ThemeFlags;

/**
 * Lock screen body: the clock header, three pages (weather, music, switches) with arrows, the logo
 * and the unlock ring. Fields set in initViews have no initializers, which would clear them.
 */
public final class Content extends TimeTickFrame {

	TouchLockViewPager viewPager;
	View leftArrow;
	View rightArrow;
	/**
	 * Index into pages of the page on screen, 0 to 2; the pager's listener updates it on every
	 * selection.
	 */
	int currentPage;
	/**
	 * True while the pager may swipe; VolumeKnobView clears it while the knob is held.
	 */
	boolean touchEnabled = true;
	View slideView;
	Animation expandAnimation;
	Animation collapseAnimation;
	ComFrame[] pages;
	MusicFrame musicFrame;
	RotatingLogoButton logoButton;
	TextView logoHint;
	PointerUnlockView unlockView;

	public Content(Context context) {
		super(context);
		// A MUSIC or GALLERY launch shows its Selector over the lock screen.
		UnlockLauncher.container = this;
	}

	@Override
	protected final void initViews() {
		Context context = getContext();
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP);
		// Every offset and size, widths included, is a design value scaled through
		// ScreenConfig.scaleHeight, so the layout follows the screen height.
		lp.topMargin = ScreenConfig.scaleHeight(40);
		addView(new ClockWeatherView(context), lp);

		musicFrame = new MusicFrame(context);
		// The array order is the page order: 0 weather, 1 music, 2 switches.
		pages = new ComFrame[] { new WeatherPanel(context), musicFrame, new SwitchPanel(context) };
		viewPager = new TouchLockViewPager(this, context);
		leftArrow = newArrow("<", Gravity.LEFT);
		leftArrow.setOnClickListener(new PrevPageClickListener(this));
		rightArrow = newArrow(">", Gravity.RIGHT);
		rightArrow.setOnClickListener(new NextPageClickListener(this));
		lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				ScreenConfig.scaleHeight(640), Gravity.TOP);
		lp.topMargin = ScreenConfig.scaleHeight(180);
		// The page area is 640 design units high and starts 180 units from the top, below the
		// header at 40.
		addView(new PageContainer(this, context), lp);
		musicFrame.setContent(this);

		logoHint = new TextView(context);
		logoHint.setText(R.string.logo_hint);
		logoHint.setTextColor(Color.WHITE);
		logoHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenConfig.scaleHeight(25));
		// Hidden until onThemePreview shows it.
		logoHint.setVisibility(View.GONE);
		lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		lp.bottomMargin = ScreenConfig.scaleHeight(430);
		addView(logoHint, lp);

		logoButton = new RotatingLogoButton(context);
		logoButton.hint = logoHint;
		lp = new FrameLayout.LayoutParams(ScreenConfig.scaleHeight(80), ScreenConfig.scaleHeight(80),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		lp.bottomMargin = ScreenConfig.scaleHeight(345);
		addView(logoButton, lp);
		// The expanded ring covers the logo, so the logo fades while the pointer is held.
		slideView = logoButton;
		expandAnimation = new AlphaAnimation(1, 0);
		expandAnimation.setDuration(300);
		// fillAfter keeps the logo at alpha 0 once it has faded. The collapse fade has no
		// fillAfter, so when it ends the view is back at its own full opacity.
		expandAnimation.setFillAfter(true);
		collapseAnimation = new AlphaAnimation(0, 1);
		collapseAnimation.setDuration(300);

		unlockView = new PointerUnlockView(context);
		// Set before addView, so the view has its Content from the moment it is attached.
		unlockView.content = this;
		addView(unlockView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
	}

	private View newArrow(String text, int side) {
		TextView arrow = new TextView(getContext());
		arrow.setText(text);
		arrow.setTextColor(Color.WHITE);
		arrow.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenConfig.scaleHeight(60));
		arrow.setPadding(ScreenConfig.scaleHeight(20), ScreenConfig.scaleHeight(20),
				ScreenConfig.scaleHeight(20), ScreenConfig.scaleHeight(20));
		arrow.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, side | Gravity.CENTER_VERTICAL));
		return arrow;
	}

	@Override
	void handOn(int call, Bundle bundle) {
		// Children first, then the pages: a call reaches the header and the page container before
		// the page frames.
		super.handOn(call, bundle);
		// The pages sit in the pager, which hands nothing on, and leave it while off-screen.
		for (ComFrame page : pages) {
			deliver(page, call, bundle);
		}
	}

	@Override
	public void onThemePreview() {
		// The hint stays until the first tap on the logo clears the flag.
		if (ThemeFlags.showLogoHint) {
			logoHint.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The pager of the three pages; a swipe keeps currentPage in step.
	 */
	public static class NewViewPager extends ViewPager {

		/**
		 * Wires an adapter over content.pages and a listener that stores the selected index.
		 * content must already hold its pages, since getCount reads the array.
		 */
		public NewViewPager(final Content content, Context context) {
			super(context);
			setAdapter(new PagerAdapter() {
				@Override
				public int getCount() {
					return content.pages.length;
				}

				@Override
				public boolean isViewFromObject(View view, Object object) {
					return view == object;
				}

				@Override
				public Object instantiateItem(ViewGroup container, int position) {
					// The page frame itself is the key object, which isViewFromObject compares by
					// identity. With ViewPager's default of one page kept on either side, page 2
					// is removed while page 0 shows and is added again as the user moves towards
					// it.
					container.addView(content.pages[position]);
					return content.pages[position];
				}

				@Override
				public void destroyItem(ViewGroup container, int position, Object object) {
					container.removeView((View) object);
				}
			});
			setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
				@Override
				public void onPageSelected(int position) {
					// ViewPager reports both swipes and setCurrentItem changes here, so the arrows
					// and swipes agree on the index.
					content.currentPage = position;
				}
			});
		}
	}
}
