/*
 * Each enableLocation queues one delivery. If disableLocation or clearLocationListener runs before
 * that delivery, it is dropped, and nothing more is sent until enableLocation is called again.
 */
package com.mapbar.android.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Mapbar's cell-tower location service (not available here). Instead of asking
 * Mapbar's server where the phone's cells are, it answers with the platform's last known fix (the
 * passive provider's: the newest any provider made); null when there is none.
 */
public class CellLocationProvider {
	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationListener listener;
	private boolean enabled;

	public CellLocationProvider(Context context) {
		this.context = context;
	}

	public void addLocationListener(LocationListener listener) {
		this.listener = listener;
	}

	public void clearLocationListener() {
		listener = null;
	}

	/** Delivers one fix (or null) to the listener on the main thread. */
	public void enableLocation() {
		enabled = true;
		handler.post(new Runnable() {
			public void run() {
				if (!enabled || listener == null) {
					return;
				}
				Location location = null;
				try {
					LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
					location = lm.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
				} catch (SecurityException e) {
					e.printStackTrace();
				}
				listener.onLocationChanged(location);
			}
		});
	}

	public void disableLocation() {
		enabled = false;
	}
}
