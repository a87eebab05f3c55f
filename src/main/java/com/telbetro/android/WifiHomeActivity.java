/*
 * Shows the user's position on a map and, once the first location fix arrives, fetches nearby
 * Wi-Fi shops and reports the outcome to a message handler. MyLocationListener stores each
 * recentering fix as longitude and latitude text and, on the first fix only, starts WifiListTask,
 * which queries ApiParser in the background and then posts message 13 on success or -1 on a null
 * result. WifiOverlay turns the fetched list into map markers whose indices match the list, so a
 * tapped marker's index finds its shop and its popup. Touching the map collapses the list panel
 * and stops the surrounding scroll view from taking the gesture.
 */
package com.telbetro.android;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvivel.common.BaseActivity;
import com.zenvivel.common.DialogUtil;
import com.zenvivel.common.ForumConfig;
import com.zenvivel.frame.MyApplication;
import com.zenvivel.views.PullDownChildView;
import com.zenvivel.views.ScrollChildListView;
import com.telbetro.api.ApiParser;
import com.telbetro.cinema.MemberInfo;
import com.telbetro.service.WXXYApplication;
import com.telbetro.views.PullRefreshView;
import com.telbetro.views.ScaleView;
import com.telbetro.views.WifiListAdapter;
import com.telbetro.views.ZoomControlView;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页WIFI
 *
 */
public class WifiHomeActivity extends BaseActivity {
	private ScrollView scrollView;
	private LinearLayout linearLayout;
	SharedPreferences threadPrefs;
	RelativeLayout nodateLayout;
	ScrollChildListView listView;
	DisplayImageOptions displayOptions;
	public PullRefreshView scrollHelper;
	ArrayList<MemberInfo> listItems;
	RelativeLayout mapLayout, listLayout;
	private ImageView listToggle;
	LocationClient mLocClient;
	LocationData locData = null;
	/**
	 * Created at field initialization so it exists before initMap registers it with mLocClient.
	 */
	public  BDLocationListener  locListener = new MyLocationListener(); 
	GeoPoint pt1 = null;
    private MapController mapController = null;
    
    private Handler messageHandler;
	WifiListAdapter listDataView;
	private WifiListTask listTask;
	/**
	 * Static, so one popup view is shared by all instances; onTap removes the previous one from
	 * the map before inflating a new one.
	 */
	static View popupView = null;
	/**
	 * Filled by WifiListTask off the main thread and read by WifiOverlay; null when the query
	 * failed.
	 */
	ArrayList<MemberInfo> wifiItems;
	/**
	 * Set by requestLocation so the next fix recenters the map; the listener clears it after any
	 * fix, so a periodic fix arriving first also consumes it.
	 */
	boolean isRequest = false;
    int page=1;
    String keyword="";
    PullDownChildView pullDownView;
    int state=0;
	ProgressDialog progressDialog=null;
	Handler uiHandler = new WifiHomeHandler(this);
	MapView mapView = null;
	WXXYApplication application;
	/**
	 * 由应用程序框架负责调用onCreate() 方法，首个被调用的。
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wifi_deal_map);
		
		MyApplication.getInstance().addActivity(this);
		scrollView = (ScrollView) findViewById(R.id.scroll);
		scrollView.setFadingEdgeLength(0);
		linearLayout = (LinearLayout) findViewById(R.id.linear);
		mapLayout = (RelativeLayout) findViewById(R.id.wifi_map);
		listLayout = (RelativeLayout) findViewById(R.id.wifi_list);
		topLayout = (RelativeLayout) findViewById(R.id.wifitop);
		mapLayoutManager = (RelativeLayout) findViewById(R.id.wifimaplayout);
		listToggle = (ImageView) findViewById(R.id.wifimap_list);

		// Must run before the listeners below, since it assigns mapView and mZoomControlView,
		// which the touch and location-button listeners use.
		initMap();
		
		threadPrefs = getSharedPreferences("threadInfo", Context.MODE_PRIVATE);
		getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
		
		
		// One placeholder drawable serves while loading, for an empty URI and on failure; images
		// are cached in memory and on disk.
		displayOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.vater_big)
				.showImageForEmptyUri(R.drawable.vater_big)
				.showImageOnFail(R.drawable.vater_big)
				.cacheInMemory(true)
				.cacheOnDisc(true).build();
		nodateLayout = (RelativeLayout) findViewById(R.id.nodataid);
		nodateLayout.setOnClickListener(new WifiHomeRefreshClickListener(this));
		mapView.setOnTouchListener(new MapTouchOverlay());
		ImageView titleBack = (ImageView) findViewById(R.id.back);
		titleBack.setOnClickListener(new WifiHomeFinishClickListener(this));
		mZoomControlView.myLocationButton.setOnClickListener(new WifiHomeRetryClickListener(this));
		pullDownView=(PullDownChildView) findViewById(R.id.pulldownview);
		// Only load-more stays active: pull-to-refresh is off and auto fetch is on.
		pullDownView.setPullRefreshEnabled(false);
		pullDownView.enableAutoFetchMore(true, 0);
		listView =pullDownView.getListView();
		listView.setDivider(getResources().getDrawable(R.drawable.list_divider_line));
		setupScrollHelper();
     
		// WifiListTask posts its results here, so this handler must exist before the first query
		// finishes.
		messageHandler = new WifiHomeMessageHandler(this); 
	}
	
	/**
	 * 请求一次定位
	 */
	public void requestLocation() {
		isRequest = true;
		mLocClient.requestLocation();
	}

	/**
	 * 设置WIFI列表根据滚动刷新页面
	 */
	public void setupScrollHelper() {
		// PullRefreshView works on the scroll view, its content and the map layout; paging events
		// go to WifiHomePagingListener.
		scrollHelper = new PullRefreshView(scrollView, linearLayout, this,
				mapLayout);
		scrollHelper.setRefreshListener( new WifiHomePagingListener(this));
	}
	
	private ZoomControlView mZoomControlView;
	RelativeLayout topLayout, mapLayoutManager;

	/**
	 * 初始化MAP 
	 */
	void initMap() {
		// 初始化MapView
		application = (WXXYApplication) this.getApplication();
		mapView = (MapView) findViewById(R.id.bmapsViewid);

		mScaleView = (ScaleView) findViewById(R.id.scaleView);
		
		mScaleView.setMapView(mapView);

		mZoomControlView = (ZoomControlView) findViewById(R.id.ZoomControlView);
		mZoomControlView.setMapView2(mapView, mapLayout, listLayout,
				listToggle, topLayout, mapLayoutManager);

		mapController = mapView.getController();

		mapView.getController().setZoom(17);

		mapView.getController().enableClick(true);

		mapView.setBuiltInZoomControls(false);

		mLocClient = new LocationClient( this );
		locData = new LocationData();
			// 注册定位事件
        mLocClient.registerLocationListener( locListener );
        // GPS is on, results use bd09ll latitude/longitude, and a fix arrives every 1000 ms, so
        // the listener runs repeatedly, not once.
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
		mLocClient.start();
		// The overlay reads locData, which the listener updates in place before each refresh.
		myLocationOverlay = new MyLocationOverlay(mapView);
		myLocationOverlay.setData(locData);
		mapView.getOverlays().add(myLocationOverlay);
		myLocationOverlay.enableCompass();
		setLocationMarker(getResources().getDrawable(R.drawable.icon_geo));
		mapView.refresh();
	}
	
	/**
	 * 图标的改变
	 * @param marker 
	 */
	public void setLocationMarker(Drawable marker) {
		// Refreshes so the new marker shows at once; onResume calls this again each time the
		// activity returns.
		myLocationOverlay.setMarker(marker);
		mapView.refresh();
	}
    ImageView imgTest = null;
    MyLocationOverlay myLocationOverlay = null;
	MKSearch mSearch=null;
	BMapManager mBMapMan=null;
	/**
	 * True until the first fix, which recenters the map and starts the shop query once.
	 */
	boolean isFirst = true;
	
	/**
	 * 进度对话框消失
	 */
	void dismissProgress(){
		// Dismissing and nulling makes a second call do nothing; any exception from dismiss is
		// printed, not thrown.
		try{
			if(progressDialog != null){
				progressDialog.dismiss();
				progressDialog = null;
		    }
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	/**
	 * Each call runs WifiLoadRunnable on a new thread; results come back through the given
	 * handler.
	 */
	void loadWifiList(Handler handler) {
		new Thread(new WifiLoadRunnable(this,handler)).start();
    }
    
    /**
     * Same pattern as loadWifiList, using WifiHomeLoadMoreRunnable.
     */
    final void refreshWifiList(Handler handler){
    	new Thread(new WifiHomeLoadMoreRunnable(this,handler)).start();
    }
    
    void initList(){
    	// A new task every time, since an AsyncTask can be executed only once.
    	listTask = new WifiListTask();
		listTask.execute(new String[] { "initwifiList"});
    }
    
	class WifiListTask extends AsyncTask<String, Object, String>{
		@Override  
		protected String doInBackground(String... params) {
			return queryWifiList(params);
		} 
		  
		@Override  
		protected void onPostExecute(String result) {
			handleResult(result);
		}
		
		protected String queryWifiList(String... params){ 
        	// Stays empty for any other command, and handleResult then sends no message.
        	String state = "";
        	if(params[0].equals("initwifiList")){
        		// The coordinates are the strings stored by the fix that triggered initList.
        		wifiItems = ApiParser.getWifiShops(longitudeText, latitudeText, "", "", "", keyword);
        		if(wifiItems != null){
        			state = "state_wifiLists";
        		}else{
        			 state = "mi_error";
        		}
        	}
        	return state;
	    }
		
		protected void handleResult(String state){
			super.onPostExecute(state);
			if(state.equals("state_wifiLists")){
				Message msg=Message.obtain();
				// 13 means wifiItems holds a list; -1 below means the query returned null.
				msg.what=13;  
				messageHandler.sendMessage(msg);
			}else if(state.equals("mi_error")){
				Message msg=Message.obtain();
				msg.what=-1;  
				messageHandler.sendMessage(msg);
			}
		}
	}
	

    class WifiOverlay extends ItemizedOverlay {
		final WifiHomeActivity activity = WifiHomeActivity.this;
		// 用MapView构造ItemizedOverlay

		private List items = new ArrayList();

		public WifiOverlay(Drawable marker, MapView mapView) {
			super(marker, mapView);

			if (wifiItems != null) {
				int count = wifiItems.size();
				DialogUtil.logMessage("count", "wifiItems size:" + count);
				if (count > 0) {
					for (int i = 0; i < count; i++) {
						// 将商铺的地点改造成地图上的对象，key用于这个layerOverlay中区分不同的点划
						String mPoint = ((com.telbetro.cinema.MemberInfo) wifiItems.get(i))
								.getPoints();
						// Points holds the latitude and Level the longitude as decimal strings; a
						// value that does not parse throws NumberFormatException out of the
						// constructor.
						if (mPoint != null && !mPoint.equals("")) {
							double mlati = Double
									.parseDouble(((com.telbetro.cinema.MemberInfo) wifiItems.get(i))
											.getPoints());
							double mlong = Double
									.parseDouble(((com.telbetro.cinema.MemberInfo) wifiItems.get(i))
											.getLevel());
							// Degrees become integer micro-degrees: 31.2304 gives 31230400, and
							// the cast drops any further digits.
							GeoPoint geoPoint = new GeoPoint(
									(int) (mlati * 1e6), (int) (mlong * 1e6));
							DialogUtil.logMessage("WIFIOverlay",
									"mlat:" + (int) (mlati * 1e6));
							items.add(new OverlayItem(
									geoPoint,
									"" + i,
									((com.telbetro.cinema.MemberInfo) wifiItems.get(i))
											.getNickname()));
						} else {
							// A shop without coordinates still gets an item, at (0, 0), so item i
							// always matches wifiItems entry i, which onTap(int) relies on.
							items.add(new OverlayItem(
									new GeoPoint(0, 0), "" + i,
									((com.telbetro.cinema.MemberInfo) wifiItems.get(i))
											.getNickname()));
						}
					}
				}
			}
			// All items are added in one call, then the map is redrawn to show them.
			addItem(items);
			WifiHomeActivity.this.mapView.refresh();
		}

		@Override
		protected OverlayItem createItem(int i) {
			return (OverlayItem) items.get(i);
		}

		@Override
		public int size() {

			return items.size();
		}

		@Override
		// 处理当前点击事件
		public boolean onTap(GeoPoint pt, MapView mapView) {
			// A tap off the markers hides any open popup and returns false so the map keeps
			// handling the tap.
			if (pop != null) {
				pop.hidePop();
			}
			return false;
		}

		@Override
		// 处理点击事件,弹出popup
		public boolean onTap(int i) {

			DialogUtil.logMessage("", "" + i);
			// Shops without points open no popup, yet the tap is still consumed by returning true.
			String mPoint = ((com.telbetro.cinema.MemberInfo) wifiItems.get(i)).getPoints();
			if (mPoint != null && !mPoint.equals("")) {
				
				if(popupView!=null){
					mapView.removeView(popupView);
				}
				LayoutInflater inflater = LayoutInflater.from(WifiHomeActivity.this);
				popupView = inflater.inflate(R.layout.wxxy_wifipopview, null);
				TextView  popupTextv= (TextView) popupView.findViewById(R.id.tips_text);
				// Alpha 150 of 255 makes the tip background partly transparent.
				popupTextv.getBackground().setAlpha(150);
				WifiHomePopupClickListener popListener = new WifiHomePopupClickListener(this);
				pop = new PopupOverlay(mapView, popListener);
				// The snippet is the shop nickname set when the item was built.
				popupTextv.setText(((OverlayItem) items.get(i))
						.getSnippet() + " ");						
				pop.showPopup(popupView,
						((OverlayItem) items.get(i))
								.getPoint(), 32);
				// Clicking the popup passes the item index to WifiHomeItemClickListener.
				popupView.setOnClickListener(new WifiHomeItemClickListener(this,i));
			}
			return true;
		}
	}

	@Override
	public void onPause() {
		DialogUtil.logMessage("-->", "onPause");
		mapView.onPause();
		super.onPause();
	}

	@Override
	public void onResume() {
		setLocationMarker(getResources().getDrawable(R.drawable.icon_geo));
		mapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Stopping the client first ends the periodic fixes whose listener refreshes the map.
		if (mLocClient != null)
			mLocClient.stop();
		mapView.destroy();
		super.onDestroy();
	}

	private PopupOverlay pop = null;
	/**
	 * Set from each recentering fix as decimal strings and passed to the shop query.
	 */
	String longitudeText;
	String latitudeText;
        private ScaleView mScaleView;

        /**
      	 * 监听事件
      	 *
      	 */
      	public   class  MyLocationListener  implements BDLocationListener {
     	 
      		public void onReceiveLocation(BDLocation location) {
      			if (location == null)
      	            return ;
      			locData.latitude = location.getLatitude();  
      			locData.longitude =location.getLongitude();    
      			  // 如果不显示定位精度圈，将accuracy赋值为0即可    
      			locData.accuracy = location.getRadius();   
      			// 此处可以设置 locData的方向信息, 如果定位 SDK 未返回方向信息，用户可以自己实现罗盘功能添加方向信息。  
      			locData.direction = location.getDerect();   
      			//更新定位数据  
      			myLocationOverlay.setData(locData); 
      			//更新图层数据执行刷新后生效    
      			mapView.refresh();
      			//是否首次定位 1或请求
      			if(isRequest||isFirst){
      				//移动到某经纬度 
      				pt1 = new GeoPoint((int)(locData.latitude*1e6),(int)(locData.longitude*1e6));
          			// Only recentering fixes update the query coordinates; periodic fixes just
          			// move the marker.
          			longitudeText=locData.longitude+"";
          			latitudeText=locData.latitude+"";
          		    mapController.animateTo(pt1);
          		    // Only the first fix starts the query; a manual request recenters without
          		    // fetching again.
          		    if(isFirst)
          		    	initList();
      			}
      			isRequest = false; 
      			//首次定位完成
      			isFirst = false;    
      		} 
      		
      		public void onReceivePoi(BDLocation poiLocation) {   
      	    }
		} 
      	
      	//触摸时根据listview是否显示隐藏listView
      	class MapTouchOverlay extends Overlay implements View.OnTouchListener {
    		public boolean onTouch(View v, MotionEvent event) {
    			// A local that shadows the listView field; here it is the list panel layout.
    			View listView = listLayout;
    			if (listView.getVisibility() == View.VISIBLE) {
    				listView.setVisibility(View.GONE);
    				listToggle.setBackgroundResource(R.drawable.wifi_list);
    				mZoomControlView.myLocationButton.setVisibility(View.VISIBLE);
    				mZoomControlView.zoomOutButton.setVisibility(View.VISIBLE);
    				// Records the map height before it is resized, for ZoomControlView to read.
    				ZoomControlView.expandedHeight = mapLayout.getHeight();
    				ViewGroup.LayoutParams ly = mapLayout.getLayoutParams();
    				// E.g. a default height of 1280 and a 96-pixel top bar give a map height of
    				// 1184.
    				ly.height = ForumConfig.defaultHeight - topLayout.getHeight();
    				mapLayout.setLayoutParams(ly);
    				listLayout.setVisibility(View.VISIBLE);
    				listLayout.setVisibility(View.GONE);
    			}
    			// While a gesture is in progress the scroll view may not intercept, so map drags
    			// do not scroll the page; ACTION_UP releases it.
    			if (event.getAction() != MotionEvent.ACTION_UP) {
    				scrollView.requestDisallowInterceptTouchEvent(true);
    			} else {
    				scrollView.requestDisallowInterceptTouchEvent(false);
    			}
    			// Returning false lets the MapView still process the event.
    			return false;
    		}
        }
      	
}
