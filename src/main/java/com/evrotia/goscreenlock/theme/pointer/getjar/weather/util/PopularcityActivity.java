/*
 * onCreate shows a progress dialog and fetches the server's popular list on a worker thread. The
 * result is posted to the main thread and applied by showCities, which dismisses the dialog and
 * refreshes the adapter. A tap saves the CityInfo at that position and finishes with RESULT_OK. A
 * LanguageChangeReceiver is registered only between onPause and onResume.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.weather.util;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.evrotia.goscreenlock.theme.pointer.getjar.R;
import com.evrotia.goscreenlock.theme.pointer.getjar.weather.config.WeatherConfig;
import com.evrotia.goscreenlock.theme.pointer.getjar.weather.model.CityInfo;
import com.evrotia.goscreenlock.theme.pointer.getjar.weather.search.CitySearchTask;

import java.util.ArrayList;

/**
 * The weather server's popular cities. A pick is saved and returned as a result, so the screen
 * that opened this one closes too.
 */
public class PopularcityActivity extends ListActivity {
	LayoutInflater inflater;
	/**
	 * Null until the list arrives, and stays null after a failed load.
	 */
	ArrayList cities;
	boolean hasPending; // the list is still loading
	private ProgressDialog progressDialog;
	private BroadcastReceiver localeReceiver;
	/**
	 * Created on the main thread with the activity, so showCities runs there.
	 */
	private final Handler handler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater = getLayoutInflater();
		setListAdapter(new CityListAdapter.Popular(this));
		progressDialog = ProgressDialog.show(this, getString(R.string.addcity_search_dialog_title),
				getString(R.string.addcity_serach_dialog_content));
		hasPending = true;
		final String config = WeatherConfig.getConfig(this);
		new Thread() {
			public void run() {
				ArrayList found = null;
				try {
					// Any failure, in the request or in parsing, leaves found null.
					found = CitySearchTask.parseCities(CitySearchTask.get(config, "/popular"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				final ArrayList result = found;
				handler.post(new Runnable() {
					public void run() {
						showCities(result);
					}
				});
			}
		}.start();
	}

	// null: the server failed
	void showCities(ArrayList result) {
		hasPending = false;
		cancelProgressDialog();
		if (result == null) {
			Toast.makeText(this, R.string.addcity_search_server_error, Toast.LENGTH_SHORT).show();
			return;
		}
		cities = result;
		((BaseAdapter) getListAdapter()).notifyDataSetChanged();
	}

	void cancelProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		WeatherSettings.saveCity(this, (CityInfo) cities.get(position));
		setResult(RESULT_OK, new Intent());
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The receiver listens only while paused.
		if (localeReceiver != null) {
			// Setting it to null marks it as unregistered, so onDestroy does not unregister it a
			// second time.
			unregisterReceiver(localeReceiver);
			localeReceiver = null;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		localeReceiver = new LanguageChangeReceiver(this);
		// A new receiver is made on each pause. onResume or onDestroy must unregister it, or the
		// registration would outlive the activity.
		registerReceiver(localeReceiver, new IntentFilter(Intent.ACTION_LOCALE_CHANGED));
	}

	@Override
	protected void onDestroy() {
		// A receiver is present here only when the activity is destroyed after a pause without a
		// resume in between.
		if (localeReceiver != null) {
			unregisterReceiver(localeReceiver);
		}
		super.onDestroy();
	}
}
