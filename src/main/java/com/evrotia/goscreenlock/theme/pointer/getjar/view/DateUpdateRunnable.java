package com.evrotia.goscreenlock.theme.pointer.getjar.view;

final class DateUpdateRunnable implements Runnable {

	final DateTimeUpdater host;
	
	DateUpdateRunnable(DateTimeUpdater host) {
		this.host=host;
	}

	@Override
	public final void run() {
		// host.dateTimeView must be set before this runnable is run.
		host.dateTimeView.updateDateTime();
	}
}
