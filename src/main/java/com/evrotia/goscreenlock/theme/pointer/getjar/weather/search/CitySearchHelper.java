/*
 * Offline city search over the bundled CSV. Each public call rereads the whole file through
 * readCities, then filters it into the caller's list, which is cleared first. Every result gets
 * country "China" and a null extra.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.weather.search;

import android.content.Context;

import com.evrotia.goscreenlock.theme.pointer.getjar.R;
import com.evrotia.goscreenlock.theme.pointer.getjar.weather.model.CityInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Local look-ups in the China city list shipped with the app (res/raw/china_cities.csv: one
 * "id,name,province,timezone" a line; the ids are the weather server's).
 */
public final class CitySearchHelper {

	/**
	 * Fills list with the cities whose name or province starts with text, ignoring case.
	 */
	public static void matchCities(Context context, String text, List list) {
		list.clear();
		// For example, " Sh " becomes the prefix "sh". An empty or all-space text gives "", which
		// every name starts with, so all cities are listed.
		String prefix = text.trim().toLowerCase(Locale.US);
		for (CityInfo city : readCities(context)) {
			if (city.getCityName().toLowerCase(Locale.US).startsWith(prefix)
					|| city.getState().toLowerCase(Locale.US).startsWith(prefix)) {
				list.add(city);
			}
		}
	}

	/**
	 * Fills list with the cities of the province that the city called name lies in.
	 */
	public static void loadCities(Context context, String name, List list) {
		list.clear();
		List<CityInfo> cities = readCities(context);
		String province = null;
		for (CityInfo city : cities) {
			// The name match ignores case, and the last matching line sets the province. With no
			// match, province stays null, equals(null) is false, and the list stays empty.
			if (city.getCityName().equalsIgnoreCase(name)) {
				province = city.getState();
			}
		}
		for (CityInfo city : cities) {
			if (city.getState().equals(province)) {
				list.add(city);
			}
		}
	}

	private static List<CityInfo> readCities(Context context) {
		List<CityInfo> cities = new ArrayList<CityInfo>();
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(context.getResources()
					.openRawResource(R.raw.china_cities), "UTF-8"));
			try {
				for (String line; (line = in.readLine()) != null;) {
					// Each line needs at least four comma-separated fields, in id, name, province,
					// timezone order.
					String[] f = line.split(",");
					cities.add(new CityInfo(f[0], f[1], f[2], "China", f[3], null));
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			// On a read error the trace is printed and the cities read so far are returned.
			e.printStackTrace();
		}
		return cities;
	}
}
