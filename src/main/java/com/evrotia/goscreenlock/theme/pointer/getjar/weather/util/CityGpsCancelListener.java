/*
 * Handles the negative button of the located-city dialog. It keeps its creating handler, and its
 * click body is empty.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.weather.util;

import android.content.DialogInterface;

/**
 * 取消监听类
 * 
 */
final class CityGpsCancelListener implements DialogInterface.OnClickListener {
	
	final CityGpsHandler handler;
    
    CityGpsCancelListener(CityGpsHandler handler) {
    	this.handler = handler;
    }
    
    public final void onClick(DialogInterface dialog, int which) {
    }
}
