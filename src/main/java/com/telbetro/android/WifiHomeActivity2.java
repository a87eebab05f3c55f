/*
 * Shows a map centered on the user's position, with a button that recenters it on request and a
 * popup when the location marker is tapped. A LocationClient delivers a fix every 1000 ms to
 * MapLocationListener, which updates the shared locationData and the overlay, and moves the map
 * only on the first fix or after requestLocation. initPopup must run before the overlay can be
 * tapped, because PopupLocationOverlay renders tipsText into a bitmap and shows it through
 * popupOverlay, which is also stored in a static field on WxxyMyMapView.
 */
package com.telbetro.android;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.zenvivel.common.BaseActivity;
import com.zenvivel.frame.MyApplication;
import com.telbetro.views.WxxyMyMapView;

public class WifiHomeActivity2 extends BaseActivity implements View.OnClickListener {

	WxxyMyMapView mapView = null;
	LocationClient locationClient;
	LocationData locationData = null;
	public MapLocationListener locationListener = new MapLocationListener();
	PopupLocationOverlay locationOverlay = null;
	//定义泡沫窗口对象 
	private PopupOverlay popupOverlay = null;
	private TextView tipsText = null;
	private View popupView = null;
	private MapController mapController = null;
	/**
	 * Set by requestLocation; cleared by the listener after the next fix of any kind.
	 */
	boolean requestingLocation = false;
	/**
	 * True until the first fix, which recenters the map once.
	 */
	boolean firstFix = true;

	/**
	 * 由应用程序框架负责调用onCreate() 方法，首个被调用的。
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.drawer_map_layout);
		MyApplication.getInstance().addActivity(this);
		mapView = (WxxyMyMapView) findViewById(R.id.map_view);
		mapController = mapView.getController();
		mapView.getController().setZoom(14);
		mapView.getController().enableClick(true);
		mapView.setBuiltInZoomControls(false);
		// Runs before the location overlay exists, so dispatchTap never finds tipsText or
		// popupOverlay null.
		initPopup();

		locationClient = new LocationClient(this);
		locationData = new LocationData();
		
		// 注册定位事件
		locationClient.registerLocationListener(locationListener);
        // GPS is on, coordinates are bd09ll latitude/longitude, and a fix is requested every 1000
        // ms.
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll"); 
        option.setScanSpan(1000);
        locationClient.setLocOption(option);
		locationClient.start();
		locationOverlay = new PopupLocationOverlay(mapView);
		// The overlay reads locationData, which the listener updates in place.
		locationOverlay.setData(locationData);
		mapView.getOverlays().add(locationOverlay);
		locationOverlay.enableCompass();
		setLocationMarker(getResources().getDrawable(R.drawable.icon_geo));
		mapView.refresh();
		
		// The locate button leads to requestLocation through onClick.
		findViewById(R.id.map_locate_view).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.map_locate_view:
			requestLocation();
			break;

		default:
			break;
		}
		
	}

	/**
	 * 请求一次定位
	 */
	public void requestLocation() {
		requestingLocation = true;
		locationClient.requestLocation();
	}

	/**
	 * 图标的改变
	 * @param marker 
	 */
	public void setLocationMarker(Drawable marker) {
		locationOverlay.setMarker(marker);
		mapView.refresh();
	}

	/**
	 * 监听事件
	 *
	 */
	public class MapLocationListener implements BDLocationListener{

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null)
				return;
			locationData.latitude = location.getLatitude();
			locationData.longitude = location.getLongitude();
			// 如果不显示定位精度圈，将accuracy赋值为0即可
			locationData.accuracy = location.getRadius();
			// 此处可以设置 locData的方向信息, 如果定位 SDK 未返回方向信息，用户可以自己实现罗盘功能添加方向信息。
			locationData.direction = location.getDerect();
			// 更新定位数据
			locationOverlay.setData(locationData);
			// 更新图层数据执行刷新后生效
			mapView.refresh();
			// Periodic fixes only move the marker; the map pans just on the first fix or after a
			// request.
			if (requestingLocation || firstFix) {

				// 移动到某经纬度
				GeoPoint pt1 = new GeoPoint((int) (locationData.latitude * 1e6),
						(int) (locationData.longitude * 1e6));
				// Micro-degrees: latitude 31.2304 becomes 31230400 after truncation.
				mapController.animateTo(pt1);
			}
			requestingLocation = false;
			// 首次定位完成
			firstFix = false;
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {
		}

		
	} 
	/**
	 * 定位图层
	 *
	 */
	public class PopupLocationOverlay extends MyLocationOverlay {

		public PopupLocationOverlay(MapView mapView) {
			super(mapView);
		}

		protected boolean dispatchTap() {
			// The tip text is cleared before capture, so the popup shows the empty tip view.
			tipsText.setText("");
			popupOverlay.showPopup(captureView(tipsText),
					new GeoPoint((int) (locationData.latitude * 1e6),
							(int) (locationData.longitude * 1e6)), 8);
			return true;
		}
	}

	//初始化泡沫窗口
	public void initPopup() {

		popupView = getLayoutInflater().inflate(R.layout.map_popup_layout, null);
		tipsText = (TextView) popupView.findViewById(R.id.tips_text);
		WifiHomeActivity2PopupClickListener clickListener = new WifiHomeActivity2PopupClickListener(this);
		popupOverlay = new PopupOverlay(mapView, clickListener);
		// Static, so the map view class reaches this popup without holding the activity; each new
		// onCreate replaces it.
		WxxyMyMapView.popupOverlay = popupOverlay;
	}

	//用于截取需显示的View转化为bitmap
	public static Bitmap captureView(View v) {
		// Dropping the old cache first makes getDrawingCache build a fresh bitmap from the current
		// content.
		v.destroyDrawingCache();
		// UNSPECIFIED lets the view take its wanted size, since it is not attached to any parent.
		v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		// Laying out at the measured size gives the cache real bounds; without layout the bitmap
		// could be empty or null.
		v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
		v.setDrawingCacheEnabled(true);
		Bitmap viewBmp = v.getDrawingCache(true);
		return viewBmp;
	}

	@Override
	public void onPause() {
		mapView.onPause();
		super.onPause();
	}

	@Override
	public void onResume() {
		mapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Stops location updates before the map they refresh is destroyed.
		if (locationClient != null)
			locationClient.stop();
		mapView.destroy();
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState){
		super.onSaveInstanceState(outState);
		// Forwards the map's own state so it survives recreation along with the activity's.
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState){
		super.onRestoreInstanceState(savedInstanceState);
		mapView.onRestoreInstanceState(savedInstanceState);
	}
	
}
