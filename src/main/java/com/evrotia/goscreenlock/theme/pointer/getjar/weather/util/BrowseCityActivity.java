/*
 * load fetches each level on a worker thread from the server's browse endpoint. The result is
 * posted back to the main thread through handler and applied by show, which only then updates
 * browseLevel, parents and the lists the adapter reads. A click descends one level with the
 * clicked name as parent, and at level 4 it saves the CityInfo behind the row.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.weather.util;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.evrotia.goscreenlock.theme.pointer.getjar.R;
import com.evrotia.goscreenlock.theme.pointer.getjar.weather.config.WeatherConfig;
import com.evrotia.goscreenlock.theme.pointer.getjar.weather.model.CityInfo;
import com.evrotia.goscreenlock.theme.pointer.getjar.weather.search.CitySearchTask;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Browses the weather server's cities by level: 1 continents, 2 countries, 3 states, 4 cities.
 * Back goes up a level. A city pick is saved and returned as a result, so the screen that
 * opened this one closes too.
 */
public class BrowseCityActivity extends ListActivity {
	LayoutInflater inflater;
	ArrayList<String> cityList = new ArrayList<String>();
	/**
	 * 0 until the first level arrives. onCreate asks for level 1 with an empty parent.
	 */
	int browseLevel = 0;
	boolean pendingAdd; // a level is loading
	private ArrayList cities; // the cities behind cityList at level 4
	/**
	 * For example, at level 3 parents[3] is the country being listed and parents[2] is its
	 * continent, so Back from level 3 reloads level 2 with parents[2].
	 */
	private final String[] parents = new String[5]; // parents[level]: the name that level lists
	private ProgressDialog waitingDialog;
	/**
	 * Created with the activity on the main thread, so the runnables posted to it run there and
	 * may touch views.
	 */
	private final Handler handler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater = getLayoutInflater();
		setListAdapter(new CityListAdapter(this, (byte) 0));
		load(1, "");
	}

	private void load(final int level, final String parent) {
		pendingAdd = true;
		waitingDialog = ProgressDialog.show(this, getString(R.string.addcity_search_dialog_title),
				getString(R.string.addcity_serach_dialog_content));
		final String config = WeatherConfig.getConfig(this);
		new Thread() {
			public void run() {
				ArrayList<String> names = null;
				ArrayList found = null;
				try {
					JSONObject o = CitySearchTask.get(config, "/browse?level=" + level + "&parent="
							+ URLEncoder.encode(parent, "UTF-8"));
					names = new ArrayList<String>();
					// Level 4 answers carry full city records, which are kept for saving. Other
					// levels carry plain name strings under "items".
					if (level == 4) {
						found = CitySearchTask.parseCities(o);
						for (Object city : found) {
							names.add(((CityInfo) city).getCityName());
						}
					} else {
						JSONArray items = o.getJSONArray("items");
						for (int i = 0; i < items.length(); i++) {
							names.add(items.getString(i));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Any failure, even after part of the list was built, resets names to null, so
					// show keeps the current level.
					names = null;
				}
				final ArrayList<String> result = names;
				final ArrayList resultCities = found;
				handler.post(new Runnable() {
					public void run() {
						show(level, parent, result, resultCities);
					}
				});
			}
		}.start();
	}

	// names null: the server failed, the list stays at its level
	void show(int level, String parent, ArrayList<String> names, ArrayList found) {
		pendingAdd = false;
		dismissWaitingDialog();
		if (names == null) {
			Toast.makeText(this, R.string.addcity_search_server_error, Toast.LENGTH_SHORT).show();
			return;
		}
		// The level and parent change only on success, so a failed load leaves Back navigation as
		// it was.
		browseLevel = level;
		parents[level] = parent;
		cityList = names;
		cities = found;
		((BaseAdapter) getListAdapter()).notifyDataSetChanged();
		getListView().setSelection(0);
	}

	void dismissWaitingDialog() {
		if (waitingDialog != null) {
			waitingDialog.dismiss();
		}
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		if (browseLevel == 4) {
			// position indexes cities, which at level 4 holds the records behind the displayed
			// names, in the same order.
			WeatherSettings.saveCity(this, (CityInfo) cities.get(position));
			setResult(RESULT_OK, new Intent());
			finish();
		} else {
			load(browseLevel + 1, cityList.get(position));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes up a level; from the continents it closes the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && browseLevel > 1) {
			// Reloads the parent level from the server instead of reusing the earlier list.
			load(browseLevel - 1, parents[browseLevel - 1]);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
