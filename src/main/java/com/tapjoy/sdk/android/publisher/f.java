/*
 * WebViewClient callbacks for the offers page. A finished load hides the loading bar directly. A
 * load error stores the root layout and a freshly inflated error view on the activity, sets
 * viewReplaced, and posts uiUpdater so the swap itself happens later in refreshViews on the main
 * thread.
 */
package com.tapjoy.sdk.android.publisher;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.evrotia.goscreenlock.theme.pointer.getjar.R;

/**
 * The offers page's WebViewClient: hides the progress bar once the page is loaded, and shows the
 * error layout in place of the page when it fails to load.
 */
final class f extends WebViewClient {

	private final TJCOffersWebView view;

	f(TJCOffersWebView view, byte unused) {
		this.view = view;
	}

	@Override
	public void onPageFinished(WebView webView, String url) {
		view.loadingBar.setVisibility(View.GONE);
	}

	@Override
	public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
		// The activity's root layout is the first child of the content frame.
		view.container = (LinearLayout) ((ViewGroup) view.findViewById(android.R.id.content)).getChildAt(0);
		// Inflated with a null parent, so the error view stays detached until something adds it to
		// a layout.
		view.errorView = View.inflate(view, R.layout.tapjoy_error, null);
		// All three fields are set before the post, so the uiUpdater run that the post schedules
		// sees them together.
		view.viewReplaced = true;
		view.mainHandler.post(view.uiUpdater);
	}
}
