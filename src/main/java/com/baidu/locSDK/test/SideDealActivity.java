/*
 * Shows a pull-to-refresh list of deals near the device, with class, city and sort filter tabs
 * above it. onCreate starts the location client, and each fix is reverse-geocoded through
 * MKSearch. The address callback stores the coordinates in AppConfig, shows the address and, once
 * per instance, posts message 9 to the static mHandler to load the first page. Network calls run
 * on mainAsyncTask or on plain threads and report back as handler messages, so the adapter's list
 * is replaced on the UI thread, except that getNewString's worker advances refs and pages itself.
 * Without a network, deal and class lists cached through DetailInfoStore are shown instead.
 */
package com.baidu.locSDK.test;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapApiDemoApp;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.example.pulldownview.PullDownView;
import com.example.pulldownview.ScrollOverListView;
import com.ralrano.android.BaseActivity;
import com.ralrano.android.DealDetailActivity;
import com.ralrano.android.MyApplication;
import com.ralrano.android.R;
import com.lorrelia.android.api.ApiJsonParser;
import com.ralrano.android.adapter.RecommendAdapter;
import com.ralrano.android.util.AppConfig;
import com.ralrano.android.util.AppConst;
import com.ralrano.android.util.CommonUtils;
import com.ralrano.android.util.DetailInfoStore;
import com.ralrano.android.util.ImageLoader;
import com.ralrano.android.util.UiUtils;
import com.ralrano.android.views.CityView;
import com.ralrano.android.views.ClassView;
import com.ralrano.android.views.ExpandTabViews;
import com.ralrano.android.views.SortView;
import com.ralrano.imagecache2.DownloadCallback;
import com.ralrano.imagecache2.ImageDownloader;
import com.ralrano.imagecache2.StorageManager;
import com.ralrano.model.KeyRecord;
import com.ralrano.model.LinkRecord;

import java.util.ArrayList;

public class SideDealActivity extends BaseActivity  {

	ProgressDialog mProgress = null;
	private ExpandTabViews expandTabView;
	ClassView viewLeft;
	CityView viewCenter;
	SortView viewRight;
	private ArrayList mViewArray = new ArrayList();
	/**
	 * Counts class/city loads where the server returned both lists. Messages 0 and 10 close the
	 * progress dialog only once this is at least 1, and the offline cached path never raises it.
	 */
	int initRes = 0;
	/**
	 * Number of the last page loaded, starting at 1. A pull-down refresh and messages 2, 3 and 5
	 * reset it to 1, and getNewString advances it.
	 */
	int refs = 1;
	ArrayList classViews;
	private ArrayList cityViews;
	KeyRecord tuanDetail;
	/**
	 * tuanLists holds the LinkRecord rows the adapter shows, and the total count on its first
	 * record decides pages. refLists holds only the page most recently fetched by getNewString.
	 */
	ArrayList tuanLists, refLists;
	private ArrayList noNetclassViews, notNettuanList;
	ImageDownloader mDownloader;
	private LayoutInflater inflater;
	RecommendAdapter recommendAdapter;
	PullDownView pullDownView;
	ScrollOverListView listView;
	MyAdapter adapter;
	/**
	 * Static so the task and the search callback can post to it by class name. Each onCreate
	 * replaces it with a handler bound to that instance, so messages from any instance reach the
	 * newest one.
	 */
	public static Handler mHandler;
	private mainAsyncTask mAsyn;
	FrameLayout deallist, nodataid;
	RelativeLayout connect_error;
	LinearLayout address_layout;
	private View nullview;
	private ImageView back;
	public BDLocationListener myListener = new SideLocationListenner();
	TextView mTv = null;
	boolean isRequest = false;
	boolean isFirstLoc = true;
	LocationClient mLocClient;
	private TextView title_text;
	MKSearch mSearch = null;
	String strInfo = "";
	/**
	 * Set by the first usable address result, so message 9 is posted once per instance. Later
	 * fixes only update the coordinates and the address text.
	 */
	boolean isReceive = false; // 是否请求

	/**
	 * The total count divided by 10 and rounded up: 23 rows give 2 + 1 = 3 pages, and 20 rows give
	 * exactly 2.
	 */
	int pages = 0; // 总页数
	DetailInfoStore hand = new DetailInfoStore();

	/**
	 * Online, the class and city lists load on mainAsyncTask, and the result comes back as message
	 * 0 or -100. Offline, it falls back to noNetwork.
	 */
	void initClassAndCityView() {
		if (UiUtils.isNetworkAvailable(SideDealActivity.this)) {
			mAsyn = new mainAsyncTask();
			mAsyn.execute("initClassAndCityView");
		} else {
			 noNetwork();
		}
	}

	/**
	 * Puts the cached deal list into tuanLists and hides the address line. With cached rows it
	 * still runs the class/city task, which falls back to cached classes when the server lists
	 * fail offline and then posts message 0 to build the tabs. With no cached rows it shows the
	 * connection-error view, whose click retries.
	 */
	private void noNetwork() {
		LoadingShareDate();
		mTv.setVisibility(View.GONE);
			if (tuanLists != null && tuanLists.size() > 0) {
				mAsyn = new mainAsyncTask();
				mAsyn.execute("initClassAndCityView");
				pullDownView.notifyLoaded(false);
				deallist.setVisibility(View.VISIBLE);
				nodataid.setVisibility(View.GONE);
			} else {
				closeProgress();
				pullDownView.notifyLoaded(false);
				UiUtils.showToast(SideDealActivity.this, "", 1);
				connect_error.setVisibility(View.VISIBLE);
				deallist.setVisibility(View.GONE);
			}
	}

	/**
	 * 初始化视图
	 */
	final void initView() {
		// Needs classViews to be filled already, so it runs from message 0 after the class/city
		// task. All three filter views are handed mHandler.
		expandTabView = (ExpandTabViews) findViewById(R.id.expandtab_view);
		viewLeft = new ClassView(this, classViews, mHandler);
		viewCenter = new CityView(this, mHandler);
		viewRight = new SortView(this, mHandler);
	}

	/**
	 * 初始化数据
	 */
	final void initVaule() {
		// The insertion order fixes the tab positions 0, 1 and 2, which getPositon uses to map a
		// view to its tab. All three titles start empty.
		mViewArray.add(viewLeft);
		mViewArray.add(viewCenter);
		mViewArray.add(viewRight);
		ArrayList mTextArray = new ArrayList();
		mTextArray.add("");
		mTextArray.add("");
		mTextArray.add("");
		expandTabView.setup(mTextArray, mViewArray);
	}

	/**
	 * 设置监听器
	 */
	final void initListener() {
		// The left and center listeners pass their id argument as the new tab title, and the right
		// one passes its showText. All three go through onRefresh.
		viewLeft.setOnSelectListener(new ClassView.ClassSelectListener() {

			@Override
			public void getValue(String showText, String id) {
				onRefresh(viewLeft, id);
			}
		});
		viewCenter.setOnSelectListener(new CityView.CitySelectListener() {

			@Override
			public void getValue(String showText, String id) {
				onRefresh(viewCenter, id);
			}
		});

		viewRight.setOnSelectListener(new SortView.SortSelectListener() {

			@Override
			public void getValue(String distance, String showText) {
				onRefresh(viewRight, showText);
			}
		});
	}

	/**
	 * 改变选中的选项
	 */
	final void onRefresh(View view, String showText) {
		// Closes the open popup, finds the tab belonging to the view that raised the selection,
		// and retitles it only when the title differs. A view not in mViewArray gives -1 and
		// changes nothing.
		expandTabView.dismissPopup();
		int position = getPositon(view);
		if (position >= 0
				&& !expandTabView.getTabTitle(position).equals(showText)) {

			expandTabView.setTabTitle(showText, position);

		}
	}

	/**
	 * Compares by reference rather than equals, so only the exact view instances added in
	 * initVaule are found.
	 */
	private int getPositon(View tView) {
		for (int i = 0; i < mViewArray.size(); i++) {
			if (mViewArray.get(i) == tView) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open filter popup. The activity finishes only when dismissPopup
		// returns false, or when the tabs were never built because message 0 has not arrived yet.
		if (expandTabView != null && !expandTabView.dismissPopup()) {
			finish();
		} else if (expandTabView == null)
			finish();

	}

	/**
	 * Clears the no-more flag and starts the task's list branch. Its result is stored in tuanLists
	 * on the UI thread and reported as message 10, or as -100 on failure. Arguments are forwarded
	 * in the order given: callers here pass longitude, latitude, city, sort and class, the same
	 * order initArrays uses, and the task passes an empty last argument.
	 */
	void initTuanList(String glat, String glon, String classId, String sortId,
			String cityId, String page) {
		adapter.notifyDataSetChanged();
		pullDownView.setNoMore(false);
		if (UiUtils.isNetworkAvailable(SideDealActivity.this)) {
			mTv.setVisibility(View.VISIBLE);
			mAsyn = new mainAsyncTask();
			mAsyn.execute("initTuanList", glat, glon, classId, sortId, cityId,
					page);
		} else {
			// Offline, nothing is requested and the current rows stay on screen.
			UiUtils.showToast(SideDealActivity.this, "", 1);
		}
	}

	void getLocation() {

	}

	// 定义百度监听器
	public class SideLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null fix only shows a toast. Otherwise the raw coordinates are stored at once and
			// also sent for reverse geocoding, whose callback overwrites them and triggers the
			// first list load.
			if (location == null) {
				UiUtils.showToast(SideDealActivity.this, "", 1);
				return;
			} else {

				AppConfig.latitude = location.getLatitude() + "";
				AppConfig.longitude = location.getLongitude() + "";
				// GeoPoint takes integer microdegrees: a latitude of 39.915 becomes 39915000, and
				// the cast truncates anything past the sixth decimal.
				GeoPoint ptCenter = new GeoPoint(
						(int) (location.getLatitude() * 1e6),
						(int) (location.getLongitude() * 1e6));
				mSearch.reverseGeocode(ptCenter);

			}
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	/**
	 * Does the same setup as onCreate, but on a new client bound to the activity context and
	 * without the offline scan interval.
	 */
	void initLocation() {
		mLocClient = new LocationClient(this); // 声明LocationClient类
		mLocClient.registerLocationListener(myListener); // 注册监听函数

		LocationClientOption option = new LocationClientOption();

		option.setOpenGps(true);// 设置是否使用gps
		option.setCoorType("bd09ll");
		mLocClient.setLocOption(option);
		mLocClient.start();
	}

	private void LoadingShareDate() {
		// Loads the deal rows cached by message 9 and points tuanLists at that same list.
		notNettuanList = (ArrayList) hand.loadSlideDetails(SideDealActivity.this);
		tuanLists = notNettuanList;
	}

	private void LoadingTopClassViewShareDate() {
		// Runs on the task's worker thread when the class/city fetch fails offline. It fills
		// classViews from the cache written in message 0.
		noNetclassViews = (ArrayList) hand.loadTopDetails(SideDealActivity.this);
		classViews = noNetclassViews;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.side_deal_main);
		BMapApiDemoApp app = (BMapApiDemoApp) this.getApplication();
		back =  (ImageView) findViewById(R.id.back);
		back.setVisibility(View.VISIBLE);
		connect_error = (RelativeLayout) findViewById(R.id.connect_error_nodata);
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText(R.string.side_deal);
		back.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}
			
		});
		isReceive = false;
		address_layout = (LinearLayout) findViewById(R.id.address_layout);
		mTv = (TextView) findViewById(R.id.merchant_address);
		MyApplication.getInstance().registerActivity(this);
		closeProgress();
		inflater = this.getLayoutInflater();
		// The client is tied to the application context, and myListener reverse-geocodes each fix
		// it delivers.
		mLocClient = new LocationClient(getApplicationContext());
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		// bd09ll asks for Baidu BD-09 coordinates in degrees, the system the later GeoPoint and
		// reverse geocoding work in.
		option.setCoorType("bd09ll");
		// 无网络时定时定位，每隔5000ms请求一次
		if (!UiUtils.isNetworkAvailable(SideDealActivity.this)) {
			option.setScanSpan(5000);
		}
		mLocClient.setLocOption(option);
		mLocClient.start();
		mSearch = new MKSearch();
		// Of these callbacks, only the address callback does any work; the others are empty.
		mSearch.init(app.mBMapMan, new MKSearchListener() {
			// 地址信息回掉
			public void onGetAddrResult(MKAddrInfo result, int iError) {
				// A non-zero error code shows a toast and leaves the stored coordinates and the
				// address untouched.
				if (iError != 0) {
					String str = String.format("", iError);
					Toast.makeText(SideDealActivity.this, str, Toast.LENGTH_LONG)
							.show();
					return;
				}
				strInfo = String.format("", result.geoPt.getLatitudeE6() / 1e6, result.geoPt.getLongitudeE6() / 1e6);
				// The geocoder's point replaces the listener's coordinates, converted back from
				// microdegrees: 39915000 gives 39.915.
				AppConfig.latitude = (result.geoPt.getLatitudeE6() / 1e6) + "";
				AppConfig.longitude = (result.geoPt.getLongitudeE6() / 1e6) + "";
				// Only a type 1 result starts the first load, and isReceive limits it to one
				// message 9. classId is cleared before the post, so that first load has no class
				// filter.
				if (result.type == 1) {
					String address = result.strAddr;
					if (!AppConfig.latitude.equals("")
							&& !AppConfig.longitude.equals("")
							&& !isReceive) {
						isReceive = true;
						Message msg = Message.obtain();
						AppConst.classId = "";
						msg.what = 9;
						SideDealActivity.mHandler.sendMessage(msg);
					}

				}
				strInfo = result.strAddr;
				// The address row is shown only when the text view was found.
				if (mTv != null) {
					address_layout.setVisibility(View.VISIBLE);
					mTv.setText("" + strInfo);
				} else {
					address_layout.setVisibility(View.GONE);
				}
			}

			@Override
			public void onGetPoiDetailSearchResult(int arg0, int arg1) {
				
			}

			@Override
			public void onGetPoiResult(MKPoiResult arg0, int arg1, int arg2) {
				
			}

			@Override
			public void onGetDrivingRouteResult(MKDrivingRouteResult arg0,
					int arg1) {
				
			}

			@Override
			public void onGetTransitRouteResult(MKTransitRouteResult arg0,
					int arg1) {
				
			}

			@Override
			public void onGetWalkingRouteResult(MKWalkingRouteResult arg0,
					int arg1) {
				
			}

			@Override
			public void onGetBusDetailResult(MKBusLineResult arg0, int arg1) {
				
			}

			@Override
			public void onGetSuggestionResult(MKSuggestionResult arg0, int arg1) {
				
			}

			@Override
			public void onGetShareUrlResult(MKShareUrlResult arg0, int arg1,
					int arg2) {
				
			}
		});

		pullDownView = (PullDownView) findViewById(R.id.pulldownview);
		pullDownView.enableLoadMore(true, 0);

		listView = pullDownView.getListView();
		// mScrollListener changes the adapter's busy flag as the scroll state changes.
		listView.setOnScrollListener(mScrollListener);
		deallist = (FrameLayout) findViewById(R.id.deallist);
		nodataid = (FrameLayout) findViewById(R.id.nodataid);
		// The empty-result view is added once. Messages 9 and 10 then switch between nodataid and
		// deallist.
		nullview = inflater.inflate(R.layout.null_value, null);
		nodataid.addView(nullview);
		// Must come after pullDownView, deallist and nodataid are found, because the offline path
		// uses them at once. The task's result is handled on the UI thread only after onCreate
		// returns, by which time mHandler below has been set.
		initClassAndCityView();
		connect_error.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The retry shows a progress dialog, which message 0 or -100 closes, and restarts
				// the class/city load.
				mProgress = CommonUtils.showProgressDialog(
						SideDealActivity.this, null, "", false, true);
				if (UiUtils.isNetworkAvailable(SideDealActivity.this)) {
					mTv.setVisibility(View.VISIBLE);
				}
				initClassAndCityView();
			}
		});
		StorageManager.downloadCount = 0;
		adapter = new MyAdapter();
		listView.setDivider(getResources().getDrawable(
				R.drawable.list_divider_line));
		// A zero cache color hint keeps list scrolling from drawing a solid background.
		listView.setCacheColorHint(0);
		listView.setAdapter(adapter);

		// Message codes: 0 builds the filter tabs and caches the classes, -100 reports a failed
		// load, 2, 3 and 5 reload page 1 with the current filters, 9 loads the first page on a
		// worker thread, 10 shows a list the task loaded, and 11 opens a loaded deal.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					connect_error.setVisibility(View.GONE);
					deallist.setVisibility(View.VISIBLE);
					initView();
					initVaule();
					initListener();
					if (initRes >= 1){
						closeProgress();
					}
					// Caching the classes lets a later offline start rebuild the tabs through
					// LoadingTopClassViewShareDate.
					hand.saveTopDetails(SideDealActivity.this, classViews);
					break;
				case -100:
					closeProgress();
					UiUtils.showToast(SideDealActivity.this, "", 2);

					break;
				case 2:
					closeProgress();
					mProgress = CommonUtils.showProgressDialog(
							SideDealActivity.this, null, "", false, true);
					// A filter change always starts over from page 1.
					refs = 1;
					initTuanList(AppConfig.longitude, AppConfig.latitude,
							AppConst.cityId, AppConst.sortValue, AppConst.classId,
							"" + 1);
					break;
				case 3:
					closeProgress();
					mProgress = CommonUtils.showProgressDialog(
							SideDealActivity.this, null, "", false, true);
					refs = 1;
					initTuanList(AppConfig.longitude, AppConfig.latitude,
							AppConst.cityId, AppConst.sortValue, AppConst.classId,
							"" + 1);
					break;
				case 5:
					closeProgress();
					mProgress = CommonUtils.showProgressDialog(
							SideDealActivity.this, null, "", false, true);
					refs = 1;
					initTuanList(AppConfig.longitude, AppConfig.latitude,
							AppConst.cityId, AppConst.sortValue, AppConst.classId,
							"" + 1);
					break;
				case 9:
					// Replaces the rows with the fetched first page, caches it for offline use and
					// derives pages from it. A null or empty result shows the empty view instead.
					initArrays(new Handler() {
						public void handleMessage(Message msg) {
							tuanLists = (ArrayList) msg.obj;
							adapter.notifyDataSetChanged();
							pullDownView.notifyLoaded(false);
							if (tuanLists != null && tuanLists.size() > 0) {
								deallist.setVisibility(View.VISIBLE);
								nodataid.setVisibility(View.GONE);
								int count = Integer.parseInt(((LinkRecord) tuanLists.get(0))
										.getTotalCount());
								pages = count / 10 + (count % 10 > 0 ? 1 : 0);
								hand.saveSlideDetails(SideDealActivity.this,
										tuanLists);
								// A single page needs no load-more.
								if (pages <= 1) {
									pullDownView.setNoMore(true);
								}
							} else {
								nodataid.setVisibility(View.VISIBLE);
								deallist.setVisibility(View.GONE);
							}
						}
					});
					break;
				case 10:
					if (initRes >= 1) {
						closeProgress();
					}
					// tuanLists was already set by the task's onPostExecute before this message
					// was posted.
					if (tuanLists == null || tuanLists.size() == 0) {
						nodataid.setVisibility(View.VISIBLE);
						deallist.setVisibility(View.GONE);
					} else {
						deallist.setVisibility(View.VISIBLE);
						nodataid.setVisibility(View.GONE);
						// The field is replaced as well, so the scroll listener's busy flag now
						// reaches the new adapter.
						adapter = new MyAdapter();
						listView.setAdapter(adapter);
						if (tuanLists.size() > 0) {
							int count = Integer.parseInt(((LinkRecord) tuanLists.get(0))
									.getTotalCount());
							pages = count / 10 + (count % 10 > 0 ? 1 : 0);
						} else {
							pages = 0;
						}
						if (pages <= 1) {
							pullDownView.setNoMore(true);
						}
					}
					break;
				case 11:
					closeProgress();
					Intent toCategoryDetail = new Intent(SideDealActivity.this,
							DealDetailActivity.class);
					Bundle b = new Bundle();
					// tuanDetail was filled by the task's detail branch just before this message
					// was posted.
					b.putSerializable("tuanDetail", tuanDetail);
					toCategoryDetail.putExtras(b);
					startActivity(toCategoryDetail);
					break;

				default:
					break;
				}
			}
		};

		pullDownView
				.setOnPullDownListener(new PullDownView.OnPullDownListener() {

					@Override
					public void onRefresh() {
						if (UiUtils.isNetworkAvailable(SideDealActivity.this)){
						initArrays(new Handler() {
							public void handleMessage(Message msg) {
								refs = 1;
								tuanLists = (ArrayList) msg.obj;

								adapter.notifyDataSetChanged();
								pullDownView.notifyRefreshed(true);
								if (tuanLists != null && tuanLists.size() > 0) {
									int count = Integer.parseInt(((LinkRecord) tuanLists
											.get(0)).getTotalCount());
									pages = count / 10
											+ (count % 10 > 0 ? 1 : 0);
								}
								if (pages <= refs) {
									pullDownView.setNoMore(true);
								} else {
									pullDownView.setNoMore(false);
								}
							}
						});
						}else{
							// Offline, the refresh just ends and keeps both the rows and the
							// paging state.
							adapter.notifyDataSetChanged();
							pullDownView.notifyRefreshed(true);
							if (pages <= refs) {
								pullDownView.setNoMore(true);
							} else {
								pullDownView.setNoMore(false);
							}
							UiUtils.showToast(SideDealActivity.this, "", 1);
						}
					}

					@Override
					public void onLoadMore() {
						// getNewString posts one of three things: a page list, an empty string
						// when no page is left, or null on failure.
						if (UiUtils.isNetworkAvailable(SideDealActivity.this)){
						getNewString(new Handler() {
							public void handleMessage(Message msg) {
								if (UiUtils.isNetworkAvailable(SideDealActivity.this)){
									mTv.setVisibility(View.VISIBLE);
								}
								if (msg != null && msg.obj != null) {
									if (!"".equals(msg.obj.toString())) {
										// Rows are appended from refLists, which the worker
										// assigned before posting. With 3 pages, the first
										// load-more fetches page 2 and keeps load-more on; the
										// second fetches page 3 and turns it off.
										for (int i = 0; i < refLists.size(); i++) {
											tuanLists.add((LinkRecord) refLists.get(i));
										}
										adapter.notifyDataSetChanged();
										if (pages <= refs) {
											pullDownView.setNoMore(true);
										} else {
											pullDownView.setNoMore(false);
										}
									} else {
										adapter.notifyDataSetChanged();
										pullDownView.setNoMore(true);
									}
								} else {
									// A failed load keeps load-more on so the user can try again.
									pullDownView.setNoMore(false);
									UiUtils.showToast(SideDealActivity.this, "", 1);
								}

							}
						});
						}else{
							pullDownView.setNoMore(false);
							UiUtils.showToast(SideDealActivity.this, "", 1);
						}
					}
				});

	}

	// 观察处于何种状态
	AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			switch (scrollState) {
			// 当不滚动时
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				// Idle and touch-scroll clear the busy flag, fling sets it, and every state change
				// redraws the rows.
				adapter.setFlagBusy(false);
				break;
			// 手指拖动ListView
			case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				adapter.setFlagBusy(false);
				break;
			// 惯性滚动时
			case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
				adapter.setFlagBusy(true);
				break;
			}
			adapter.notifyDataSetChanged();
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
		}
	};

	final void initArrays(final Handler hand) {
		// Fetches the first page, with an empty page argument, using the current global
		// coordinates and filters. It posts the list, or null when the call throws, as the obj of
		// message 0 on the given handler, and that handler decides where the list goes.
		new Thread(new Runnable() {
			@Override
			public void run() {
				ArrayList list = null;
				try {
					// the handler puts the list on screen: the one shown changes on the UI thread only
					list = ApiJsonParser.getTuanMapList(
							AppConfig.longitude, AppConfig.latitude,
							AppConst.cityId, AppConst.sortValue, AppConst.classId,
							"");
				} catch (Exception e) {
					// Thread.interrupted clears this thread's interrupt flag, and the thread ends
					// after posting.
					Thread.interrupted();
					e.printStackTrace();
				}
				hand.obtainMessage(0, list).sendToTarget();
			}
		}).start();
	}

	// 分页获取最新的一组店铺信息
	final void getNewString(final Handler hand) {

		// Waits two seconds, then advances refs and recomputes pages from the first row's total
		// count, all on the worker thread. If that page exists it is fetched into refLists and
		// posted; past the last page an empty string is posted instead.
		new Thread(new Runnable() {
			@Override
			public void run() {

				// Kept so that any failure rolls refs back and the same page is requested next
				// time. Failures include an interrupted sleep, an empty or null tuanLists, and a
				// total count that does not parse.
				int refsBefore = refs;
				try {
					Thread.sleep(2000);
					refs = refs + 1;
					int count = Integer.parseInt(((LinkRecord) tuanLists.get(0)).getTotalCount());
					pages = count / 10 + (count % 10 > 0 ? 1 : 0);
					// With 3 pages, refs 2 or 3 fetches a page, while refs 4 posts the empty
					// string.
					if (pages >= refs) {
						refLists = ApiJsonParser.getTuanMapList(
								AppConfig.longitude, AppConfig.latitude,
								AppConst.cityId, AppConst.sortValue,
								AppConst.classId, "" + refs);
						hand.obtainMessage(0, refLists).sendToTarget();
					} else {
						hand.obtainMessage(0, "").sendToTarget();
					}
				} catch (Exception e) {
					Thread.interrupted();
					e.printStackTrace();
					refs = refsBefore;
					hand.obtainMessage(0, null).sendToTarget();
				}
			}
		}).start();
	}

	/**
	 * The first parameter picks the job. doInBackground returns a state string, which
	 * onPostExecute turns into a message code for mHandler. Any other first parameter returns an
	 * empty string and posts nothing.
	 */
	class mainAsyncTask extends AsyncTask<String, Integer, String> {
		/**
		 * Holds the fetched list between the background and UI steps, so tuanLists is swapped only
		 * in onPostExecute.
		 */
		private ArrayList fetched;

		@Override
		protected String doInBackground(String... params) {
			String result = "";
			if (params[0].equals("initClassAndCityView")) {
				// Both fields are written on this worker thread; initView reads classViews later,
				// in message 0.
				classViews = ApiJsonParser.getClassList();
				cityViews = ApiJsonParser.getCityList();
				if (classViews != null && cityViews != null) {
					initRes++;
					result = "state_class_city_view";
				} else {
					// When the server lists fail offline, cached classes still let the tabs be
					// built and cityViews stays null. An online failure reports mi_error.
					if(!UiUtils.isNetworkAvailable(SideDealActivity.this)){
						LoadingTopClassViewShareDate();
						result = "state_class_city_view";
					}else{
						result = "mi_error";
					}
				}
			} else if (params[0].equals("initTuanList")) {
				fetched = ApiJsonParser.getTuanMapList(params[1], params[2],
						params[3], params[4], params[5], "");
				if (fetched != null) {
					result = "state_tuanList";
				} else {
					result = "mi_error";
				}
			} else if (params[0].equals("")) {
				// Loads one deal by the id in params[1] into tuanDetail, which message 11 then
				// forwards.
				tuanDetail = ApiJsonParser.getTuanByTid(params[1]);
				if (tuanDetail != null) {
					result = "state_tuanDetail";
				} else {
					result = "mi_error";
				}
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Runs on the UI thread and maps each state to a message: state_class_city_view posts
			// 0, state_tuanList stores the list and posts 10, state_tuanDetail posts 11, and
			// mi_error posts -100.
			if (result.equals("state_class_city_view")) {
				Message msg = Message.obtain();
				msg.what = 0;
				SideDealActivity.mHandler.sendMessage(msg);
			} else if (result.equals("state_tuanList")) {
				tuanLists = fetched;
				Message msg = Message.obtain();
				msg.what = 10;
				SideDealActivity.mHandler.sendMessage(msg);
			} else if (result.equals("state_tuanDetail")) {
				Message msg = Message.obtain();
				msg.what = 11;
				SideDealActivity.mHandler.sendMessage(msg);
			} else if (result.equals("mi_error")) {
				Message msg = Message.obtain();
				msg.what = -100;
				SideDealActivity.mHandler.sendMessage(msg);
			}
		}

	}

	/**
	 * Rows come straight from tuanLists, so callers change that list and then call
	 * notifyDataSetChanged. getItem returns the position, not the record.
	 */
	public class MyAdapter extends BaseAdapter {

		Bitmap bitmap;
		/**
		 * Set by mScrollListener: true only while the list flings.
		 */
		private boolean mBusy = false;

		public void setFlagBusy(boolean busy) {
			this.mBusy = busy;
		}

		@Override
		public int getCount() {
			return tuanLists == null ? 0 : tuanLists.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		ImageLoader service = new ImageLoader();

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			// New rows are inflated once and their child views kept in a ViewHolder tag, which
			// recycled rows reuse.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.deal_list_item2, null);
				holder = new ViewHolder();
				holder.thumb_image = (ImageView) convertView
						.findViewById(R.id.list_dealinfo_image);
				holder.list_title = (TextView) convertView
						.findViewById(R.id.list_title);
				holder.list_bought = (TextView) convertView
						.findViewById(R.id.list_bought);
				holder.list_address_m = (TextView) convertView
						.findViewById(R.id.list_address_m);
				holder.list_detail = (TextView) convertView
						.findViewById(R.id.list_detail);
				holder.list_price = (TextView) convertView
						.findViewById(R.id.list_price);
				holder.deal_isnew = (ImageView) convertView
						.findViewById(R.id.deal_isnew);
				holder.list_regular_price = (TextView) convertView
						.findViewById(R.id.list_regular_price);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// A position past the current list size returns the row unchanged.
			if (tuanLists != null && tuanLists.size() > position) {
				String url = "" + ((LinkRecord) tuanLists.get(position)).getImageUrl();
				// The image view is tagged with its URL so the download callback can find it with
				// findViewWithTag. If the row has been recycled for another URL, the lookup misses
				// and the bitmap is not applied. Clearing the tag afterwards stops a later result
				// for the same URL from matching this view.
				holder.thumb_image.setTag(url);
				if (mDownloader == null)
					mDownloader = new ImageDownloader();
				// The loading placeholder shows until the callback sets the bitmap, so a recycled
				// row never keeps the previous image.
				holder.thumb_image.setImageResource(R.drawable.list_thumbnail_loading);
				mDownloader.loadImage(url, holder.thumb_image, "cache/zdtImg",
						SideDealActivity.this, new DownloadCallback() {
							@Override
							public void onDownloadSucc(Bitmap bitmap,
									String url, ImageView imageView) {
								ImageView iv = (ImageView) listView
										.findViewWithTag(url);
								if (iv != null) {
									iv.setImageBitmap(bitmap);
									iv.setTag("");
								}
							}
						});

				holder.list_title.setText(((LinkRecord) tuanLists.get(position)).getTitle());
				holder.list_bought.setVisibility(View.GONE);

				holder.list_address_m.setVisibility(View.VISIBLE);
				holder.list_address_m.setText(((LinkRecord) tuanLists.get(position)).getAddress()
						+ "");

				holder.list_detail.setText(((LinkRecord) tuanLists.get(position)).getDetail());
				holder.list_price.setText(((LinkRecord) tuanLists.get(position)).getNowPrice());

				String s3 = ((LinkRecord) tuanLists.get(position)).getPrice() + "";
				// The regular price is drawn struck through, next to the current price.
				holder.list_regular_price.getPaint().setFlags(
						Paint.STRIKE_THRU_TEXT_FLAG);
				holder.list_regular_price.setText(s3);
				// Only a status of "5" shows the new-deal marker; any other value hides it.
				if (((LinkRecord) tuanLists.get(position)).getStatus().equals("5")) {
					holder.deal_isnew.setVisibility(View.VISIBLE);
				} else {
					holder.deal_isnew.setVisibility(View.GONE);
				}

				// The record is read at click time through the captured position, and its deal id,
				// both prices and detail text go to DealDetailActivity.
				convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(SideDealActivity.this,
								DealDetailActivity.class);
						intent.putExtra("tid",
								((LinkRecord) tuanLists.get(position)).getDealId());

						intent.putExtra("nowprice",
								((LinkRecord) tuanLists.get(position)).getNowPrice());
						intent.putExtra("price",
								((LinkRecord) tuanLists.get(position)).getPrice());
						intent.putExtra("showtitle",
								((LinkRecord) tuanLists.get(position)).getDetail());
						startActivity(intent);
					}

				});

			}
			return convertView;
		}

	}

	static class ViewHolder {
		ImageView thumb_image;
		TextView list_title;
		TextView list_bought;
		TextView list_detail;
		TextView list_price;
		TextView list_regular_price;
		TextView list_address_m;
		ImageView deal_isnew;
	}

	/**
	 * Can be called when no dialog is open. Dismissal errors, such as a dialog whose window is
	 * already gone, are printed and ignored.
	 */
	void closeProgress() {
		try {
			if (mProgress != null) {
				mProgress.dismiss();
				mProgress = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		// Stops the location client and destroys the MKSearch before the activity is torn down.
		if (mLocClient != null)
			mLocClient.stop();
		mSearch.destory();
		super.onDestroy();
	}

}
