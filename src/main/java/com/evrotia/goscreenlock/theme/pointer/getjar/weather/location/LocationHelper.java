/*
 * Runs one location attempt at a time and turns a fix into a city through the weather server.
 * requestLocation starts an attempt with a timeout and either a platform provider or a cell
 * finder. The fix goes to the caller, who can pass it to handleLocation for the city look-up on a
 * worker thread. The listener field marks the live attempt: callbacks and posted results compare
 * against it by identity, and stop() clears it, so late events of an old attempt are dropped.
 * detach releases the attempt's resources without clearing it.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.weather.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.evrotia.goscreenlock.theme.pointer.getjar.weather.location.celllocation.CellLocationFinder;
import com.evrotia.goscreenlock.theme.pointer.getjar.weather.model.CityInfo;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Locates the device by one method at a time (0 network, 1 GPS, 2 cell) and asks the weather
 * server (config = its address) for the city nearest to the fix.
 */
public class LocationHelper {
	private final Context context;
	private final String config;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationListener2 listener;
	private LocationListener platformListener;
	private CellLocationFinder cellFinder;
	private Runnable timeoutTask;

	public LocationHelper(Context context, String config) {
		this.context = context;
		this.config = config;
	}

	/**
	 * Starts one attempt; the fix goes to listener.onLocationChanged, a timeout (seconds) to
	 * onFailed(3), a method that can't run to onStatusChanged.
	 */
	public void requestLocation(int method, int step, int timeout, final LocationListener2 listener) {
		// Any earlier attempt is ended first, so its timeout and provider cannot reach the new
		// listener.
		stop();
		this.listener = listener;
		timeoutTask = new Runnable() {
			public void run() {
				// The identity check turns a stale timeout task into a no-op.
				if (LocationHelper.this.listener == listener) {
					stop();
					listener.onFailed(3);
				}
			}
		};
		// Seconds become milliseconds in long arithmetic, e.g. 30 becomes 30000.
		handler.postDelayed(timeoutTask, timeout * 1000L);
		if (method == 2) {
			cellFinder = new CellLocationFinder(context, this);
			// the finder reports straight to the listener: end the attempt on its word
			cellFinder.locate(timeout * 1000, new LocationListener2() {
				public void onFailed(int code) {
					detach();
					listener.onFailed(code);
				}

				public void onLocationNull() {
					listener.onLocationNull();
				}

				public void onCityFound(CityInfo city) {
					listener.onCityFound(city);
				}

				public void onStatusChanged(int state) {
					detach();
					listener.onStatusChanged(state);
				}

				public void onLocationChanged(Location location) {
					// detach, not stop: the listener stays set so the fix can still go through
					// handleLocation.
					detach();
					listener.onLocationChanged(location);
				}
			});
			return;
		}
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// Any method other than 1 or 2 uses the network provider.
		String provider = method == 1 ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
		if (!lm.isProviderEnabled(provider)) {
			// The attempt is over before the caller hears of the disabled provider, so the caller
			// may start another attempt from within onStatusChanged.
			stop();
			listener.onStatusChanged(5);
			return;
		}
		platformListener = new LocationListener() {
			public void onLocationChanged(Location location) {
				if (LocationHelper.this.listener == listener) {
					detach();
					listener.onLocationChanged(location);
				}
			}

			public void onProviderDisabled(String provider) {
			}

			public void onProviderEnabled(String provider) {
			}

			public void onStatusChanged(String provider, int status, Bundle extras) {
			}
		};
		// Zero time and distance deliver the first fix as soon as it comes. Updates arrive on the
		// main looper, the same thread as the handler, so the identity checks don't race.
		lm.requestLocationUpdates(provider, 0, 0, platformListener, Looper.getMainLooper());
	}

	/**
	 * Asks the server for the city nearest to the fix, off the main thread; the answer reaches
	 * the attempt's listener on the main thread unless stop() came first.
	 */
	public void handleLocation(final Location location) {
		// Captured so the result goes to the attempt that was live when the fix arrived, never to
		// a later one.
		final LocationListener2 target = listener;
		if (target == null) {
			return;
		}
		new Thread(new Runnable() {
			public void run() {
				final CityInfo city = findCity(location);
				handler.post(new Runnable() {
					public void run() {
						if (listener != target) {
							// stopped or superseded meanwhile
						} else if (city != null) {
							target.onCityFound(city);
						} else {
							target.onLocationNull();
						}
					}
				});
			}
		}).start();
	}

	/** Server /locate; null when no city is near or the server can't be reached. */
	private CityInfo findCity(Location location) {
		try {
			// E.g. config + "/locate?lat=52.5&lon=13.4"; the coordinates appear in Java's default
			// double text.
			HttpURLConnection conn = (HttpURLConnection) new URL(config + "/locate?lat="
					+ location.getLatitude() + "&lon=" + location.getLongitude()).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			try {
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return null;
				}
				InputStream in = conn.getInputStream();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				for (int n; (n = in.read(buf)) > 0;) {
					out.write(buf, 0, n);
				}
				JSONObject o = new JSONObject(out.toString("UTF-8"));
				// id and name are required: getString throws when either is missing, and the catch
				// turns that into null. The other fields become empty strings when absent.
				return new CityInfo(o.getString("id"), o.getString("name"), o.optString("state"),
						o.optString("country"), o.optString("timezone"), null);
			} finally {
				// Runs on every path once the connection exists, including the non-200 return.
				conn.disconnect();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Ends the running attempt; nothing more reaches its listener.
	 */
	public void stop() {
		listener = null;
		detach();
	}

	/** Ends the attempt's provider and timeout; the listener stays for handleLocation. */
	private void detach() {
		// Each resource is nulled after release, so detach and stop can run any number of times.
		if (timeoutTask != null) {
			handler.removeCallbacks(timeoutTask);
			timeoutTask = null;
		}
		if (platformListener != null) {
			LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			lm.removeUpdates(platformListener);
			platformListener = null;
		}
		if (cellFinder != null) {
			cellFinder.cancel();
			cellFinder = null;
		}
	}
}
