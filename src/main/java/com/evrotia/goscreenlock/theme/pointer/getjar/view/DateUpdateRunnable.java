/*
 * Runnable that, whenever it runs, tells the host receiver's dateTimeView to redraw its date and
 * time.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.view;

final class DateUpdateRunnable implements Runnable {

	final TimeTickReceiver host;
	
	DateUpdateRunnable(TimeTickReceiver host) {
		this.host=host;
	}

	@Override
	public final void run() {
		host.dateTimeView.updateDateTime();
	}
}
