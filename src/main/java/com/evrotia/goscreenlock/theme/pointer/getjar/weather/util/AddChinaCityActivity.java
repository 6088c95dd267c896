/*
 * Screen for picking a weather city. A grid shows hot cities read from a string array, or the
 * cities loaded for a tapped hot city. Typing fills a list with local matches, and the list's
 * header row starts an online CitySearchTask whose paged results replace those matches. Tapping
 * the title bar starts a chained, multi-step location request that continueLocate advances until
 * uiHandler gets the last message. Every confirmed pick is saved with WeatherSettings.saveCity
 * before the activity finishes. The static helpers let code outside this class reach its private
 * state.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.weather.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.pointer.getjar.R;
import com.evrotia.goscreenlock.theme.pointer.getjar.util.ChinaRegionChecker;
import com.evrotia.goscreenlock.theme.pointer.getjar.weather.config.WeatherConfig;
import com.evrotia.goscreenlock.theme.pointer.getjar.weather.location.LocationHelper;
import com.evrotia.goscreenlock.theme.pointer.getjar.weather.model.CityInfo;
import com.evrotia.goscreenlock.theme.pointer.getjar.weather.model.CityListResponse;
import com.evrotia.goscreenlock.theme.pointer.getjar.weather.search.CitySearchHelper;
import com.evrotia.goscreenlock.theme.pointer.getjar.weather.search.CitySearchListener;
import com.evrotia.goscreenlock.theme.pointer.getjar.weather.search.CitySearchTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 中国版天气的添加城市界面
 *
 */
public class AddChinaCityActivity extends Activity implements TextWatcher,
		View.OnClickListener, View.OnKeyListener, AdapterView.OnItemClickListener
{
	LayoutInflater inflater;
	
	View cityTitleView;		//当前城市标题栏
	ImageView targetIcon;	//当前城市标题栏目标图标
	ProgressBar curCityProgress;	//当前城市标题栏进度条
	
	private RelativeLayout searchCityLabel;	//搜索时显示的label
	private RelativeLayout searchCityLabelDummy;
	private EditText searchInput;				//搜索输入框
	private ImageView searchSubmit;			//搜索提交按钮
	private ImageButton dummyFocus;			//虚焦点按钮
	
	ListView resultList;			//搜索结果展示列表
	private ChinaCityListAdapter resultAdapter;
	
	private GridView popularGrid;			//热门城市、已选城市展示
	private PopularGridAdapter popularAdapter;
	private TextView popularLabel; //热门城市（已选城市）label
	private List popularCities;						//热门城市列表
	/**
	 * Holds popularCities or chosenCities by reference. showPopularCities sets it, and the grid's
	 * click and back-key handling compare against it.
	 */
	List currentList;							//当前正在展示的热门城市列表
	private List chosenCities;						//已选城市列表
	/**
	 * Filled by CitySearchHelper.matchCities and then shown as searchResults, which is the same
	 * list object.
	 */
	private List searchMatches;						//输入匹配的城市列表
	
	private LinearLayout headerLayout;		//结果列表第一行：搜索关键字header
	
	private TextView keywordView;		//搜索关键字显示的textview
	private TextView searchTipLabel;
	private TextView searchTip1;
	private TextView searchTip2;
	private TextView searchTip3;
	View adView; // 广告栏
	
	// 关于查询回应的各种对象与handler
	ChinaCitySearchHandler resultHandler;		//搜索处理handler
	ChinaCityGpsHandler uiHandler;				//当前城市的处理handler
	
	/**
	 * Set to true when the title bar is tapped, and cleared only through clearLocating.
	 */
	boolean locating;							//当前城市是否正在定位
	LocationHelper locationFinder;			//gps（定位）管理对象
	private BroadcastReceiver localeReceiver;	//广播接收者
	
	
	CitySearchTask searchTask = null;			//查询任务
	ProgressDialog searchDialog;				//查询进度对话框
	boolean pendingSearch = false;


	/**
	 * Paged online result. In search mode its previous page, next page and cities decide what a
	 * list row means, and list taps are ignored while it is null.
	 */
	CityListResponse selectedCityResult;			//搜索返回的城市列表
	ArrayList historyItems;
	ChinaCityPageAdapter historyAdapter;		
	
	/**
	 * Set through enterSearchMode and cleared by showSearchResults. While true, list taps and the
	 * back key act on the paged online results rather than the local matches.
	 */
	boolean inSearchMode = false;				//是否在搜索模式中
	List searchResults ; //CityInfo array

	// 根据定位步骤继续定位，最后一步交给uiHandler处理
	static void continueLocate(AddChinaCityActivity activity, int mode, int step, int error) {
		// Steps 1 and 2 each start the next step, and step 3 runs with a longer timeout (50
		// instead of 15). If the error is not one of the two listed for that step, the finished
		// step's number becomes the next method; otherwise the original mode is kept. Example: a
		// tap calls locateCity(0, 1, 15). If step 1 ends with error 3, the next call is
		// locateCity(1, 2, 15); with error 6 it is locateCity(0, 2, 15). After step 3, uiHandler
		// gets message 5.
		switch (step) {
		case 1:
			if (error != 6 && error != 7) {
				activity.locateCity(step, 2, 15);
				break;
			}
			activity.locateCity(mode, 2, 15);
			break;
		case 2:
			if (error != 2 && error != 1) {
				activity.locateCity(step, 3, 50);
				break;
			}
			activity.locateCity(mode, 3, 50);
			break;
		case 3:
			activity.uiHandler.sendEmptyMessage(5);
			break;
		default:
			break;
		}
	}

	static void chooseCity(AddChinaCityActivity activity, CityChoice choice) {
		activity.selectCity(choice);
	}

	static void showErrorDialog(AddChinaCityActivity activity, String message) {
		// No dialog is built once onDestroy has started, because destroyed is set there first.
		if (!activity.destroyed) {
			new DialogBuilder(activity).clearTitle().setMessage(message).setPositiveButton(R.string.button_ok, null).show();
		}
	}

	static void showTips(AddChinaCityActivity activity, boolean visible) {
		activity.setTipVisible(visible);
	}

	/**
	 * These setters each write one field and return the value they just stored.
	 */
	static CitySearchTask clearSearchTask(AddChinaCityActivity activity) {
		activity.searchTask = null;
		return null;
	}

	static boolean clearPendingSearch(AddChinaCityActivity activity) {
		activity.pendingSearch = false;
		return false;
	}

	static boolean enterSearchMode(AddChinaCityActivity activity) {
		activity.inSearchMode = true;
		return true;
	}

	static void resetLocateButton(AddChinaCityActivity activity) {
		activity.curCityProgress.setVisibility(View.GONE);
		activity.targetIcon.setVisibility(View.VISIBLE);
		activity.cityTitleView.setClickable(true);
	}

	static boolean clearLocating(AddChinaCityActivity activity) {
		activity.locating = false;
		return false;
	}

	void dismissAddProgressDialog() {
		// searchDialog is only created by a header search, so before that this does nothing.
		if (searchDialog != null) {
			searchDialog.dismiss();
		}
	}
	
	/**
	 * 所在城市点击事件
	 */
	public void onClick(View v) {
		if (v.equals(cityTitleView)) {
			// The visible target icon means no location request is running. Hiding it and making
			// the bar unclickable blocks a second start until resetLocateButton restores both.
			if (targetIcon.getVisibility() == View.VISIBLE) { 
				// 获取当前城市
				cityTitleView.setClickable(false);
				targetIcon.setVisibility(View.GONE);
				curCityProgress.setVisibility(View.VISIBLE);
				locating = true;
				locateCity(0, 1, 15);
			}
		} else if (v.equals(searchSubmit)) {
			// Clearing the text already runs the empty-text path of onTextChanged.
			// showPopularCities then also moves the grid back from chosenCities to popularCities.
			searchInput.setText("");
			hideKeyboard();
			
			popularGrid.setVisibility(View.VISIBLE);
			resultList.setVisibility(View.GONE);
			
			searchCityLabel.setVisibility(View.GONE);
			searchCityLabelDummy.setVisibility(View.VISIBLE);
			showPopularCities(popularCities);
			
		}  else if (v.equals(headerLayout)) {
			// search
			String key = searchInput.getText().toString();
			// Any running task is stopped before the field is overwritten, so the old task cannot
			// be reached afterwards.
			if (searchTask != null)
				searchTask.stop();
			searchTask = new CitySearchTask(this, searchListener, key, WeatherConfig.getConfig(this)); 
			searchTask.execute();
			hideKeyboard();
			final String title = getResources().getString(R.string.addcity_search_dialog_title);
			final String msg = getResources().getString(R.string.addcity_serach_dialog_content);
			ProgressDialog pd = new ProgressDialog(AddChinaCityActivity.this);
			pd.setTitle(title);
			pd.setMessage(msg);
			pd.setOnDismissListener(null);
			searchDialog = pd;
			searchDialog.setOnDismissListener(new CityPickerDismissListener(this));
			searchDialog.show();
			// In paged mode the history rows are emptied and the adapter is notified. Otherwise
			// the list swaps from the local-match adapter to historyAdapter.
			if (inSearchMode) {
				historyItems.clear();
				historyAdapter.notifyDataSetChanged();
			} else {
				resultList.setAdapter(historyAdapter);
			}
			setTipVisible(false);

		}
	}
	
	public void afterTextChanged(Editable s) {
	}
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}
	/**
	 * 搜索输入框内容监控，根据输入内容切换热门城市和匹配结果
	 */
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Empty text hides the list and shows the grid. Passing the emptied list to
		// showSearchResults also clears inSearchMode.
		if (s.toString().length() == 0) {
			searchMatches.clear();
			resultList.setVisibility(View.GONE);
			popularGrid.setVisibility(View.VISIBLE);
			searchCityLabel.setVisibility(View.GONE);
			searchCityLabelDummy.setVisibility(View.VISIBLE);
			
			showSearchResults(searchMatches);
			
			if (popularLabel != null)
				popularLabel.setText(getResources().getString(R.string.addcity_popular_city_label));
		} else {
			searchCityLabel.setVisibility(View.VISIBLE);
			searchCityLabelDummy.setVisibility(View.GONE);
			
			if (popularGrid.getVisibility() == View.VISIBLE) {
				popularGrid.setVisibility(View.GONE);
			}
			if (resultList.getVisibility() == View.GONE)
				resultList.setVisibility(View.VISIBLE);
			// searchMatches is filled and then shown directly, so searchResults and searchMatches
			// are the same list.
			CitySearchHelper.matchCities(this,
					s.toString(),
					searchMatches);
			showSearchResults(searchMatches);
			setTipVisible(false);
			// The header row repeats the typed text. Tapping that row sends this keyword to the
			// online search.
			keywordView.setText(s);
		}
	}
	
	
	
	/**
	 * 在搜索输入框按下回车键时隐藏输入法
	 * 
	 */
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		
		boolean ret = false;
		if (v == searchInput) {
			// Only Enter on key-down in the search field is consumed, which closes the keyboard.
			// Every other key returns false and goes on to its default handling.
			if ((keyCode == KeyEvent.KEYCODE_ENTER)
					&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(searchInput.getWindowToken(),
						0);
				ret = true;
			}
		}
		return ret;
	}
	
	/**
	 * 捕获返回键，如果当前地址查询列表展示出来，则返回热门城市列表，否则关闭activity
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// With the list showing, back never leaves the screen. From local matches it returns
			// to the hot-city grid, and from paged results it goes back to local matches for the
			// current text.
			if (resultList.getVisibility() == View.VISIBLE) {
				setTipVisible(false);
				if (!inSearchMode) {
					searchMatches.clear();
					resultList.setVisibility(View.GONE);
					popularGrid.setVisibility(View.VISIBLE);
					searchCityLabel.setVisibility(View.GONE);
					searchCityLabelDummy.setVisibility(View.VISIBLE);
					showPopularCities(popularCities);
					searchInput.setText("");
				} else {
					CitySearchHelper.matchCities(this, searchInput.getText().toString(), searchMatches);
					// showSearchResults resets inSearchMode, so a second back press takes the
					// first branch.
					showSearchResults(searchMatches);
				}
				ret = true;
			} else 
				if (popularGrid.getVisibility() == View.VISIBLE
					&& currentList.equals(chosenCities)) {
				showPopularCities(popularCities);
				ret = true;
			}
		default:
			break;
		}
		// Any unhandled key, including back in other states, goes to the default Activity
		// handling, which closes the screen on back.
		if (!ret)
			ret = super.onKeyDown(keyCode, event);
		return ret;
	}
	
	
	/**
	 * 热门城市和已选城市的单击选择
	 */
	public void onItemClick(AdapterView parent, View v, int position, long id) {

		if (parent instanceof GridView)	 { //热门城市和已选城市
			// The bounds check guards against a stale position after currentList has been swapped.
			if (null != currentList && position >= 0 && position < currentList.size()) {
				CityInfo info = (CityInfo) currentList.get(position);
				// A hot-city tap does not commit. It loads cities for that name into chosenCities
				// and shows them, and only a tap on a chosen city saves it.
				if (currentList.equals(popularCities)) {	//热门城市选择：加入已选列表并显示
					CitySearchHelper.loadCities(this, info.getCityName(), chosenCities);
					showPopularCities(chosenCities);	
				} else if (currentList.equals(chosenCities)) {	//已选城市则直接选择
					CityChoice choice = new CityChoice();
					choice.city = info;
					choice.type = 1;
					selectCity(choice);
				}
				
			}
		} else	if (parent instanceof ListView) { //city search result list and search history list
			if (!inSearchMode) {
				// Row 0 is the header view, so result rows are 1..size. For example, position 1
				// maps to searchResults.get(0).
				if (searchResults != null && position > 0 && position <= searchResults.size()) {
					// seach result
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(searchInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					CityInfo info = (CityInfo) searchResults.get(position - 1);	// 从1开始，0为关键字部分
					CityChoice choice = new CityChoice();
					choice.city = info;
					choice.type = 1;
					selectCity(choice);
				}
			} else if (selectedCityResult != null) {
				// search history item click
				int index = position -1;
				if (position != 0) {
					if (selectedCityResult.getPreviousPage() != null) {
						if (index == 0) {
							Message msg = new Message();
							msg.what = 2;
							msg.obj = selectedCityResult.getPreviousPage();
							// The previous page goes to resultHandler as message 2 instead of
							// starting a new task.
							resultHandler.sendMessage(msg);
							return;
						} else
							index--;
					} 
					// 最后一项，加载更多项目
					if (index == historyItems.size()) {
						// nextPage advances selectedCityResult before the new task is built from
						// it, so the task asks for the following page.
						selectedCityResult.nextPage();
						if (searchTask != null)
							searchTask.stop();
						searchTask = new CitySearchTask(this, searchListener, selectedCityResult);
						searchTask.execute();
						// The dialog is reused if it exists; without an earlier header search no
						// progress dialog is shown.
						if (searchDialog != null) {
							searchDialog.setTitle(getResources().getString(R.string.addcity_search_dialog_title));
							searchDialog.setMessage(getResources().getString(R.string.addcity_serach_dialog_content));
							searchDialog.show();
						}
					} else {
						CityChoice choice = new CityChoice();
						choice.city = (CityInfo) selectedCityResult.getCities().get(index);
						// Type 2 marks a pick from online results and type 1 a local pick.
						// selectCity saves only choice.city.
						choice.type = 2;
						selectCity(choice);
					}
						 
				}
			}
		}
	}

	private void selectCity(CityChoice choice) {
		WeatherSettings.saveCity(AddChinaCityActivity.this, choice.city);
		finish();
	}

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.weather_act_add_china_city_layout);
        
        inflater = getLayoutInflater();
        
        
        cityTitleView = findViewById(R.id.add_china_city_title_curcity);
        cityTitleView.setOnClickListener(this);
        targetIcon = (ImageView) cityTitleView.findViewById(R.id.add_china_city_target);
        curCityProgress = (ProgressBar) cityTitleView.findViewById(R.id.add_china_city_curcity_progress);
        
        searchCityLabel = (RelativeLayout) findViewById(R.id.search_city_label);
        searchCityLabelDummy = (RelativeLayout) findViewById(R.id.search_city_label_dummy);
        searchInput = (EditText) findViewById(R.id.add_china_city_search_input);
        searchInput.addTextChangedListener(this);
        searchInput.setOnKeyListener(this);
        searchSubmit = (ImageView) findViewById(R.id.add_china_city_search_submit);
        searchSubmit.setOnClickListener(this);
        dummyFocus = (ImageButton) findViewById(R.id.add_china_city_search_dummy);
        
        resultList = (ListView) findViewById(R.id.add_china_city_list);
        resultAdapter = new ChinaCityListAdapter(this);
        resultList.setOnItemClickListener(this);
        
        // Focus goes to the hidden dummy button so the search field does not start out focused.
        dummyFocus.requestFocus();
        popularGrid = (GridView) findViewById(R.id.add_china_city_grid);
        popularAdapter = new PopularGridAdapter(this);
        popularGrid.setAdapter(popularAdapter);
        popularGrid.setOnItemClickListener(this);
        
        popularLabel = (TextView) findViewById(R.id.china_popular_city_label);
        popularLabel.setText(getResources().getString(R.string.addcity_popular_city_label));
        
        
        // The lists must exist before loadHotCities, which checks popularCities.size().
        popularCities = new ArrayList();
        searchMatches = new ArrayList();
        chosenCities = new ArrayList();
        
        popularCities.clear();
        loadHotCities();
        showPopularCities(popularCities);
        resultHandler = new ChinaCitySearchHandler(this);
        locating = false;
        locationFinder = new LocationHelper(this, WeatherConfig.getConfig(this));
        uiHandler = new ChinaCityGpsHandler(this);
        cityQueryHandler = new ChinaCityQueryHandler(
        		AddChinaCityActivity.this,
        		AddChinaCityActivity.this.getContentResolver());
        historyItems = new ArrayList();
        historyAdapter = new ChinaCityPageAdapter(this);
        headerLayout = (LinearLayout) inflater.inflate(R.layout.weather_add_china_city_list_header, null);
        headerLayout.setOnClickListener(this);
        keywordView = (TextView) headerLayout.findViewById(R.id.add_china_city_keyword);
        // On older Android versions ListView requires addHeaderView before setAdapter, so the
        // header is added first. The header makes every list position one greater than its data
        // index.
        resultList.addHeaderView(headerLayout);
        resultList.setAdapter(resultAdapter);
        
        searchTipLabel = (TextView) findViewById(R.id.add_china_city_search_tip_label);
        searchTip1 = (TextView) findViewById(R.id.add_china_city_search_tip_1);
        searchTip2 = (TextView) findViewById(R.id.add_china_city_search_tip_2);
        searchTip3 = (TextView) findViewById(R.id.add_china_city_search_tip_3);
        
        adView = findViewById(R.id.weather_guanggao_china);
        adView.setOnClickListener(new AdClickListener(this));
    }
    
    private void showSearchResults(List result) {
    	// This keeps a reference, not a copy, so later clearing of searchMatches empties
    	// searchResults too.
    	searchResults = result;
    	if (popularLabel != null)
    		popularLabel.setText(getResources().getString(R.string.addcity_search_result_label));
    	
    	// Setting the adapter again makes the list rebuild its rows from the current data.
    	resultList.setAdapter(resultAdapter);
    	inSearchMode = false;
    }
    
    /**
     * 显示热门城市页面
     * @param list 要显示的城市列表
     */
    private void showPopularCities(List list) {
    	currentList = list;
    	
    	if (popularLabel != null)
    		popularLabel.setText(getResources().getString(R.string.addcity_popular_city_label));
    	
    	// Setting the same adapter again makes the grid rebuild its rows after currentList has
    	// changed.
    	popularGrid.setAdapter(popularAdapter);
    }
    
    /**
     * 装载热门城市
     */
    private void loadHotCities() {
    	// Filling only an empty list keeps repeated calls from adding duplicates. Each array entry
    	// becomes a CityInfo with only its second constructor argument set.
    	if (popularCities.size() == 0) {
    		final String[] hotCities = getResources().getStringArray(R.array.hot_location);
    		for (int ix = 0 ; ix < hotCities.length; ix++) {
    			CityInfo info = new CityInfo(null,
    					hotCities[ix],
    					null,
    					null,
    					null,
    					null);
    			// add city to list
    			popularCities.add(info);
    		}
    	} 
    }

    private void hideKeyboard() {
    	InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
		// Focus moves back to the dummy button so the search field does not keep it after the
		// keyboard closes.
		dummyFocus.requestFocus();
    }
	
    /*
     * 开始定位当前城市
     */
    final void locateCity(int method, int step, int timeout) {
    	// The callback records method and step so continueLocate can choose the next
    	// step.
    	locationFinder.requestLocation(method, step, timeout, new SearchResultCallback(this, method, step));
    }

	private ChinaCityQueryHandler cityQueryHandler; //数据库查询handler

	// 城市搜索回调
	private CitySearchListener searchListener = new CityPickerSearchListener(this);

	private void setTipVisible(boolean visible) {
		if (visible) {
			// INVISIBLE rather than GONE keeps the tips' space in the layout, so other views do
			// not shift when the tips are hidden.
			searchTipLabel.setVisibility(View.VISIBLE);
			searchTip1.setVisibility(View.VISIBLE);
			searchTip2.setVisibility(View.VISIBLE);
			searchTip3.setVisibility(View.VISIBLE);
		} else {
			searchTipLabel.setVisibility(View.INVISIBLE);
			searchTip1.setVisibility(View.INVISIBLE);
			searchTip2.setVisibility(View.INVISIBLE);
			searchTip3.setVisibility(View.INVISIBLE);
		}
	}
	
	 boolean destroyed; // 标志activity是否销毁中

	protected void onDestroy() {
		// Set before anything else so showErrorDialog skips dialogs while teardown runs.
		destroyed = true;
		// 停止定位
    	if (locationFinder != null) {
    		locationFinder.stop();
    	}

    	if (searchTask != null)
			searchTask.stop();
    	
    	if (localeReceiver != null) {
            unregisterReceiver(localeReceiver);
    	}
    	
        super.onDestroy();
    }
	

	
	protected void onResume() {
		super.onResume();
		// 取消语言变化广播的监听
        if (localeReceiver != null) {
            unregisterReceiver(localeReceiver);
        }
        
		// The ad bar is hidden when ChinaRegionChecker.isAppInstalled reports the named package.
		// Otherwise its visibility is left unchanged.
		if (adView != null && ChinaRegionChecker.isAppInstalled(this,
				"com.gau.go.launcherex.gowidget.weatherwidget")) {
			adView.setVisibility(View.GONE);
		}
	}
	/**
     * 设置广播接收事件
     */
	protected void onPause() {
        super.onPause();
    	// 监听系统语言变化
        IntentFilter filter = new IntentFilter(Intent.ACTION_LOCALE_CHANGED);
        // A new receiver is built on every pause, and it is given this activity.
        localeReceiver = new ChinaCityFinishReceiver(this);
        registerReceiver(localeReceiver, filter);
	}
}
