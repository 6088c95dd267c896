/*
 * Top-level theme view. Each constructor prepares system bar metrics, a WeatherPresenter and the
 * theme style index. onStart, given a non-null settings bundle, loads ScreenConfig, adds the
 * Content view sized to the design width and screen height, then starts the superclass and the
 * presenter and sets a weekday background. onPause and onDestroy forward to the presenter before
 * the superclass, and onDestroy also empties the cache and switcher managers. translucentBar is
 * static, so every RootView shares it and the last write wins.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.evrotia.goscreenlock.theme.pointer.getjar.ThemeSettingProvider;
import com.evrotia.goscreenlock.theme.pointer.getjar.switcher.SwitcherManager;
import com.evrotia.goscreenlock.theme.pointer.getjar.util.CacheManager;
import com.evrotia.goscreenlock.theme.pointer.getjar.util.ChinaRegionChecker;
import com.evrotia.goscreenlock.theme.pointer.getjar.util.SystemBarMetrics;

import java.util.Date;
import java.util.Map;

/**
 * Theme root view.
 */
public class RootView extends ComFrame {

	/**
	 * Created anew on each onStart with a bundle and cleared in onDestroy.
	 */
	private Content contentView;
	private WeatherPresenter weatherPresenter;
	
	/**
	 * 是否使用透明状态栏
	 */
	private static boolean translucentBar = false;

	public RootView(Context context, Map params) {
		super(context);
		try {
			// The flag is read from the params map as a Boolean; a missing key keeps the current
			// value and any lookup or cast failure is swallowed.
			if(params.containsKey("ishidemxnarbar")){
				translucentBar = (Boolean)params.get("ishidemxnarbar");
			}
		} catch (Exception e) {
		}
		initComponents(context);
	}

	public RootView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initComponents(context);
	}

	public RootView(Context context) {
		super(context);
		initComponents(context);
	}

	@Override
	protected final void initViews() {
	}

	/**
	 * Shared by all three constructors; registers this view as ThemeConfig's listener and reads
	 * the style index from the theme settings provider.
	 */
	private void initComponents(Context context) {
	    SystemBarMetrics.init(context);
		weatherPresenter = new WeatherPresenter(context, this);
		ThemeConfig.setListener(this);
		ThemeConfig.styleIndex = ThemeSettingProvider.getThemeStyle(getContext());
	}

	@Override
	public void onStart(Bundle bundle) { 
		if (null != bundle) {
			// The bundle value replaces whatever the constructor's params map set.
			translucentBar = bundle.getBoolean("translucentSysBar");
			// Settings must load before Content is built and before the layout params read
			// designWidth and screenHeight.
			ScreenConfig.loadSettings(getContext(), bundle);
			contentView = new Content(getContext());
			
			FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(ScreenConfig.designWidth, ScreenConfig.screenHeight,
					Gravity.TOP | Gravity.LEFT);
			// With a translucent status bar and not full screen, content is pushed down by the
			// status bar height so it is not drawn under the bar.
			if(translucentBar && !ScreenConfig.fullScreen) {
				param.topMargin = SystemBarMetrics.statusBarHeight;
			}
			
			addView(contentView, param);
			
			// A nonzero lockbg value clears the background drawable.
			if (bundle.getInt("lockbg") != 0) {
				setBackgroundDrawable(null);
			}
			
			super.onStart(bundle);
			if (null != weatherPresenter) {
				weatherPresenter.onStart(bundle);
			}
			
			this.onColorChange();
			
			// When the useCache flag is false onShow runs immediately; otherwise onStart does not
			// call it.
			final boolean bUseBitmapCache = bundle.getBoolean("useCache");
			
			if(!bUseBitmapCache) {
				onShow();
			}
		}
	}

	@Override
	public void onColorChange() {
		// Date.getDay returns 0 for Sunday through 6 for Saturday; Sunday is remapped to 7, so
		// Monday loads bg_1 and Sunday bg_7.
		int dayIndex = new Date().getDay();
		dayIndex = (0 == dayIndex) ? 7 : dayIndex;
		setBackgroundResource(ChinaRegionChecker.getDrawableId(getContext(), "bg_" + dayIndex));
		
		super.onColorChange();
	}

	@Override
	public void onPause() {
		if (null != weatherPresenter) {
			weatherPresenter.onPause();
		}
		super.onPause();
	}

	@Override
	public void onDestroy() {
		
		// Cached data and switchers are cleared before the presenter and superclass are torn down.
		CacheManager.getInstance().clear();
		SwitcherManager.getInstance().clear();

		if (null != weatherPresenter) {
			weatherPresenter.onDestroy();
		}
		super.onDestroy();
		contentView = null;
	}

}
