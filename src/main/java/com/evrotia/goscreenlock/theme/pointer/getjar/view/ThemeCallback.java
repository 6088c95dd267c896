/*
 * Lifecycle and update callbacks that a theme view receives; the calls that take settings get the
 * host's Bundle, and ThemeConfig keeps the single registered instance.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.view;

import android.os.Bundle;

public interface ThemeCallback {

	public void onStart(Bundle settings);

	public void onStop();

	public void onResume();

	public void onPause();

	public void onDestroy();

	public void onColorChange();

	public void onMonitor(Bundle settings);

	public void updateWeatherInfos(Bundle settings);

	public void updateDateTime();

	public void onShow();
}
