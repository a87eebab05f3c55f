/*
 * Shows one store's position on a map with the device location, and can plan a driving route
 * between them. Store coordinates come from the FilmDetail extra "storeListData": getReleaseDate
 * is read as latitude, getActors as longitude, both kept as integer microdegrees, and getFilmId
 * gives the popup title. The location client sends fixes; the first centres the map on the store,
 * and later ones only move the location overlay unless the locate button asked to recentre. The
 * route button starts a driving search from the last fix to the store, with results going to
 * WxxyMapSearchListener.
 */
package com.telbetro.android;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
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
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.zenvivel.common.BaseActivity;
import com.zenvivel.common.DialogUtil;
import com.zenvivel.frame.MyApplication;
import com.telbetro.cinema.FilmDetail;
import com.telbetro.service.WXXYApplication;

public class WxxyMapActivity  extends BaseActivity implements View.OnClickListener{

	WXXYApplication app;
	BMapManager mapManager = null;
	LocationData locationData = null;
	public BDLocationListener locationListener = new LocationReceiver();
	private MapController mapController = null;
	private MarkerOverlay markerOverlay = null;
	MapView mapView = null;
	MyLocationOverlay locationOverlay = null;
	MKSearch search = null;
	private PopupOverlay popupOverlay = null;  
	private TextView titleView = null;
	private View popupView = null;
	boolean needsLocate = false;
    boolean initialLocate = true;
    int latitudeE6;
    int longitudeE6;
	String title="";
	GeoPoint point;
	LocationClient locationClient;
	FilmDetail storeData;
	Intent intent;
	 public void setLocationMarker(Drawable marker) { 
			locationOverlay.setMarker(marker);
			mapView.refresh();
		}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wxxy_map);
		MyApplication.getInstance().addActivity(this);
		intent = getIntent();
		storeData = (FilmDetail)intent.getSerializableExtra("storeListData");
		// Degrees become microdegrees, so 30.5 becomes 30500000; a missing extra or text that is
		// not numeric throws here and stops onCreate.
		latitudeE6 = (int) (Double.parseDouble(storeData.getReleaseDate()) * 1e6);
        longitudeE6 =(int) (Double.parseDouble(storeData.getActors()) * 1e6);
		title = storeData.getFilmId();
		app = (WXXYApplication) this.getApplication();
		mapView = (MapView)findViewById(R.id.bmapsView);
		mapController = mapView.getController();
		mapView.getController().setZoom(14); 
		mapView.getController().enableClick(true);
		mapView.setBuiltInZoomControls(false);
		// Clearing first means the map holds only the overlays added below: the location overlay,
		// then the store marker.
		mapView.getOverlays().clear();
		
		locationClient = new LocationClient(this);
		locationData = new LocationData();
		locationClient.registerLocationListener(locationListener); 	  
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setScanSpan(1000);
        locationClient.setLocOption(option);
        locationClient.start();
		
		locationOverlay = new MyLocationOverlay(mapView);
		locationOverlay.setData(locationData);
		mapView.getOverlays().add(locationOverlay);
		locationOverlay.enableCompass();
		setLocationMarker(getResources().getDrawable(R.drawable.icon_geo));
		mapView.refresh(); 

		showMarker();
		findViewById(R.id.map_locate_view).setOnClickListener(this);
		findViewById(R.id.route).setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
	}
	/**
	 * Removes the store marker and hides its popup; markerOverlay must already exist, which
	 * showMarker in onCreate ensures.
	 */
	public void clearOverlay(View view){
		markerOverlay.removeAll();
		if (popupOverlay != null){
			popupOverlay.hidePop();
		}
		mapView.refresh();
	}
	@Override
	public void onClick(View v) {	 
		switch (v.getId()) {
	 case R.id.back:
		{
			finish();
		}
			break;	
		
		
		 case R.id.route:{
			 startRoute();
		 }
			 break;
		case R.id.map_locate_view:{
			requestLocation();
		}
			break;
		default:
			break;
		}
	}
	 /**
	  * Only sets the flag; the recentring happens in LocationReceiver when the next fix arrives.
	  */
	 public void requestLocation() {
         needsLocate = true;
         locationClient.requestLocation();
     }
	 // Driving route from the current location to the store
	 void startRoute(){
		 DialogUtil.logMessage("--->", "");
		 MKPlanNode stNode = new MKPlanNode();
        // The start point is whatever locationData holds at the moment of the tap, so it reflects
        // the latest fix received.
        stNode.pt = new GeoPoint((int)(locationData.latitude*1e6),(int)(locationData.longitude*1e6));
        MKPlanNode enNode = new MKPlanNode();
        enNode.pt = new GeoPoint(latitudeE6,longitudeE6);

        search = new MKSearch();
        // The search is bound to the application's map manager and is replaced on each route
        // request, and its results go to WxxyMapSearchListener.
        search.init(app.mBMapMan, new WxxyMapSearchListener(this));
    
        search.setDrivingPolicy(0);
		// City names are passed as null, so only the two points define the route.
		search.drivingSearch(null, stNode, null, enNode);
	 }
	/**
	 * Builds a one-item overlay at the store's point, then opens the title popup there at once,
	 * without waiting for a tap.
	 */
	public void showMarker() {
		markerOverlay = new MarkerOverlay(getResources().getDrawable(R.drawable.scene_detail_map_marker), mapView);
		point = new GeoPoint(latitudeE6, longitudeE6);
		OverlayItem item = new OverlayItem(point, "", "");
		item.setMarker(getResources().getDrawable(R.drawable.scene_detail_map_marker)); 
		markerOverlay.addItem(item);
		mapView.getOverlays().add(markerOverlay);
		mapView.refresh();
		
		// Popup showing the store title above the marker
		popupView = getLayoutInflater().inflate(R.layout.map_popup_layout, null);
		titleView = (TextView)popupView.findViewById(R.id.tips_text);
		// An alpha of 100 out of 255 makes the title background largely transparent.
		titleView.getBackground().setAlpha(100);
		WxxyMapPopupClickListener overlayOnClickListener = new WxxyMapPopupClickListener(this); 
		popupOverlay = new PopupOverlay(mapView, overlayOnClickListener);
		titleView.setText(title);
		popupOverlay.showPopup(popupView, point, 32); 
		mapView.refresh();
	} 
	/**
	 * A tap on the marker is consumed without any action; a tap elsewhere goes to the superclass
	 * and then returns false so others can handle it.
	 */
	public class MarkerOverlay extends ItemizedOverlay {
		public MarkerOverlay(Drawable marker, MapView mapView) {
			super(marker, mapView);
		}

		@Override
		protected boolean onTap(int index){
			return true;
		}
		@Override
		public boolean onTap(GeoPoint pt, MapView mapView){   
			super.onTap(pt, mapView);
			return false;
		}
		
	}

	public class LocationReceiver implements BDLocationListener { 
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null)
		            return ;
			 locationData.latitude = location.getLatitude();
			 locationData.longitude = location.getLongitude();
			 locationData.accuracy = location.getRadius();
			 locationData.direction = location.getDerect();
			 locationOverlay.setData(locationData);
	         mapView.refresh();
			 if ( needsLocate ||  initialLocate) {
				   DialogUtil.logMessage("LocationOverlay", ""+(int) (locationData.latitude * 1e6)+",shangjia:"+latitudeE6);
			    // A requested locate centres on the device; otherwise, on the first fix, the map
			    // centres on the store. If both flags are set, the device wins.
			    mapController.animateTo(needsLocate ? new GeoPoint((int) (locationData.latitude * 1e6), (int) (locationData.longitude * 1e6)) : point);
			   }
	        // Both flags are cleared after every fix, so each locate request recentres the map
	        // only once.
	        needsLocate = false;
	        initialLocate = false;  
		}
        
		@Override
		public void onReceivePoi(BDLocation poiLocation) {  
			
		}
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
		 // The location client is stopped before the map is destroyed, so no later fix refreshes a
		 // destroyed MapView.
		 if(locationClient != null){
			 locationClient.stop();
		 } 
			mapView.destroy();
			super.onDestroy();
	 }
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The map view's own state is saved and restored along with the activity's.
		mapView.onSaveInstanceState(outState);
	}
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mapView.onRestoreInstanceState(savedInstanceState);
	}
}
