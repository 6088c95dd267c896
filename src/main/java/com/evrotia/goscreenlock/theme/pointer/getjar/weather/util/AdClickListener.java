/*
 * Click handler that asks ChinaRegionChecker.startActivity to open a market details page for a
 * fixed package id, passing the held Activity and a null second argument.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.weather.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.evrotia.goscreenlock.theme.pointer.getjar.util.ChinaRegionChecker;

/**
 * The weather ad row: opens the weather app's market page.
 */
final class AdClickListener implements View.OnClickListener {
	final Activity activity;

	AdClickListener(Activity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		ChinaRegionChecker.startActivity(activity, null, new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=com.gau.go.launcherex.gowidget.weatherwidget")));
	}
}
