/*
 * Opens the offers screen with an intent carrying URL_PARAMS and USER_ID. It checks the shown
 * price and balance, the URL the WebView loads, and what the buy button does at a balance of zero,
 * with enough points, and with no network. The balance comes from h's static points, set through
 * setBalance and reset after each test. The purchase report the screen builds goes to the
 * NoOutsideHost shadow, which records it, so its URL and body can be checked.
 */
package com.tapjoy.sdk.android.publisher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.pointer.getjar.AppConstants;
import com.evrotia.goscreenlock.theme.pointer.getjar.R;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.util.EntityUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TJCOffersWebViewTest.NoOutsideHost.class)
public class TJCOffersWebViewTest {

	/** Keeps the statistics request the code builds instead of sending it to the host it names. */
	@Implements(value = CloseableHttpClient.class, isInAndroidSdk = false)
	public static class NoOutsideHost {
		/**
		 * Copy-on-write because the request is added from the thread that sends it while the test
		 * thread polls the list.
		 */
		static final List<HttpUriRequest> sent = new CopyOnWriteArrayList<>();

		@Implementation
		protected CloseableHttpResponse execute(HttpUriRequest request) throws IOException {
			sent.add(request);
			// Throwing makes the send fail as it would with no answer, so the code under test
			// takes its failure path after the request has been recorded.
			throw new IOException("no outside host in tests");
		}
	}

	private final Application app = RuntimeEnvironment.getApplication();

	@After
	public void unpaid() {
		// h keeps its balance in a static field, so a test that pays must not leave points behind
		// for the next one.
		h.setBalance(0);
	}

	private static TJCOffersWebView start(Intent intent) {
		// setup runs create, start and resume, so the layout, the balance and the WebView load are
		// all in place on return.
		return Robolectric.buildActivity(TJCOffersWebView.class, intent).setup().get();
	}

	private static Intent offers() {
		// The space in "a b" shows that parameters are URL-encoded when the offers URL is built.
		return new Intent().putExtra("URL_PARAMS", "app_id=a b").putExtra("USER_ID", "u1");
	}

	private static ViewGroup root(TJCOffersWebView a) {
		return (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
	}

	private static String loaded(TJCOffersWebView a) {
		// The WebView is the second child of the layout root; the first child holds the price and
		// balance.
		return shadowOf((WebView) root(a).getChildAt(1)).getLastLoadedUrl();
	}

	private static String text(TJCOffersWebView a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String buy(TJCOffersWebView a) {
		a.buyButton.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Running the main looper shows the dialog the click opens, and this returns that dialog's
		// message.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private boolean purchased() {
		return app.getSharedPreferences("offers", Context.MODE_PRIVATE).getBoolean("purchased", false);
	}

	@Test
	public void startShowsPriceAndBalanceAndLoadsOffers() {
		TJCOffersWebView a = start(offers());
		assertEquals(String.valueOf(AppConstants.themePrice), text(a, R.id.coinsnum));
		// The balance is shown with one space on each side.
		assertEquals(" 0 ", text(a, R.id.usercoin));
		// The space becomes %20, and the user id is added as publisher_user_id.
		assertEquals("https://ws.tapjoyads.com/get_offers/webpage?app_id=a%20b&publisher_user_id=u1", loaded(a));
	}

	@Test
	public void displayAdUrlIsLoadedInstead() {
		TJCOffersWebView a = start(offers().putExtra("DISPLAY_AD_URL", "http://ad.test/show?a b"));
		// A DISPLAY_AD_URL replaces the offers URL, and it is encoded the same way.
		assertEquals("http://ad.test/show?a%20b", loaded(a));
	}

	@Test
	public void buyWhileUnpaidSaysNotEnoughCoins() {
		TJCOffersWebView a = start(offers());
		assertEquals(a.getString(R.string.tapjoy_no_enough_coins), buy(a));
		// A refused buy leaves the button usable, saves no purchase and keeps the screen open.
		assertTrue(a.buyButton.isEnabled());
		assertFalse(purchased());
		assertFalse(a.isFinishing());
	}

	@Test
	public void buyWithEnoughPointsMarksPurchasedReportsAndCloses() throws Exception {
		NoOutsideHost.sent.clear();
		h.setBalance(AppConstants.themePrice);
		TJCOffersWebView a = start(offers());
		// With a balance equal to the price, spending it leaves 0, which is enough to buy.
		assertEquals(" " + AppConstants.themePrice + " ", text(a, R.id.usercoin));
		a.buyButton.performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(purchased());
		assertTrue(a.isFinishing());
		// The result broadcast is the first one the app sent in this test.
		Intent response = shadowOf(app).getBroadcastIntents().get(0);
		assertEquals("com.evrotia.goscreenlock.action.getJarResponse", response.getAction());
		assertEquals("success", response.getStringExtra("state"));
		// The report is sent off the main thread, so this polls up to 100 × 50 ms = 5 s for it.
		for (int i = 0; i < 100 && NoOutsideHost.sent.isEmpty(); i++) {
			Thread.sleep(50);
		}
		HttpUriRequest post = NoOutsideHost.sent.get(0);
		assertEquals("http://stats.example/webcontent/function/GetjarPrice.jsp", post.getURI().toString());
		String record = EntityUtils.toString(((org.apache.http.HttpEntityEnclosingRequest) post).getEntity());
		// The body is a "||"-separated record that starts with the product id and ends with the
		// package name, fixed fields and the theme price.
		assertTrue(record, record.startsWith(AppConstants.productId + "||"));
		assertTrue(record, record.endsWith("||" + app.getPackageName() + "||1||0||0||" + AppConstants.themePrice
				+ "||-1||-1||-1||-1||-1||-1||-1||"));
	}

	@Test
	public void noNetworkShowsErrorLayoutAndBuySaysNoNetwork() {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		TJCOffersWebView a = start(offers());
		// The network is cut only after the screen is open, so the buy check itself must find no
		// connection.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertEquals(a.getString(R.string.tapjoy_no_net), buy(a));
		assertFalse(purchased());

		TJCOffersWebView b = start(offers());
		// A screen opened with no network gets the error layout: it has no buy button, and its
		// root's first child shows the no-network text.
		assertNull(b.findViewById(R.id.buytheme));
		assertEquals(a.getString(R.string.tapjoy_no_net), ((TextView) root(b).getChildAt(0)).getText().toString());
	}
}
