/*
 * Brings location results to AddCityActivity on this handler's thread. Code 5 reports no result, 4
 * offers the found city in a dialog, 2 toasts a timeout and 3 reports a server failure.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.weather.util;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.evrotia.goscreenlock.theme.pointer.getjar.R;
import com.evrotia.goscreenlock.theme.pointer.getjar.weather.model.CityInfo;

import java.lang.ref.WeakReference;

/**
 * 城市GPS处理
 * 
 */
final class CityGpsHandler extends Handler {
	
	/**
	 * Weak, so a pending message does not hold a closed activity. After collection, messages are
	 * ignored.
	 */
	WeakReference activityRef;
    
    public CityGpsHandler(AddCityActivity activity) {
    	activityRef = new WeakReference(activity);
    }
    
    public final void handleMessage(Message msg) {
    	AddCityActivity activity = (AddCityActivity) activityRef.get();
    	if (activity != null) {
	        // Runs before the switch, so the locate view is reset for every message, even for
	        // codes no case handles.
	        activity.resetLocateView();
	        switch (msg.what) {
	        case 5:
	            // The stored GPS location is removed only when no city was found.
	            activity.removeGpsLocation();
	            activity.showMessageDialog(activity.getString(R.string.addcity_gps_result_no));
	            break;
	        case 4:
	            CityInfo cityInfo = (CityInfo)msg.obj;
	            // Skipped after destruction. The label joins the non-empty parts as
	            // name,state(country): name A and country C with no state give A(C).
	            if (!activity.destroyed) {
	            	StringBuilder b = new StringBuilder();
		            if (!TextUtils.isEmpty(cityInfo.getCityName())) {
		            	b.append(cityInfo.getCityName());
		            }
		            if (!TextUtils.isEmpty(cityInfo.getState())) {
		            	b.append(",").append(cityInfo.getState());
		            }
		            if (!TextUtils.isEmpty(cityInfo.getCountry())) {
		            	b.append("(").append(cityInfo.getCountry()).append(")");
		            }
		            new DialogBuilder(activity).clearTitle().setMessage(String.format(activity.getString(R.string.addcity_gps_result_ok), b.toString())).setPositiveButton(R.string.addcity_gps_add_button, new CityGpsAddListener(this, cityInfo, activity)).setNegativeButton(new CityGpsCancelListener(this)).show();
	            }
	            break;
	        case 2:
	            Toast.makeText(activity, R.string.locate_timeout, Toast.LENGTH_SHORT).show();
	            break;
	        case 3:
	        	activity.showMessageDialog(activity.getString(R.string.addcity_gps_server_no));
	            break;
	        }
    	}
    }
}
