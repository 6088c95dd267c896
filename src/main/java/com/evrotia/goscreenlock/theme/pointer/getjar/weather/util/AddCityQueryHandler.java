/*
 * Finishes the add-city steps of PopularcityActivity through AsyncQueryHandler callbacks, which
 * run on the thread whose Looper the handler was created on. A query with token 1 tells whether
 * the city is already stored: any row shows a toast and closes the progress dialog, and so does an
 * exception. A finished insert closes the dialog, names the added city in a toast and ends the
 * activity. Other tokens are ignored.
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

// 线程操作类
final class AddCityQueryHandler extends AsyncQueryHandler {
    final  PopularcityActivity activity;
	public AddCityQueryHandler(PopularcityActivity activity,
                          ContentResolver cr) {
		super(cr);
		this.activity = activity;
	}

	@Override
	protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
		super.onQueryComplete(token, cookie, cursor);
		switch (token) {
		case 1:
			if (cursor == null) {
				activity.cancelProgressDialog();
				break;
			}
            boolean citykeyExist = false;
			try {
				citykeyExist = cursor.getCount() > 0;
				if (citykeyExist) {
					Toast.makeText(activity, R.string.cityexists, Toast.LENGTH_SHORT).show();
					activity.cancelProgressDialog();
				}
			} catch (Exception e) {
				e.printStackTrace();
				activity.cancelProgressDialog();
			} finally {
				// Closing in finally releases the cursor on the found, not-found and exception
				// paths alike.
				cursor.close();
			}
			// 城市不存在时这里不做任何处理
			if (activity.hasPending && !citykeyExist) {
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onInsertComplete(int token, Object cookie, Uri uri) {
		super.onInsertComplete(token, cookie, uri);
		activity.cancelProgressDialog();
		// The cookie must be the CityInfo given when the insert was started, or this cast throws.
		CityInfo city = (CityInfo) cookie;
		Toast.makeText(activity, activity.getString(R.string.add_city_successfully, city.getCityName()),
				Toast.LENGTH_SHORT).show();
		// Sets RESULT_CANCELED with an empty Intent, then finishes the activity.
		activity.setResult(Activity.RESULT_CANCELED, new Intent());
		activity.finish();
	}
}
