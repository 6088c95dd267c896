/*
 * Shows a web page of offers under a header with the theme price, the user's coin count and a buy
 * button, and runs the coin purchase flow. Callback methods never touch views directly: they store
 * values and set flags such as needsRefresh, coinsSpent or spendFailed, then post uiUpdater to
 * mainHandler. refreshViews reads those flags, acts on each one that is set and clears it, so each
 * event is handled once. Static helpers build a "||"-separated statistics record and send it in a
 * blocking HTTP post. onCreate must finish before the buy button can start a purchase.
 */
package com.tapjoy.sdk.android.publisher;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.pointer.getjar.AppConstants;
import com.evrotia.goscreenlock.theme.pointer.getjar.CryptoUtil;
import com.evrotia.goscreenlock.theme.pointer.getjar.NetworkChecker;
import com.evrotia.goscreenlock.theme.pointer.getjar.OffersManager;
import com.evrotia.goscreenlock.theme.pointer.getjar.R;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class TJCOffersWebView extends Activity implements View.OnClickListener, ag, p,
		y, z {

	private WebView webView = null;

	private String offersUrl = null;

	ProgressBar loadingBar;

	View errorView;

	LinearLayout container;

	Dialog dialog = null;

	private String clientPackage = "";
	private String urlParams = "";
	
	private String userId = "";

	final String tag = "Offers";
	
	TextView userCoinsText;
	
	Button buyButton;
	
	private TextView coinsText;
	
	
	String currencyName;
	int pointTotal;
	final Handler mainHandler = new Handler();
	final Runnable uiUpdater = new d(this);
	/**
	 * Set when the intent carried a ready-made ad URL rather than offer parameters.
	 */
	boolean isAdUrl = false;
	OffersManager offersManager;
	/**
	 * Stays false until the first onResume has run, which lets later resumes tell themselves apart
	 * from the first one.
	 */
	private boolean connected = false;
	String statusMessage = "";
	String pointsText = "";
	String pendingMessage = "";
	/**
	 * These flags are set by the callbacks and cleared by refreshViews once it has acted on them.
	 */
	boolean needsRefresh = false;
	boolean earnedPending = false;
	boolean coinsSpent = false;
	boolean spendFailed = false;
	boolean viewReplaced = false;

	// Builds a "||"-separated statistics record.
	static String buildStatisticsData(TJCOffersWebView view, int column3, int column4, int column5,
			int column6, int column7, int column11) {
		// Field order is the product id, the SIM country, the package name, columns 3 to 7, three
		// literal -1 values, column 11, two -1 values, and a trailing separator. For example,
		// (1,0,0,5,7,3) gives "pid||us||pkg||1||0||0||5||7||-1||-1||-1||3||-1||-1||".
		StringBuffer buffer = new StringBuffer();
		getLanguageCountry(view);
		buffer.append(AppConstants.productId).append("||").append(getSimCountry(view)).append("||")
				.append(view.getPackageName()).append("||").append(column3).append("||").append(column4)
				.append("||").append(column5).append("||").append(column6).append("||").append(column7)
				.append("||-1||-1||-1||").append(column11).append("||-1||-1||");
		Log.i("dbg", buffer.toString());
		return buffer.toString();
	}

	// Applies the pending state changes to the views.
	static void refreshViews(TJCOffersWebView view) {
		// Swaps the whole container content for errorView when viewReplaced is set.
		if (view.viewReplaced) {
			view.container.removeAllViews();
			view.container.addView(view.errorView);
			view.viewReplaced = false;
		}
		if (view.userCoinsText != null && view.needsRefresh) {
			view.userCoinsText.setText(" " + view.pointsText + " ");
			view.needsRefresh = false;
		}
		// A successful spend re-enables the button, marks the theme as purchased and starts a coin
		// request with (1, 0, 0, price). It then broadcasts the success state and closes the
		// activity.
		if (view.coinsSpent) {
			view.buyButton.setEnabled(true);
			view.offersManager.markPurchased();
			view.startCoinRequest(1, 0, 0, AppConstants.themePrice);
			Intent intent = new Intent("com.evrotia.goscreenlock.action.getJarResponse");
			intent.putExtra("state", "success");
			view.sendBroadcast(intent);
			view.finish();
			view.coinsSpent = false;
		}
		// A failed spend shows the not-enough-coins dialog and re-enables the button so the user
		// can try again.
		if (view.spendFailed) {
			showErrorDialog(view, R.string.tapjoy_no_enough_coins);
			view.buyButton.setEnabled(true);
			view.spendFailed = false;
		}
		// After points have been earned, a coin request starts with (0, 1, 1, price).
		if (view.earnedPending) {
			view.startCoinRequest(0, 1, 1, AppConstants.themePrice);
			view.earnedPending = false;
		}
	}

	// Posts the statistics record to the server.
	static void postStatistics(String data) {
		// This is a blocking HTTP call, so it must not run on the main thread. Failures are only
		// printed, and the response body is closed unread.
		try {
			StringEntity entity = new StringEntity(data, "UTF-8");
			HttpPost post = new HttpPost("http://stats.example/webcontent/function/GetjarPrice.jsp");
			post.setEntity(entity);
			DefaultHttpClient client = new DefaultHttpClient();
			HttpEntity responseEntity = client.execute(post).getEntity();
			if (responseEntity != null) {
				// Closing the content stream releases the connection before the client is shut
				// down.
				responseEntity.getContent().close();
			}
			client.getConnectionManager().shutdown();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// This activity is handed to h.a() as ag, p and y before any UI exists.
		h.a().a((ag) this);
		h.a().a((p) this);
		h.a().a((y) this);
		offersManager = new OffersManager(this);
		Bundle bundle = getIntent().getExtras();

		if (bundle != null) {
			// A DISPLAY_AD_URL extra takes precedence and is used as is. Otherwise the URL is
			// built from URL_PARAMS plus the user id; for example, "a=1" and "u7" become
			// "a=1&publisher_user_id=u7".
			if (bundle.getString("DISPLAY_AD_URL") != null) {
				// Show another Ad
				isAdUrl = true;
				offersUrl = bundle.getString("DISPLAY_AD_URL");
			} else {
				isAdUrl = false;
				urlParams = bundle.getString("URL_PARAMS");
				userId = bundle.getString("USER_ID");
				urlParams += "&publisher_user_id=" + userId;

				if (j.k()) {
					// Specific video offer ids are requested only when j.g() is not "wifi" and
					// j.j() is true; every other case asks for all videos.
					if (!j.g().equals("wifi") && j.j()) {
						// Use specific video offer IDs
						urlParams += "&video_offer_ids=" + j.f();
					} else {
						urlParams += "&all_videos=true"; // Get all video offers
					}
					x.a(tag, "getVideoIDs: [" + j.f() + "]");
				}

				x.a(tag, "urlParams: [" + urlParams + "]");

				offersUrl = "https://ws.tapjoyads.com/get_offers/webpage?"
						+ urlParams;
			}
		} else {
			x.b(tag, "Tapjoy offers meta data initialization fail.");
		}

		// Only spaces are encoded, so "a b" becomes "a%20b"; all other characters are left
		// untouched.
		offersUrl = offersUrl.replaceAll(" ", "%20");

		clientPackage = j.h();

		x.a(tag, "clientPackage: [" + clientPackage + "]");

		super.onCreate(savedInstanceState);
		
		// Android requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setOrientation(LinearLayout.VERTICAL); // 设置垂直方向 
		
		webView = new WebView(this);
		
		webView.setWebViewClient(new f(this, (byte) 0));
		webView.getSettings().setJavaScriptEnabled(true);
		// Progressbar
		loadingBar = new ProgressBar(this, null,
				android.R.attr.progressBarStyleLarge);
		loadingBar.setVisibility(View.VISIBLE);
		RelativeLayout.LayoutParams progressBarLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		progressBarLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		loadingBar.setLayoutParams(progressBarLayoutParams);

		// 上面内容
		View tapJoyView = View.inflate(this, R.layout.tapjoy, null);
		coinsText = (TextView) tapJoyView.findViewById(R.id.coinsnum);
		coinsText.setText(String.valueOf(AppConstants.themePrice));
		userCoinsText = (TextView) tapJoyView.findViewById(R.id.usercoin);
		buyButton = (Button) tapJoyView.findViewById(R.id.buytheme);
		buyButton.setOnClickListener(this);
		
		//错误提示界面
		View errorTipsView = View.inflate(this, R.layout.tapjoy_error, null);
		
		// The layout is chosen once, at creation. With a network it holds the header, the web view
		// and the spinner; without one it holds only the error tips view.
		if (NetworkChecker.isNetworkAvailable(this)) {
			linearLayout.addView(tapJoyView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			linearLayout.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			linearLayout.addView(loadingBar);
		} else {
			linearLayout.addView(errorTipsView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
		
		setContentView(linearLayout);

		// 准备加载web页的内容
		webView.loadUrl(offersUrl);
		x.a(tag, "Opening URL = [" + offersUrl + "]");

	}

	@Override
	protected void onResume() {

		// This activity is handed to h.a() as y again on every resume.
		h.a().a((y) this);

		// Lock portrait mode.
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		super.onResume();

		// The page reloads on every resume, so on first launch it loads in onCreate and again in
		// the following onResume.
		if (offersUrl != null && webView != null) {
			webView.loadUrl(offersUrl);
		}
		
		// Because connected is still false on the first resume, j.a().b() is called only from the
		// second resume on.
		if(this.connected){
			if(j.a() != null){
				x.a(tag, "call connect");
				j.a().b();
			}
		}
		
		this.connected = true;
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Web view resources are released after the activity's own teardown.
		if(webView != null){
			webView.clearCache(true);
			webView.destroyDrawingCache();
			webView.destroy();
		}
	}

	// Pressing the back button kills the activity.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Check for back key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			event.getRepeatCount();
		}

		return super.onKeyDown(keyCode, event);
	}

	// Shows an info dialog with the given message.
	private static void showErrorDialog(Context context, int messageID) {
		// The dialog cannot be cancelled, so only OK dismisses it; OK has no click action.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setTitle(R.string.app_name);
		builder.setMessage(messageID);
		builder.setPositiveButton("OK", null);
		builder.setCancelable(false);
		builder.show();
	}

	// Runs the given values through a background task.
	final void startCoinRequest(final int pointsPurchased, final int spendRate, final int minSpendAmount, final int maxSpendAmount) {

		// Each call starts a new thread that runs e with the four values, in this order.
		new Thread(new e(this, pointsPurchased, spendRate, minSpendAmount, maxSpendAmount)).start();
	}

	@Override
	public final void a(String pointsName, int pointTotal) {

		// 主要打印程序运行到这里做相关测试
		Log.i("EASY_APP", "currencyName: " + pointsName);
		Log.i("EASY_APP", "pointTotal: " + pointTotal);

		this.currencyName = pointsName;
		this.pointTotal = pointTotal;

		this.needsRefresh = true;

		if (this.earnedPending) {
			this.pointsText = pointTotal + "";
			this.earnedPending = false;
		} else {
			this.pointsText = pointTotal + "";
		}
		// Posting means any view work runs on the thread mainHandler was created on, whichever
		// thread called this method.
		this.mainHandler.post(this.uiUpdater);
	}
	
	@Override
	public final void a(String error) {

		// 主要打印程序运行到这里做相关测试
		Log.i("EASY_APP", "getTapPoints error: " + error);

		this.needsRefresh = true;
		this.statusMessage = "Unable to retrieve tap points from server.";

		this.mainHandler.post(this.uiUpdater);
	}

	@Override
	public final void b(String error) {
		// 主要打印程序运行到这里做相关测试
		Log.i("EASY_APP", "spendTapPoints error: " + error);

		this.spendFailed = true;
		this.needsRefresh = true;
		this.statusMessage = "Spend Tap Points: " + error;

		this.mainHandler.post(this.uiUpdater);
	}

	@Override
	public final void b(String pointsName, int pointTotal) {
		// 主要打印程序运行到这里做相关测试
		Log.i("EASY_APP", "currencyName: " + pointsName);
		Log.i("EASY_APP", "pointTotal: " + pointTotal);

		this.coinsSpent = true;
		this.needsRefresh = true;
		this.pointsText = pointTotal + "";

		this.mainHandler.post(this.uiUpdater);
	}
	
	@Override
	public final void a(int earnedPoints) {
		
		// earnedPending makes refreshViews start a new coin request; for example, 25 gives the
		// message "You've just earned 25 Tap Points!".
		this.earnedPending = true;
		this.needsRefresh = true;
		this.statusMessage = "You've just earned " + earnedPoints + " Tap Points!";
		
		this.mainHandler.post(this.uiUpdater);
	}
	
	
	@Override
	public final void a() {
		// 主要打印程序运行到这里做相关测试
		Log.i("EASY_APP", "VIDEO READY");

		this.needsRefresh = true;
		this.statusMessage = "VIDEO READY!";
		this.mainHandler.post(this.uiUpdater);
	}

	@Override
	public final void b(final int statusCode) {
		// 主要打印程序运行到这里做相关测试
		Log.i("EASY_APP", "VIDEO ERROR: " + statusCode);

		// Codes 1 to 3 each set their own message; any other code leaves statusMessage as it was
		// but still requests a refresh.
		switch (statusCode) {
			case 1: {
				this.statusMessage = "VIDEO ERROR: No SD card or external media storage mounted on device";
				break;
			}
			case 2: {
				this.statusMessage = "VIDEO ERROR: Network error on init videos";
				break;
			}
			case 3: {
				this.statusMessage = "VIDEO ERROR: Error playing video";
				break;
			}
		}
		this.needsRefresh = true;
		this.mainHandler.post(this.uiUpdater);
	}

	@Override
	public final void b() {
		// 主要打印程序运行到这里做相关测试
		Log.i("EASY_APP", "VIDEO COMPLETE");
	}

	/**
	 * Returns the lower-case country ISO code of the SIM card,
	 * or of the default locale if the SIM gives none.
	 *
	 * @param context the context
	 * @return the simcard country
	 */
	private static String getSimCountry(Context context) {
		String simcardCountry = null;

		// Any Throwable from the telephony lookup is swallowed, so the locale fallback below
		// handles it.
		try {
			TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (manager != null) {
				simcardCountry = manager.getSimCountryIso();
			}
		} catch (Throwable t) {
			// blind catch because we don't care if there's an exception at this point
		}

		// Blindly fall back to the locale country if we couldn't determine carrier country above
		if (simcardCountry == null || simcardCountry.equals("")) {
			// An empty SIM country falls back to the locale; with locale en_US the result is "us".
			simcardCountry = Locale.getDefault().getCountry().toLowerCase();
		}
		return simcardCountry == null ? "error" : simcardCountry;
	}
	
	/**
	 * Returns language_country in lower case, with the language from the default locale and the
	 * country from the SIM when it has one. For example, locale en_GB with SIM "FR" gives "en_fr",
	 * and with no SIM it gives "en_gb".
	 */
	private static String getLanguageCountry(Context context) {
		String simcardCountry = null;

		try {
			TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (manager != null) {
				String countryISO2 = manager.getSimCountryIso();
				if (countryISO2 != null && !countryISO2.equals("")) {
					simcardCountry = String.format("%s_%s", Locale
							.getDefault().getLanguage().toLowerCase(), countryISO2.toLowerCase());
				}
			}
		} catch (Throwable t) {
			
		}

		// Blindly fall back to the locale country if we couldn't determine carrier country above
		if (simcardCountry == null || simcardCountry.equals("")) {
			simcardCountry = String.format("%s_%s", Locale
					.getDefault().getLanguage().toLowerCase(), Locale.getDefault().getCountry().toLowerCase());
		}
		
		Log.d("dbg", "language :" + simcardCountry);
		
		return simcardCountry == null ? "error" : simcardCountry;
	}
	
	/**
	 * Decrypts the text with CryptoUtil; returns null for null input or when UTF-8 conversion
	 * throws.
	 */
	static String decryptString(String str)
	{
		byte[] data = null;
		if (str != null)
		{
			String s1 = CryptoUtil.decrypt(str, "CHANGE_ME_KEY_16");
			try
			{
				data = s1.getBytes("UTF-8");
			}
			catch (UnsupportedEncodingException e1)
			{
				e1.printStackTrace();
			}
		}
		String result = null;
		if (data != null)
		{
			try
			{
				result = new String(data, "UTF-8");
			}
			catch (UnsupportedEncodingException e)
			{
				e.printStackTrace();
			}
		}
		return result;
		
	}
	
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.buytheme: {
			if(NetworkChecker.isNetworkAvailable(this)) {
				// The button stays disabled to block repeat taps until refreshViews re-enables it
				// on coinsSpent or spendFailed.
				h.a().a(AppConstants.themePrice, this);
				buyButton.setEnabled(false);
			} else {
				// Without a network no purchase starts and the button stays enabled.
				showErrorDialog(this, R.string.tapjoy_no_net);
			}
			break;
		}
		}
	}

}
