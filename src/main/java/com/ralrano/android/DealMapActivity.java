/*
 * Shows one deal's destination on a Baidu map along with the user's live position, and can ask for
 * a driving route between the two. onCreate reads the deal record from the intent and turns two of
 * its text fields into E6 coordinates. It then sets up the map view, starts one-second location
 * updates and calls showDestination to place the marker and popup. DealLocationListener writes
 * each fix into the shared myLocation object and, on the first fix or when pendingCenter is set,
 * animates the map to destPoint. searchDrivingRoute reads the same myLocation as its start, so the
 * route begins at whatever fix the listener last wrote.
 */
package com.ralrano.android;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapApiDemoApp;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.ralrano.model.KeyRecord;

public class DealMapActivity extends BaseActivity{
	/******************** member variables **********************/
	BMapManager mapManager = null;							// 地图主管理器
	/**
	 * Single LocationData instance that the listener overwrites on each fix; both the location
	 * overlay and searchDrivingRoute read it.
	 */
	LocationData myLocation = null;							// 我的位置当前位置
	LocationClient locationClient;							//定位SDK的核心类
	public BDLocationListener locationListener = new DealLocationListener();		//定位SDK监听函数
	BMapApiDemoApp mapApp;									// 地理位置演示程序
	private MapController mapController = null;
	MapView mapView = null;									// 地图View
	MyLocationOverlay myLocationOverlay = null;
	
	MKSearch  search = null;								// 搜索模块
	
	private ImageView backButton;
	private TextView topbarText;
	private Button routeButton;
	
	Intent intent;
	private KeyRecord dealData;
	
	/******************** 用于显示目的地 *****************/
	int destLatE6, destLngE6;								//目的地坐标
	/**
	 * Assigned only in showDestination; the location listener animates the map to this point.
	 */
	GeoPoint destPoint;
	private PopupOverlay popupOverlay = null;    			//弹出泡泡图层，用于显示目的地信息
	private TextView tipsText = null;						//popup内容
	private View popupView = null;							//用于显示目的点
	String tipsString = "";
	
	/**
	 * When true, the next location fix recentres the map on the destination; the listener clears
	 * it after every fix.
	 */
	boolean pendingCenter = false;
	/**
	 * True only until the first fix has been handled, so the map centres on the destination once
	 * at startup.
	 */
	boolean firstFix = true;
	
	/******************** activity method **********************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.deal_map);
			
		/****************** 绑定变量 ***********************/ 
		backButton = (ImageView) findViewById(R.id.back);
		topbarText = (TextView) findViewById(R.id.topbar);
		routeButton = (Button) findViewById(R.id.route);
		/****************** 初始化变量 ***********************/
		topbarText.setText(R.string.map);
		
		/****************** 添加监听器 *************************/
		backButton.setOnClickListener(new DealMapCloseListener(this));
		
		/****************** 检索获取Activity传入的数据 ********************/
		intent = getIntent();
		dealData= (KeyRecord) intent.getSerializableExtra("tuanDetaildata");
		// Slot18 is taken as latitude and slot17 as longitude, each scaled by 1000000 and
		// truncated, so "30.5" becomes 30500000. A non-numeric slot makes parseDouble throw, and a
		// missing extra leaves dealData null.
		destLatE6 = (int)(1000000*(Double.parseDouble(dealData.getSlot18())));
		destLngE6 = (int)(1000000*(Double.parseDouble(dealData.getSlot17())));
		tipsString = dealData.getSlot14();
		
		/****************** 初始化地图控件 ***********************/
		mapApp = (BMapApiDemoApp)this.getApplication();
		mapView = (MapView)findViewById(R.id.bmapsView);
		
		mapController = mapView.getController(); 								// 获取地图控制器
		// mapController holds this same controller; zoom level 14 is only the starting view.
		mapView.getController().setZoom(14f);
		mapView.getController().enableClick(true); 								// 设置地图是否响应点击事件
		mapView.setBuiltInZoomControls(false); 									//关闭内置缩放控件
		
		/****************** 初始化定位 ******************************/
		locationClient = new LocationClient(this);								//创建百度定位SDK客户端对象
		myLocation = new LocationData();										//创建一个地图坐标对象，用于地图操作
		locationClient.registerLocationListener(locationListener);				//注册定位监听
		
		LocationClientOption option = new LocationClientOption();				//创建定位参数对象
		option.setOpenGps(true); 												//打开GPS
		option.setCoorType("bd09ll");											//百度坐标系
		// The scan span is in milliseconds, so the listener gets roughly one fix per second while
		// the client runs.
		option.setScanSpan(1000);												//每1秒钟定位一次
		locationClient.setLocOption(option);									//将option设置到locClient中
		locationClient.start();													//开始定位
		
		myLocationOverlay = new MyLocationOverlay(mapView);
		// The overlay is bound to myLocation before any fix, so it starts with an empty
		// LocationData until the listener fills it.
		myLocationOverlay.setData(myLocation);
		mapView.getOverlays().add(myLocationOverlay);
		myLocationOverlay.enableCompass();
		mapView.refresh();
		
		/****************** 在地图上显示目的地 ***********************/
		showDestination();
		
		//*************** 规划路线按钮被点击后 ***********************//*
		routeButton.setOnClickListener(new DealMapClickListener(this));
		
	}
	
	/***
	  * 驾车路线搜索
	  */
    void searchDrivingRoute(){
		// 构造线路节点：起点为当前位置，终点为目的地
		MKPlanNode stNode = new MKPlanNode();
		// The start uses the last fix stored in myLocation, converted to E6 the same way as the
		// destination: 30.59 degrees gives 30590000.
		stNode.pt = new GeoPoint((int)(myLocation.latitude*1000000), (int)(myLocation.longitude*1000000));
		MKPlanNode enNode = new MKPlanNode();
		enNode.pt = new GeoPoint(destLatE6, destLngE6);

		// Each call creates a new MKSearch and initialises it with the application's map manager;
		// results go to DealMapSearchListener.
		search = new MKSearch();
		search.init(mapApp.mBMapMan, new DealMapSearchListener(this));
		search.setDrivingPolicy(0);//设置驾乘路线规划策略
		// City arguments for the start and end are passed as null, so the two plan nodes are given
		// only by their points.
		search.drivingSearch(null, stNode, null, enNode);
	}
    
    /****************** 在地图上标出目的地 ***********************/
    private void showDestination() {
		/********************** 增加目的地的坐标 ******************************/
    	destPoint = new GeoPoint(destLatE6, destLngE6);
		Drawable marker=getResources().getDrawable(R.drawable.zdt_map_marker);  //得到需要标在地图上的资源
		
		OverlayItem item2=null;
    	ItemizedOverlay<OverlayItem> zdtOverlay=null;
    	    	
    	//创建IteminizedOverlay
    	item2=new OverlayItem(destPoint, "item1", "item1");
    	// The marker overlay is added to the map before its single item, and both are drawn at the
    	// next refresh.
    	zdtOverlay=new DealMarkerOverlay(marker, mapView);
		//将IteminizedOverlay添加到MapView中
		mapView.getOverlays().add(zdtOverlay);
		zdtOverlay.addItem(item2);
		
		/********************** 弹出泡泡图层，显示目的地信息 ***********************/
		popupView = getLayoutInflater().inflate(R.layout.zdt_map_popup_layout, null);
		tipsText = (TextView) popupView.findViewById(R.id.tips_text);
		// Alpha 100 out of 255 makes the tip background partly transparent.
		tipsText.getBackground().setAlpha(100);
		
		DealMapPopupListener popListener = new DealMapPopupListener(this);
		popupOverlay = new PopupOverlay(mapView,popListener);
		
		tipsText.setText(tipsString); 
		// The popup is anchored at the destination point; onResume shows it again with the same
		// view and point.
		popupOverlay.showPopup(popupView, destPoint, 32);
		mapView.refresh();
	}
	@Override
	public void onPause() {
		mapView.onPause();
		super.onPause();
	}
	@Override
	public void onResume() {
		mapView.onResume();
		//添加popupWindow
		popupOverlay.showPopup(popupView, destPoint, 32);
		super.onResume();
	}
	@Override
	protected void onDestroy() {
		// Location updates are stopped before the map view is destroyed, because each fix ends in
		// mapView.refresh().
		if(locationClient!= null){
			locationClient.stop();
		}
		mapView.destroy();
		super.onDestroy();
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The map view stores its own state in the same bundle, after the activity has stored its
		// state.
		mapView.onSaveInstanceState(outState);
	}
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mapView.onRestoreInstanceState(savedInstanceState);
	}
	
	/******************** 地图上显示目的地位置的类 **************************/
	class DealMarkerOverlay extends ItemizedOverlay{
		public DealMarkerOverlay(Drawable mark, MapView mapView) {
			super(mark, mapView);
		}
		@Override
		protected boolean onTap(int index) {
			return true;
		}
		
		@Override 
		public boolean onTap(GeoPoint pt, MapView mapView){
			super.onTap(pt, mapView);
			// Map taps away from items are passed to the superclass but reported as not handled.
			return false;
		}
	}
	
	/************** 定位sdk的监听器  ********************/
	public class DealLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null fix is ignored, which leaves myLocation and both flags unchanged.
			if (location == null)
				return ;
			myLocation.latitude = location.getLatitude();
			myLocation.longitude = location.getLongitude();
			myLocation.accuracy = location.getRadius();
			myLocation.direction = location.getDerect();
			
			myLocationOverlay.setData(myLocation);
			mapView.refresh();
			// Both flags are cleared after every fix, so recentring happens once per request;
			// later fixes only move the location marker.
			if (pendingCenter || firstFix) {
				mapController.animateTo(destPoint);
			}
			pendingCenter = false;
			firstFix =false;
		}
		
		@Override
		public void onReceivePoi(BDLocation poiLocation) {
		}
	}
	
}
