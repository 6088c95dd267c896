/*
 * Handles the negative button of the located-city dialog. It keeps the handler that created it,
 * and its click body is empty.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.weather.util;

import android.content.DialogInterface;

/**
 * 取消监听类
 * 
 */
final class ChinaCityGpsCancelListener implements DialogInterface.OnClickListener {
	
	final ChinaCityGpsHandler handler;
    
    ChinaCityGpsCancelListener(ChinaCityGpsHandler handler) {
    	this.handler = handler;
    }
    
    public final void onClick(DialogInterface dialog, int which) {
    }
}
