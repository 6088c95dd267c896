/*
 * Receives the results of asynchronous content-provider calls started for BrowseCityActivity. A
 * finished insert confirms the added city with a toast and closes the activity. A finished query
 * with token 1 checks whether the city is already stored; if it is, the handler shows a warning
 * and dismisses the waiting dialog.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.weather.util;

import android.app.Activity;
import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.Toast;

import com.evrotia.goscreenlock.theme.pointer.getjar.R;
import com.evrotia.goscreenlock.theme.pointer.getjar.weather.model.CityInfo;

final class CityQueryHandler extends AsyncQueryHandler {
	final BrowseCityActivity activity;

	public CityQueryHandler(BrowseCityActivity activity,
			ContentResolver r) {
		super(r);
		this.activity = activity;
	}

	@Override
	protected final void onInsertComplete(int token, Object cookie, Uri uri) {
		super.onInsertComplete(token, cookie, uri);
		activity.dismissWaitingDialog();
		// The cookie passed when the insert was started must be the CityInfo that was added.
		CityInfo city = (CityInfo) cookie;
		Toast.makeText(activity, activity.getString(R.string.add_city_successfully, city.getCityName()),
				Toast.LENGTH_SHORT).show();
		activity.setResult(Activity.RESULT_CANCELED, new Intent());
		activity.finish();
	}

	@Override
	protected final void onQueryComplete(int token, Object cookie, Cursor cursor) {
		super.onQueryComplete(token, cookie, cursor);
		boolean dialogCanceled = false;
		switch (token) {
		case 1:
			if (cursor != null) {
				try {
					// Any row means the city is already saved; with zero rows the waiting dialog
					// stays open.
					if (cursor.getCount() > 0) {
						Toast.makeText(activity, R.string.cityexists,
								Toast.LENGTH_SHORT).show();
						activity.dismissWaitingDialog();
						dialogCanceled = true;
					}
				} catch (Exception e) {
					e.printStackTrace();
					activity.dismissWaitingDialog();
				} finally {
					// The cursor is closed on every path, including after an exception.
					cursor.close();
				}
				break;
			} else {
				activity.dismissWaitingDialog();
				break;
			}
		}
		if (!activity.pendingAdd || dialogCanceled) {
			return;
		}
	}
}
