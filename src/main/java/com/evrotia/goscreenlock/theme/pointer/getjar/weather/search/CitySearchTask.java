/*
 * run checks the network, then fetches one page through get. It turns the page's "cities" array
 * into CityInfo objects via parseCities, wraps them in a CityListResponse linked to the previous
 * page, and reports to the listener from the worker thread. get and parseCities are static, and
 * the browse and popular screens also use them.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.weather.search;

import android.content.Context;

import com.evrotia.goscreenlock.theme.pointer.getjar.NetworkChecker;
import com.evrotia.goscreenlock.theme.pointer.getjar.weather.model.CityInfo;
import com.evrotia.goscreenlock.theme.pointer.getjar.weather.model.CityListResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Searches the weather server's cities by name (config = the server's address) on a background
 * thread, one page at a time. After stop() nothing more reaches the listener.
 */
public class CitySearchTask implements Runnable {
	private final Context context;
	private final CitySearchListener listener;
	private final String keyword;
	private final String config;
	private final int page;
	private final CityListResponse previous;
	/**
	 * Volatile, so a stop() from another thread is seen by the worker. Each listener call checks
	 * it first.
	 */
	private volatile boolean stopped = false;

	public CitySearchTask(Context context, CitySearchListener listener, String keyword,
			String config) {
		// A first search asks for page 1 and has no previous page, so its result is not a
		// load-more page.
		this(context, listener, keyword, config, 1, null);
	}

	/**
	 * Fetches the page that response.nextPage() asked for; the result links back to response.
	 */
	public CitySearchTask(Context context, CitySearchListener listener,
			CityListResponse response) {
		// For example, a response for page 2 on which nextPage() was called asks for page 3. The
		// new result's previous is that response, so its isLoadMore is true.
		this(context, listener, response.getKeyword(), response.getConfig(),
				response.getRequestedPage(), response);
	}

	private CitySearchTask(Context context, CitySearchListener listener, String keyword,
			String config, int page, CityListResponse previous) {
		this.context = context;
		this.listener = listener;
		this.keyword = keyword;
		this.config = config;
		this.page = page;
		this.previous = previous;
	}

	public void execute() {
		new Thread(this).start();
	}

	public void stop() {
		stopped = true;
	}

	public void run() {
		if (!NetworkChecker.isNetworkAvailable(context)) {
			if (!stopped) {
				listener.onNoNetwork();
			}
			return;
		}
		CityListResponse response;
		try {
			JSONObject o = get(config, "/search?q=" + URLEncoder.encode(keyword, "UTF-8")
					+ "&page=" + page);
			// The page stored is the one the server echoes back, not the one requested. A missing
			// page, hasNext or cities key throws, and the run ends as onServerError.
			response = new CityListResponse(keyword, config, o.getInt("page"),
					o.getBoolean("hasNext"), parseCities(o), previous);
		} catch (Exception e) {
			e.printStackTrace();
			if (!stopped) {
				listener.onServerError();
			}
			return;
		}
		// A stop that arrives during the request drops the result here.
		if (stopped) {
			return;
		}
		// An empty page reports onNoResult, even when it is a later page of a search that had
		// results.
		if (response.getCities().isEmpty()) {
			listener.onNoResult();
		} else {
			listener.onSearchResult(response);
		}
	}

	/**
	 * GET config + path as JSON; any status but 200 is an IOException.
	 */
	public static JSONObject get(String config, String path) throws IOException, JSONException {
		HttpURLConnection conn = (HttpURLConnection) new URL(config + path).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(15000);
		try {
			// Any non-200 status becomes an IOException carrying the code and the path. The
			// finally block disconnects on every path.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode() + " for " + path);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			return new JSONObject(out.toString("UTF-8"));
		} finally {
			conn.disconnect();
		}
	}

	/**
	 * The "cities" array of a server answer.
	 */
	public static ArrayList<CityInfo> parseCities(JSONObject o) throws JSONException {
		JSONArray a = o.getJSONArray("cities");
		ArrayList<CityInfo> cities = new ArrayList<CityInfo>();
		for (int i = 0; i < a.length(); i++) {
			JSONObject c = a.getJSONObject(i);
			// id and name are required and throw a JSONException when missing. state, country and
			// timezone use optString, which yields "" when absent, so getFullName leaves them out.
			cities.add(new CityInfo(c.getString("id"), c.getString("name"), c.optString("state"),
					c.optString("country"), c.optString("timezone"), null));
		}
		return cities;
	}
}
