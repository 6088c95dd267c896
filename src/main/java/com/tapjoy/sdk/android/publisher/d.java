/*
 * Runnable that passes its TJCOffersWebView to the static refreshViews, so posting it to the main
 * handler updates the views from that activity's pending fields.
 */
package com.tapjoy.sdk.android.publisher;

/**
 * TJCOffersWebView's uiUpdater: applies the pending state to the views on the main thread.
 */
final class d implements Runnable {

	private final TJCOffersWebView view;

	d(TJCOffersWebView view) {
		this.view = view;
	}

	@Override
	public void run() {
		TJCOffersWebView.refreshViews(view);
	}
}
