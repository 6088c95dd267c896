/*
 * Brings location results to AddChinaCityActivity on this handler's thread. Each message's what
 * code picks a branch: 5 shows a no-result error, 4 offers the found city in a dialog, 2 toasts a
 * timeout and 3 shows a server error. Every handled branch resets the locate button first, and any
 * other code does nothing.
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
 *  Gps处理类
 * 
 */
final class ChinaCityGpsHandler extends Handler {
	
	/**
	 * Weak, so a queued message does not keep a closed activity alive. Once the activity is
	 * collected, handleMessage drops the message.
	 */
	WeakReference activityRef;
    
    public ChinaCityGpsHandler(AddChinaCityActivity activity) {
    	activityRef = new WeakReference(activity);
    }
    
    public final void handleMessage(Message msg) {
    	final AddChinaCityActivity activity = (AddChinaCityActivity) activityRef.get();
    	if (activity != null) {
	        switch (msg.what) {
	        // Only the no-result branch also clears the locating state.
	        case 5:
	            AddChinaCityActivity.resetLocateButton(activity);
	            AddChinaCityActivity.clearLocating(activity);
	            AddChinaCityActivity.showErrorDialog(activity, activity.getString(R.string.addcity_gps_result_no));
	            break;
	        case 4:
	        	AddChinaCityActivity.resetLocateButton(activity);
	            CityInfo cityInfo = (CityInfo)msg.obj;
	            // No dialog is built once the activity is destroyed. The label joins the non-empty
	            // parts as name,state(country): name A, state B and country C give A,B(C), and
	            // with no state it gives A(C).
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
		            new DialogBuilder(activity).clearTitle().setMessage(String.format(activity.getString(R.string.addcity_gps_result_ok), b.toString())).setPositiveButton(R.string.addcity_gps_add_button, new ChinaCityGpsAddListener(this, cityInfo, activity)).setNegativeButton(new ChinaCityGpsCancelListener(this)).show();
	            }
	            break;
	        case 2:
	        	AddChinaCityActivity.resetLocateButton(activity);
	            Toast.makeText(activity, R.string.locate_timeout, Toast.LENGTH_SHORT).show();
	            break;
	        case 3:
	        	AddChinaCityActivity.resetLocateButton(activity);
	        	AddChinaCityActivity.showErrorDialog(activity, activity.getString(R.string.addcity_gps_server_no));
	            break;
	        }
    	}
    }
}
