/*
 * When the dialog it listens to is dismissed, stops AddCityActivity's running search task and then
 * clears it. With no task it does nothing.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.weather.util;

import android.content.DialogInterface;

/**
 * 城市监听类
 * 
 */
final class CityDismissListener implements DialogInterface.OnDismissListener {
	
	final AddCityActivity activity;
    
    CityDismissListener(AddCityActivity activity) {
    	this.activity = activity;
    }
    
    public final void onDismiss(DialogInterface dialog) {
        if (activity.searchTask != null) {
        	// Stop comes before clearSearchTask, which still needs the reference to reach the
        	// task.
        	activity.searchTask.stop();
        	activity.clearSearchTask();
        }
    }
}
