/*
 * Shows where a violation happened on a Baidu map, with the position and popup text taken from the
 * launching intent and the user's own location drawn live from a location client. onCreate
 * converts the posx and posy extras to microdegree integers, sets up the map and the location
 * client, then calls showIllegalMarker to add the marker and popup. MapLocationListener feeds each
 * fix into the location overlay and centers the map on the violation point on the first fix. The
 * lifecycle overrides pass pause, resume, destroy and state saving on to the MapView.
 */
package com.lorbezo.android;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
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
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.zenvivel.common.BaseActivity;
import com.zenvivel.frame.MyApplication;
import com.telbetro.views.MapItemOverlay;

import java.util.List;

public class IllegalMapActivity extends BaseActivity {
	// 地图相关

	BMapManager mapManager = null;
	BMapApiDemoApp mapApp;
	LocationClient locationClient;
	LocationData locationData = null;
	
	public BDLocationListener locationListener = new MapLocationListener();
	private MapController mapController = null;
	MapView mapView = null;
	MyLocationOverlay locationOverlay = null;
	MKSearch search = null;

	private PopupOverlay popupOverlay = null;
	private TextView popupText = null;
	private View popupView = null;
	/**
	 * Either flag being true makes the next fix animate to the violation point; both are cleared
	 * after every non-null fix.
	 */
	boolean centerPending = false;
	boolean firstFix = true;
	
	private ImageView backButton;
	private TextView titleView;
	MarkerOverlay markerOverlay = null;
	/**
	 * posx is used as longitude and posy as latitude, in decimal degrees, by the E6 conversion in
	 * onCreate.
	 */
	private String posX;
	private String posY;
	GeoPoint markerPoint;
	int latitudeE6;	
	int longitudeE6;
	private String contentText;
	Intent intent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.illegal_deal_map);
		MyApplication.getInstance().addActivity(this);
		
		backButton=(ImageView)findViewById(R.id.back);
		backButton.setVisibility(View.VISIBLE);
		titleView=(TextView) findViewById(R.id.topbar);
		titleView.setText("违章地点");
		backButton.setOnClickListener(new MapCloseClickListener(IllegalMapActivity.this));
		intent=getIntent();
		// Both extras must be present and numeric, since Double.parseDouble throws on null or
		// unparseable text and would end onCreate.
		posX=intent.getStringExtra("posx");		
		posY=intent.getStringExtra("posy");
		contentText=intent.getStringExtra("contentnum");
		// Degrees times one million, truncated toward zero by the cast; for example posy "30.5"
		// gives 30500000.
		latitudeE6=(int)(Double.parseDouble(posY)*1E6);
		longitudeE6=(int)(Double.parseDouble(posX) * 1E6);
		mapApp = (BMapApiDemoApp) this.getApplication();

		mapView = (MapView) findViewById(R.id.bmapsViewid);

		mapController = mapView.getController();
		mapView.getController().setZoom(14);
		mapView.getController().enableClick(true);
		mapView.setBuiltInZoomControls(false);
		locationClient = new LocationClient(this);
		locationData = new LocationData();

		locationClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		// GPS on, coordinates in Baidu's bd09ll system, and a fix every 1000 ms; each fix calls
		// onReceiveLocation.
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setScanSpan(1000);
		locationClient.setLocOption(option);
		locationClient.start();

		// The overlay starts from the empty LocationData, which the listener fills in place on
		// each fix.
		locationOverlay = new MyLocationOverlay(mapView);
		locationOverlay.setData(locationData);

		mapView.getOverlays().add(locationOverlay);
		locationOverlay.enableCompass();
		mapView.refresh();
		
		showIllegalMarker();
		
	}

	/**
	 * Adds an overlay with one item at markerPoint, then a popup showing contentText at that point
	 * with a vertical offset of 32. The popup text background has alpha 100 out of 255.
	 */
	private void showIllegalMarker() {
		markerPoint=new GeoPoint(latitudeE6,longitudeE6);
		Drawable marker = getResources().getDrawable(com.telbetro.android.R.drawable.scene_detail_map_marker);
		OverlayItem item1 = new OverlayItem(markerPoint, "item1", "item1");

		MapItemOverlay overlayItem = new MapItemOverlay(marker, mapView);

		mapView.getOverlays().add(overlayItem);
		overlayItem.addItem(item1);

		popupView = getLayoutInflater().inflate(
				com.telbetro.android.R.layout.map_popup_layout, null);
		popupText =(TextView)popupView.findViewById(com.telbetro.android.R.id.tips_text);
		popupText.getBackground().setAlpha(100);

		MapPopupClickListener popListener = new MapPopupClickListener(IllegalMapActivity.this);
		popupOverlay = new PopupOverlay(mapView, popListener);
		popupText.setText(contentText);
		popupOverlay.showPopup(popupView, markerPoint, 32);
		mapView.refresh();
	}

	@Override
	public void onPause() {
		mapView.onPause();
		super.onPause();
	}

	@Override
	public void onResume() {
		// Relies on showIllegalMarker having run in onCreate, so that popupView and markerPoint
		// are already set.
		popupOverlay.showPopup(popupView, markerPoint, 32);
		mapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// The location client is stopped first, so fixes, whose handler refreshes the map view,
		// end before the view is destroyed.
		if (locationClient != null)
			locationClient.stop();
		mapView.destroy();
		super.onDestroy();
	}

	public class MapLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null fix is ignored and leaves both centering flags unchanged.
			if (location == null)
				return;
			locationData.latitude = location.getLatitude();
			locationData.longitude = location.getLongitude();
			locationData.accuracy = location.getRadius();
			locationData.direction = location.getDerect();
			locationOverlay.setData(locationData);
			mapView.refresh();
			if (centerPending || firstFix) {
				// The map centers on the violation point, not on the user's fix.
				markerPoint = new GeoPoint(latitudeE6, longitudeE6);
				mapController.animateTo(markerPoint);
			}
			centerPending = false;
			firstFix = false;
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {
		}
	}
	
	/**
	 * The items list must be assigned before the map asks for size or an item, because both
	 * methods read it directly.
	 */
	class MarkerOverlay extends ItemizedOverlay{
		public List items;
		
		protected MarkerOverlay() {
			super(null, null);
		}

		@Override
		protected OverlayItem createItem(int index){
			return (OverlayItem) items.get(index);
		}

		@Override
		public int size() {
			return items.size();
		}	
	}
	


	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Map state is saved and restored along with the activity, so the MapView comes back with
		// its state when the activity is recreated.
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mapView.onRestoreInstanceState(savedInstanceState);
	}	

}
