/*
 * Synchronous one-shot weather fetch. The caller runs prepare to sample connectivity, then setKey
 * to give the server address, then start. start requests the city's weather, writes the parsed
 * current conditions and daily forecasts into the shared WeatherInfo, and reports through
 * WeatherCallback on the same thread. Without prepare, connected stays false and start reports a
 * network error at once.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.weather.request;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evrotia.goscreenlock.theme.pointer.getjar.weather.bean.ForecastItem;
import com.evrotia.goscreenlock.theme.pointer.getjar.weather.bean.WeatherInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Fetches one city's weather from the weather server (key = its address), synchronously, and
 * fills the WeatherInfo it was given.
 */
public class WeatherFetcher {
	private final Context context;
	private final WeatherInfo info;
	private final WeatherCallback callback;
	private String key;
	/**
	 * Sampled once by prepare, and start relies on it even if the network dropped since.
	 */
	private boolean connected;

	public WeatherFetcher(Context context, WeatherInfo info, WeatherCallback callback) {
		this.context = context;
		this.info = info;
		this.callback = callback;
	}

	/** Looks whether a network is up. */
	public void prepare() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm == null ? null : cm.getActiveNetworkInfo();
		connected = network != null && network.isConnected();
	}

	public void setKey(String key) {
		this.key = key;
	}

	/** GET /weather?id=..; the outcome goes to the callback on this thread. */
	public void start() {
		if (!connected) {
			callback.onNetworkError();
			return;
		}
		String body;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(key + "/weather?id="
					+ URLEncoder.encode(info.cityId, "UTF-8")).openConnection();
			// Both timeouts are 15000 ms, so an unresponsive server ends as an IOException, and so
			// as onNetworkError, after about 15 s per phase.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			try {
				int code = conn.getResponseCode();
				// A 404 maps to onCityNotFound and any other non-200 status maps to onFailed. The
				// finally block still disconnects after either return.
				if (code == HttpURLConnection.HTTP_NOT_FOUND) {
					callback.onCityNotFound();
					return;
				}
				if (code != HttpURLConnection.HTTP_OK) {
					callback.onFailed();
					return;
				}
				InputStream in = conn.getInputStream();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				// read returns -1 at the end of the stream, which ends the loop. The whole body is
				// buffered before it is decoded as UTF-8.
				for (int n; (n = in.read(buf)) > 0;) {
					out.write(buf, 0, n);
				}
				body = out.toString("UTF-8");
			} finally {
				conn.disconnect();
			}
		} catch (IOException e) {
			callback.onNetworkError();
			return;
		}
		try {
			JSONObject o = new JSONObject(body);
			JSONObject now = o.getJSONObject("now");
			info.now = new ForecastItem(now.getInt("type"), (float) now.getDouble("curr"),
					(float) now.getDouble("high"), (float) now.getDouble("low"), null, now.getInt("pop"));
			// info.now is already replaced before this clear, and the list is refilled day by day.
			// A JSON error partway therefore leaves the new current conditions with a partial
			// forecast list, while the callback gets onFailed.
			info.forecasts.clear();
			JSONArray days = o.getJSONArray("forecasts");
			for (int i = 0; i < days.length(); i++) {
				JSONObject d = days.getJSONObject(i);
				// Forecast days carry 0 as current temperature and their "week" label, while the
				// current entry has no label.
				info.forecasts.add(new ForecastItem(d.getInt("type"), 0f, (float) d.getDouble("high"),
						(float) d.getDouble("low"), d.getString("week"), d.getInt("pop")));
			}
		} catch (Exception e) {
			callback.onFailed();
			return;
		}
		callback.onSuccess(info);
	}
}
