/*
 * Lets the user choose a city for the weather settings in three ways: locating the device,
 * searching by keyword, or opening the popular-city or browse-city screens. Helper callback and
 * handler objects are given this activity and drive it through its package-private methods, such
 * as retryLocate, resetLocateView, clearSearchResults and finishWithCity. The list first shows two
 * fixed menu rows; once inSearchResults is true it shows search rows from selectedCityResult
 * instead, and Back restores the menu. The destroyed flag, set first in onDestroy, stops dialogs
 * from being shown for callbacks that arrive late. A locale-change receiver is registered in
 * onPause and unregistered in onResume and onDestroy.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.weather.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evrotia.goscreenlock.theme.pointer.getjar.R;
import com.evrotia.goscreenlock.theme.pointer.getjar.util.ChinaRegionChecker;
import com.evrotia.goscreenlock.theme.pointer.getjar.weather.config.WeatherConfig;
import com.evrotia.goscreenlock.theme.pointer.getjar.weather.location.LocationHelper;
import com.evrotia.goscreenlock.theme.pointer.getjar.weather.model.CityInfo;
import com.evrotia.goscreenlock.theme.pointer.getjar.weather.model.CityListResponse;
import com.evrotia.goscreenlock.theme.pointer.getjar.weather.search.CitySearchListener;
import com.evrotia.goscreenlock.theme.pointer.getjar.weather.search.CitySearchTask;

import java.util.ArrayList;

/**
 * 
 * 添加城市的页面
 */
public class AddCityActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener, TextView.OnEditorActionListener {
	LayoutInflater inflater;
	View currentCityView; 	//当前城市的Item view，会被点击
	View weatherAdView;		
	ImageView currentCityTarget;		//当前城市点击前的部分
	ProgressBar currentCityProgress;	//当前城市点击后转起来的进度条
	private TextView emptyLabel; 	//这个应该就是个空的placeholder
	private ImageView dividerLine; 	//滚动列表的分隔线，只涉及部分需要的时候显示
	private EditText searchInput; 			//查找内容的输入框
	private ImageView searchSubmitButton; //查找的"搜索"按钮
	private TextView searchTipHeader; 	//搜索提示的Title
	//搜索提示的三行子标题
	private TextView searchTip1Label, searchTip2Label, searchTip3Label; 
	private TextView searchTipsLabel;	//点击可以查看搜索的提示
	private PopupWindow popupWindow;
	ProgressDialog progressDialog;
	private BroadcastReceiver localeReceiver;
	ListView cityList;
	CityPageAdapter cityListAdapter; 
	boolean inSearchResults; //是否在搜索结果中
	/**
	 * Row texts shared with the adapter; in menu mode row 0 is the popular-city entry and row 1 is
	 * browse, and onItemClick relies on that order.
	 */
	ArrayList menuItems; //下面List显示的内容
	/**
	 * Stays null until a search result is stored; it is also cleared by Back, after which
	 * search-mode taps do nothing.
	 */
	CityListResponse selectedCityResult; //搜索结果
	LocationHelper locationHelper;
	boolean locating; //是否已经开始定位
	CityGpsHandler messageHandler;
	private CityQueryHandler2 cityQueryHandler;
	boolean destroyed =false; //当前activity是否被销毁
	CitySearchTask searchTask = null; //用作创建线程，开始异步搜索
	boolean searching = false;
	/**
	 * Counts only IME_NULL editor actions; onEditorAction searches on odd counts alone.
	 */
	private int enterPressCount = 0; //按键按下的次数，以判断是否提交查询请求

	/**
	 * Both objects are built when the instance is created, before onCreate, and keep a reference
	 * to this activity.
	 */
	private CitySearchListener searchListener = new CitySearchCallback(this); 
	SearchCityHandler resultHandler = new SearchCityHandler(this); 

	//根据定位的次数决定下一次定位的参数
	void retryLocate(int method, int step, int reason) {
		switch (step) {
		case 1:
			if (reason != 6 && reason != 7) {
				locateCity(step, 2, 15);
			} else {
				locateCity(method, 2, 15);
			}
			break;
		case 2:
			if (reason != 2 && reason != 1) {
				locateCity(step, 3, 50);
			} else {
				locateCity(method, 3, 50);
			}
			break;
		case 3:
			messageHandler.sendEmptyMessage(5);
			break;
		default:
		}
	}

	/**
	 * Skipped once onDestroy has set destroyed, because callbacks can still arrive after the
	 * window is gone.
	 */
	void showMessageDialog(String message) {
		if (!destroyed) {
			new DialogBuilder(this).setTitleToCurrentCity().setMessage(message)
					.setPositiveButton(R.string.button_ok, null).show();
		}
	}

	/**
	 * Undoes the view changes onClick makes when a locate starts, so the row can be tapped again.
	 */
	void resetLocateView() {
		currentCityProgress.setVisibility(View.GONE);
		currentCityTarget.setVisibility(View.VISIBLE);
		currentCityView.setClickable(true);
	}

	void removeGpsLocation() {
		locating = false;
	}

	// A search result arrived: the list now shows search rows
	void clearSearchResults() {
		inSearchResults = true;
	}

	void clearSearchTask() {
		searchTask = null;
	}

	void dismissAddProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Stops any running task before replacing it, so only one task is referenced and the callback
	 * then comes from the newest keyword.
	 */
	private void startSearch(String keyword) { 
		if (searchTask != null) {
			searchTask.stop();
		}
		searchTask = new CitySearchTask(this, searchListener, keyword,
				WeatherConfig.getConfig(AddCityActivity.this));
		searchTask.execute();
	}
	/**
	 * The callback carries method and step so that a failure can be passed back to retryLocate
	 * with the attempt it came from.
	 */
	private void locateCity(int method, int step, int timeout) {
		locationHelper.requestLocation(method, step, timeout, new CityLocationCallback(
				this, method, step));
	}
	
    
 
    @Override
    public void onCreate(Bundle savedInstanceState) { 
        super.onCreate(savedInstanceState);
        inflater = getLayoutInflater();
         
        setContentView(R.layout.weather_act_add_city_layout);
        
        currentCityView = findViewById(R.id.add_city_title_curcity);
        currentCityView.setOnClickListener(this);
        currentCityTarget = (ImageView) currentCityView.findViewById(R.id.add_city_target);
        currentCityProgress = (ProgressBar) currentCityView.findViewById(R.id.add_city_curcity_progress);
        
        searchInput = (EditText) findViewById(R.id.add_city_search_input);
        searchInput.setOnEditorActionListener(this);
        
        searchSubmitButton = (ImageView) findViewById(R.id.add_city_search_submit);
        searchSubmitButton.setOnClickListener(this);
        
        emptyLabel =  (TextView) findViewById(R.id.add_city_empty_label);
        dividerLine = (ImageView) findViewById(R.id.add_city_line_devide);
        
        searchTipHeader = (TextView) findViewById(R.id.add_city_search_tip_label);
        searchTip1Label = (TextView) findViewById(R.id.add_city_search_tip_1);
        searchTip2Label = (TextView) findViewById(R.id.add_city_search_tip_2);
        searchTip3Label = (TextView) findViewById(R.id.add_city_search_tip_3);
        
        searchTipsLabel = (TextView) findViewById(R.id.add_city_search_tips);
        searchTipsLabel.setOnClickListener(this);
        selectedCityResult = null;
        //初次进入，按要求应该是下面列表的默认状态
        menuItems = new ArrayList();
        String[] defaultItems = new String[] {
        		getString(R.string.pop_location),
        		getString(R.string.browse_by_loction),
        };
        for (int i = 0; i < defaultItems.length; ++i) {
        	menuItems.add(defaultItems[i]);
        }
        //下面的是推荐和搜索结果展示的分区列表
        cityList = (ListView) findViewById(R.id.add_city_list);
        // The adapter gets the activity rather than a list, which is why replacing or clearing
        // menuItems takes effect only after notifyDataSetChanged.
        cityListAdapter = new CityPageAdapter(this);
        cityList.setAdapter(cityListAdapter);
        cityList.setOnItemClickListener(this);
        
        inSearchResults = false;
        
        locationHelper = new LocationHelper(this,
                WeatherConfig.getConfig(this));
        locating = false;
        
        messageHandler = new CityGpsHandler(this);
		cityQueryHandler = new CityQueryHandler2(this,
				getContentResolver());
		weatherAdView = findViewById(R.id.weather_guanggao);
		weatherAdView.setOnClickListener(new AdClickListener(this));   
    }
   
    /**
     * Saves the choice before finishing, so the caller sees the new city when this screen closes.
     */
    void finishWithCity(CityInfo cityInfo) {
    	WeatherSettings.saveCity(this, cityInfo);
      	finish();
    }

	public void onClick(View v) { 
		if (v.equals(currentCityView)) {
			// The target icon is hidden for the whole locate, so a second tap cannot start another
			// one until resetLocateView runs. The first attempt uses method 0, step 1 and timeout
			// 15.
			if (currentCityTarget.getVisibility() == View.VISIBLE) {
				currentCityView.setClickable(false);
				currentCityTarget.setVisibility(View.GONE);
				currentCityProgress.setVisibility(View.VISIBLE);

				locating = true;
				locateCity(0, 1, 15);

			}
		} else if (v.equals(searchSubmitButton)) { 
			// The search starts before the progress dialog is built; a dismiss listener is
			// attached only in this path, not in onEditorAction.
			String keyword = searchInput.getText().toString();
			if (keyword == null || keyword.length() == 0) {
				Toast.makeText(this, R.string.addcity_search_input_default,
						Toast.LENGTH_SHORT).show();
				return;
			}

			startSearch(keyword);

			hideKeyboard();
			progressDialog = createProgressDialog(
					AddCityActivity.this,
					getResources().getString(
							R.string.addcity_search_dialog_title),
					getResources().getString(
							R.string.addcity_serach_dialog_content)); 
			progressDialog.setOnDismissListener(
					new CityDismissListener(this));
			if (!destroyed) {
				progressDialog.show();
			}
			// Empties old result rows so they are not shown, or tapped, while the new search runs.
			if (inSearchResults) {
				menuItems.clear();
				cityListAdapter.notifyDataSetChanged();
			}
			setSearchTipsVisible(false); 
		} else if (v.equals(searchTipsLabel)) { 
			View view = inflater.inflate(
					R.layout.weather_add_city_tip_layout, null);
			AlertDialog dlg = new AlertDialog.Builder(AddCityActivity.this)
					.setIcon(R.drawable.icon)
					.setTitle(R.string.search_tip_title).setView(view)
					.setPositiveButton(R.string.button_ok, null).create();
			dlg.show();
		}
	}
	
    
    

	public void onItemClick(AdapterView parent, View itemView, int position,
			long rowid) { 
		// Both menu rows use request code 0; onActivityResult closes this screen whenever the
		// child returns data.
		if (!inSearchResults) { 
			if (position == 0) { 
				Intent intent = new Intent();
				intent.setClass(AddCityActivity.this,
						PopularcityActivity.class);
				startActivityForResult(intent, 0);

			} else if (position == 1) { 
				Intent intent = new Intent();
				intent.setClass(AddCityActivity.this,
						BrowseCityActivity.class);
				startActivityForResult(intent, 0);
			}
		} else { 
			if (selectedCityResult != null) {
				if (selectedCityResult != null
						&& selectedCityResult.getPreviousPage() != null) {
					// When a previous page exists, its link occupies row 0, so every later row is shifted
					// down by one before indexing the result list.
					if (position == 0) {
						Message msg = new Message();
						msg.what = 2;
						msg.obj = selectedCityResult.getPreviousPage();
						resultHandler.sendMessage(msg);
						return;
					} else {
						--position;
					}
				}
				// The row after the last result asks for the next page. For example, with a
				// previous-page row and 10 entries, tapping position 11 becomes 10, equals the
				// size, and loads the next page; position 3 becomes 2 and selects the third city.
				if (position == menuItems.size()) {
					// nextPage changes selectedCityResult in place, and the new task is built from
					// that same object.
					selectedCityResult.nextPage();
					if (searchTask != null) {
						searchTask.stop();
					}
					searchTask = new CitySearchTask(AddCityActivity.this, searchListener,	selectedCityResult);
					searchTask.execute();
					// The dialog is reused only if an earlier search created one; otherwise paging
					// shows no progress.
					if (progressDialog != null) {
						progressDialog
								.setTitle(getResources()
										.getString(
												R.string.addcity_search_dialog_title));
						progressDialog
								.setMessage(getResources()
										.getString(
												R.string.addcity_serach_dialog_content));
						progressDialog.show();
					}
				} else { 
					finishWithCity((CityInfo) selectedCityResult.getCities()
							.get(position));
				}
			}
		}
	}

	/**
	 * Back always hides the search tips. In search mode it rebuilds the two menu rows, drops the
	 * result and consumes the key; otherwise the key goes to the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent e) {
		boolean consume = false; 
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			setSearchTipsVisible(false);
			if (inSearchResults) {
				consume = true; 
				selectedCityResult = null;
				// A new list is assigned rather than the old one cleared, so the adapter has to be
				// notified below.
				menuItems = new ArrayList();
				String[] defaultItems = new String[] { 
						getString(R.string.pop_location),
						getString(R.string.browse_by_loction), };
				for (int i = 0; i < defaultItems.length; ++i) {
					menuItems.add(defaultItems[i]);
				}
				inSearchResults = false;
				cityListAdapter.notifyDataSetChanged();
			}
			break;
		default: 
		}
		if (consume) {
			return true;
		}
		return super.onKeyDown(keyCode, e);
	}
	
	
 

	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
	}

	/**
	 * INVISIBLE, not GONE, keeps the tip views' space in the layout, so hiding them does not shift
	 * the list.
	 */
	void setSearchTipsVisible(boolean visible) {
		if (visible) {
			emptyLabel.setVisibility(View.VISIBLE);
			dividerLine.setVisibility(View.VISIBLE);
			searchTipHeader.setVisibility(View.VISIBLE);
			searchTip1Label.setVisibility(View.VISIBLE);
			searchTip2Label.setVisibility(View.VISIBLE);
			searchTip3Label.setVisibility(View.VISIBLE);
		} else {
			emptyLabel.setVisibility(View.INVISIBLE);
			dividerLine.setVisibility(View.INVISIBLE);
			searchTipHeader.setVisibility(View.INVISIBLE);
			searchTip1Label.setVisibility(View.INVISIBLE);
			searchTip2Label.setVisibility(View.INVISIBLE);
			searchTip3Label.setVisibility(View.INVISIBLE);
		}
	}
 	  
	@Override
	protected void onDestroy() {
		// Set before anything else so callbacks racing with teardown see the activity as gone.
		destroyed = true;
		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
		}
		if (locationHelper != null) {
			locationHelper.stop();
		}
		if (searchTask != null) {
			searchTask.stop();
		}
		dismissAddProgressDialog();
		if (localeReceiver != null) { 
			unregisterReceiver(localeReceiver);
			localeReceiver = null;
		}
		super.onDestroy();
	}

 
 

	/**
	 * Returns a dialog that is not yet shown; callers check destroyed before calling show.
	 */
	private static ProgressDialog createProgressDialog(Context context,
			String title, String message) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setOnDismissListener(null);
		return dialog;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any data from the popular or browse screen means a city was picked there, so this screen
		// closes too; a cancelled child returning no data leaves it open.
		if (data != null) {
			finish();
		}
	} 

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if ((actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL)
				&& v.equals(searchInput)) {
			// 回车键的回调次数计数，只在奇数次时提交查询
			if (actionId == EditorInfo.IME_NULL) {
				// Wraps to 0 at MAX_VALUE instead of overflowing to a negative value, where the
				// odd test would break; 0 is even, so the next press counts as odd again.
				enterPressCount++;
				if (enterPressCount == Integer.MAX_VALUE) {
					enterPressCount = 0;
				}
			}
			// the Done button comes once, so it always submits
			if (actionId == EditorInfo.IME_ACTION_DONE || enterPressCount % 2 != 0) {
				String keyword = searchInput.getText().toString();
				if (keyword == null || keyword.length() == 0) {
					Toast.makeText(this, R.string.addcity_search_input_default,
							Toast.LENGTH_SHORT).show();
				} else {
					// Unlike the button path, old result rows are not cleared here, and the dialog
					// is shown before the search starts.
					progressDialog = createProgressDialog(
							AddCityActivity.this,
							getResources()
									.getString(
											R.string.addcity_search_dialog_title),
							getResources()
									.getString(
											R.string.addcity_serach_dialog_content));
					if (!destroyed) {
						progressDialog.show();
					}
					setSearchTipsVisible(false);
					hideKeyboard();
					startSearch(keyword);
				}
			}
			// Every event from searchInput with DONE or IME_NULL is consumed, even when no search is
			// started.
			return true;
		}
		return false;
	}
 
	@Override
	protected void onResume() { 
		super.onResume();
		// Drops the receiver registered in onPause, so locale changes are only watched while the
		// activity is not in front.
		if (localeReceiver != null) {
			unregisterReceiver(localeReceiver);
		}
		
		if(weatherAdView != null){ 
			// When the package named here is installed, the ad view is hidden; the code here never
			// makes it visible again.
			boolean weatherAppInstalled = ChinaRegionChecker.isAppInstalled(this,
        			"com.gau.go.launcherex.gowidget.weatherwidget");
			
			if (weatherAppInstalled) {
				weatherAdView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void onPause() { 
		super.onPause();
		IntentFilter filter = new IntentFilter(Intent.ACTION_LOCALE_CHANGED);
		// A new receiver object is made on each pause, and the field always holds the one most
		// recently registered.
		localeReceiver = new CityFinishReceiver(this);
		registerReceiver(localeReceiver, filter);
	} 
	
	 

}
