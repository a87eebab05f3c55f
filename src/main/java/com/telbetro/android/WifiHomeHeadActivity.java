/*
 * Shows a map with the device location and a list of nearby wifi entries fetched for that
 * location. The location client reports fixes; the first fix records longitude and latitude,
 * centres the map and starts WifiListTask. That task calls ApiParser.getWifiShops on a background
 * thread and tells the handler the outcome with message 13 on success or -1 on failure. Map and
 * list share one screen: touching the map hides the list and enlarges the map, and Back undoes
 * this, with ZoomControlView.expandedHeight as the shared state between them. WifiOverlay turns
 * wifiList entries into map markers and shows a popup for a tapped entry.
 */
package com.telbetro.android;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.zenvivel.views.PullDownView;
import com.zenvivel.views.ScrollOverListView;
import com.telbetro.api.ApiParser;
import com.telbetro.cinema.MemberInfo;
import com.telbetro.service.WXXYApplication;
import com.telbetro.views.ScaleView;
import com.telbetro.views.WifiListAdapter;
import com.telbetro.views.ZoomControlView;

import java.util.ArrayList;
import java.util.List;

public class WifiHomeHeadActivity extends BaseActivity {
    ArrayList<MemberInfo> cachedWifiList;
	PullDownView pullDownView;
	ScrollOverListView listView;
	SharedPreferences threadInfoPrefs;
	RelativeLayout noDataLayout,listLayout,mapLayout,topLayout,mapContainer;
	private ScaleView scaleView;
	private ZoomControlView zoomControl;
	WXXYApplication app;
	/**
	 * Text forms of the last recentring fix, passed to getWifiShops; they stay null until the
	 * first fix, and initList only runs after they are set.
	 */
	String longitude,latitude; 
	private Handler handler;
	WifiListAdapter progressView ;
	private WifiListTask listTask;
	ArrayList<MemberInfo> wifiList;
	int pageNumber = 1;
	/**
	 * Sent as the last getWifiShops argument; it stays empty in the shown code.
	 */
	String searchKey = "";
	DisplayImageOptions displayOptions;
	GeoPoint currentPoint;private ImageView listToggle;
    int currentState = 0;
    ProgressDialog progressDialog = null;
    BMapManager mapManager = null;
    LocationData locationData = null;
    WifiOverlay wifiOverlay;
    public BDLocationListener locationListener = new LocationListener();
    private MapController mapController = null;
    MapView mapView = null;
    private PopupOverlay popupOverlay = null; 
    /**
     * Static, so it outlives this instance; onTap removes the previous popup from the map before
     * inflating a new one.
     */
    static View popupView=null;
    ImageView overlayImage = null;
    LocationClient locationClient;
    MyLocationOverlay locationOverlay = null;
    MKSearch search = null;
    /**
     * needsLocate is set by requestLocation and initialLocate holds for the first fix only; either
     * one makes the next fix recentre the map, and both are cleared after every fix.
     */
    boolean needsLocate = false;
    boolean initialLocate = true;
	    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.initPage(savedInstanceState,this.getClass().getName());
		setContentView(R.layout.wifi_home_map);
		MyApplication.getInstance().addActivity(this);
		mapLayout = (RelativeLayout)findViewById(R.id.wifi_map);
		listLayout = (RelativeLayout)findViewById(R.id.wifi_list);
		topLayout = (RelativeLayout)findViewById(R.id.wifitop);
		mapContainer = (RelativeLayout)findViewById(R.id.wifimaplayout);
		listToggle=(ImageView) findViewById(R.id.wifimap_list);
		// initMap must run before the lines below, because it sets mapView and zoomControl, which
		// get listeners a few lines later.
		initMap();
		threadInfoPrefs = getSharedPreferences("threadInfo",MODE_PRIVATE);
		getSharedPreferences("loginInfo",MODE_PRIVATE);
		// A single drawable serves as the loading stub, the empty-URI image and the failure image,
		// with results cached in memory and on disk.
		displayOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.vater_big).showImageForEmptyUri(R.drawable.vater_big).showImageOnFail(R.drawable.vater_big).cacheInMemory(true).cacheOnDisc(true).build();  
		noDataLayout=(RelativeLayout)findViewById(R.id.nodataid);
		noDataLayout.setOnClickListener(new WifiHomeHeadLoadClickListener(this));
		mapView.setOnTouchListener(new MapTouchListener());
		ImageView back = (ImageView)findViewById(R.id.back);
		back.setOnClickListener(new WifiHomeHeadCloseClickListener(this));
		zoomControl.myLocationButton.setOnClickListener(new WifiHomeHeadRefreshClickListener(this));
		pullDownView = (PullDownView)findViewById(R.id.pulldownview);
		pullDownView.enableAutoFetchMore(true,0);
		listView = pullDownView.getListView();
		listView.setDivider(getResources().getDrawable(R.drawable.list_divider_line));
		// A cache colour hint of 0 (transparent) lets the list background show through while it
		// scrolls.
		listView.setCacheColorHint(0);
		handler = new WifiHomeHeadHandler(this);
	    pullDownView.setOnPullDownListener(new WifiHomeHeadPullListener(this));
	}	
	
	/**
	 * Only recentres the map and refreshes longitude and latitude on the next fix; the list is not
	 * reloaded, because initialLocate is already false by then.
	 */
	public void requestLocation() {
        needsLocate = true;
        locationClient.requestLocation();
    }
	void initMap(){
		app = (WXXYApplication)getApplication();
		mapView = (MapView)findViewById(R.id.bmapsViewid);
		scaleView = (ScaleView) findViewById(R.id.scaleView);
		scaleView.setMapView(mapView);   
		zoomControl = (ZoomControlView) findViewById(R.id.ZoomControlView) ;   
		 // Hands the zoom control the map and the layouts it toggles when switching between map
		 // and list.
		 zoomControl.setMapView2(mapView,mapLayout,listLayout,listToggle,topLayout,mapContainer);
		mapController = mapView.getController();
		mapView.getController().setZoom(17);
		mapView.getController().enableClick(true);
		mapView.setBuiltInZoomControls(false);
		// Location updates every second with GPS enabled
		locationClient = new LocationClient(this);
		locationData = new LocationData();   
		locationClient.registerLocationListener(locationListener); 	  
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		// bd09ll asks for Baidu latitude and longitude, the coordinate system the MapView draws
		// in.
		option.setCoorType("bd09ll");
		option.setScanSpan(1000);
        locationClient.setLocOption(option);
        locationClient.start();
		
		// The overlay starts with an empty LocationData, and LocationListener fills it on each
		// fix.
		locationOverlay = new MyLocationOverlay(mapView);
		locationOverlay.setData(locationData);
		mapView.getOverlays().add(locationOverlay);
		locationOverlay.enableCompass();
		setLocationMarker(getResources().getDrawable(R.drawable.icon_geo));
		mapView.refresh();
	}
   
	public void setLocationMarker(Drawable marker) {
		locationOverlay.setMarker(marker);
		mapView.refresh();
	}
	
	/**
	 * Clearing the field makes repeated calls do nothing; any exception from dismiss is printed
	 * and otherwise ignored.
	 */
	void dismissProgress(){
		 try {
			if(progressDialog != null){
				 progressDialog.dismiss();
				 progressDialog= null;
			 }
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * Starts a new thread on every call, with no reuse and no cancellation.
	 */
	void startLoading(Handler handler){
        Thread thread = new Thread(new WifiHomeHeadFirstPageRunnable(this, handler));
        thread.start();
	}
	
	final void refreshWifi(Handler handler){
		Thread thread = new Thread(new WifiHomeHeadNextPageRunnable(this, handler));
		   thread.start();      
	}
	
    void initList(){
    	// A new task is created each time because an AsyncTask instance can execute only once.
    	listTask = new WifiListTask();
	  	listTask.execute(new String[]{"initwifiList"});
    }
    
    class WifiListTask extends AsyncTask{

		@Override
		protected Object doInBackground(Object... params) {
			   // The cast works because the String[] passed to execute arrives as the varargs
			   // array itself.
			   return loadWifiData((String [])params);
		}
		
		@Override
		protected void onPostExecute(Object result) {  
			showResult((String)result);
		}
		
		/**
		 * Only the "initwifiList" key does any work; other keys return an empty state, and
		 * showResult ignores it. A null list from the API becomes "mi_error".
		 */
		protected String loadWifiData(String... params) {  
			String state = "";
			if(params[0].equals("initwifiList")){
			     
				 // Writes wifiList on the background thread; WifiOverlay reads it later on the
				 // main thread.
				 wifiList = ApiParser.getWifiShops(longitude, latitude,"", "", "", searchKey);
				 if(wifiList != null){
					 state = "state_wifiLists";
				 }else {
					 state = "mi_error";
			 }
			}
			return state;
	     }
		 
		 protected void showResult(String result){
			super.onPostExecute(result);
			// Turns the state string into a handler message: 13 when the list loaded, -1 on an API
			// failure.
			if(result.equals("state_wifiLists")){
			    Message msg = Message.obtain();
			    msg.what = 13;
			    handler.sendMessage(msg);	
			}else if(result.equals("mi_error")){
				Message msg = Message.obtain();
				msg.what = -1;
				handler.sendMessage(msg); 
			}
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
		 // The client is stopped before the map is destroyed, so no later fix refreshes a
		 // destroyed MapView.
		 if(locationClient != null){
			 locationClient.stop();
		 } 
			mapView.destroy();
			super.onDestroy();
	 }
	 
	 // Touching the map hides the list and expands the map to full height
	 class MapTouchListener extends Overlay implements View.OnTouchListener{

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Acts only while the list is showing, so repeated touches on an expanded map do
			// nothing.
			if(listLayout.getVisibility() == View.VISIBLE ){
				listLayout.setVisibility(View.GONE);
				listToggle.setBackgroundResource(R.drawable.wifi_list);
				zoomControl.myLocationButton.setVisibility(View.VISIBLE);
				zoomControl.zoomOutButton.setVisibility(View.VISIBLE);
				// Saves the current map height for Back to restore, then sizes the map to
				// ForumConfig.defaultHeight minus the top bar.
				ZoomControlView.expandedHeight = mapLayout.getHeight();
				ViewGroup.LayoutParams mapParams = mapLayout.getLayoutParams();  
				mapParams.height = ForumConfig.defaultHeight - topLayout.getHeight();
				mapLayout.setLayoutParams(mapParams);
			}
			// Returning false lets the map still receive the touch for panning and zooming.
			return false;
		}
		 
	 }
	 
    /**
     * Every fix updates the location overlay, but the map recentres only on the first fix or after
     * requestLocation.
     */
    public class LocationListener implements BDLocationListener {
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
	               // Degrees become integer microdegrees: a latitude of 30.5 gives 30500000.
	               currentPoint = new GeoPoint((int) (locationData.latitude * 1e6),
	                                      (int) (locationData.longitude * 1e6));
	               longitude = locationData.longitude+"";
	               latitude = locationData.latitude+"";
	               mapController.animateTo(currentPoint);
	               if(initialLocate){
	            	   // Only the first fix loads the list, so later fixes never refetch it.
	            	   initList();

	               }
			   }
	        needsLocate = false;
	        initialLocate = false;  
		}
        
		@Override
		public void onReceivePoi(BDLocation poiLocation) {  
			
		}
	}
	 
    @Override   
    public boolean onKeyDown(int keyCode, KeyEvent event)   
    {   
           if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) 
        		   ) 
           {   
               // Back restores the list if it is hidden, otherwise closes the screen
               if ( event.getAction() == KeyEvent.ACTION_DOWN 
                       && event.getRepeatCount() == 0 ){ 
            	   // A hidden list means the map is expanded; the list is shown again and the map
            	   // gets back the height saved in expandedHeight. Otherwise the screen closes.
            	   if(listLayout.getVisibility() == View.GONE ){
       				listLayout.setVisibility(View.VISIBLE);
       			listToggle.setBackgroundResource(R.drawable.wifi_map);
       			zoomControl.myLocationButton.setVisibility(View.GONE);
				zoomControl.zoomOutButton.setVisibility(View.GONE);
				ViewGroup.LayoutParams mapParams = mapLayout.getLayoutParams();  
       			mapParams.height = ZoomControlView.expandedHeight ;
       			mapLayout.setLayoutParams(mapParams);
                  } else {
                	    finish();
                  }
           }
            // Every Back event is consumed here, including key-up and repeats, so default Back
            // handling never runs.
            return true;   
        }   
          
        return super.onKeyDown(keyCode, event);   
    } 

	/**
	 * Markers are built once from wifiList as it stands at construction; item i matches wifiList
	 * entry i, with title ""+i and the nickname as snippet.
	 */
	class WifiOverlay extends ItemizedOverlay{
		final WifiHomeHeadActivity activity = WifiHomeHeadActivity.this;

		  private List items = new ArrayList();
		public WifiOverlay(Drawable marker, MapView mapView) {
			super(marker, mapView);   
			if(wifiList!=null){
				int DataLength = wifiList.size();
				DialogUtil.logMessage("count", "wifiLists size:"+DataLength);
				for(int i = 0; i < DataLength; i++){
					
		        	String dPoint = ((MemberInfo)wifiList.get(i)).getPoints();
		        	if(dPoint != null && !dPoint.equals("")){
			        	// getPoints is read as latitude and getLevel as longitude; text that is
			        	// not numeric throws NumberFormatException out of the constructor.
			        	double dLat = Double.parseDouble(((MemberInfo)wifiList.get(i)).getPoints());
			        	double dLon = Double.parseDouble(((MemberInfo)wifiList.get(i)).getLevel());
			        	GeoPoint p = new GeoPoint((int)(dLat *1E6), (int)(dLon *1E6) );
			        	DialogUtil.logMessage("WIFIOverlay", "mlat:"+(int)(dLat *1E6));
			        	items.add(new OverlayItem(p,""+i,((MemberInfo)wifiList.get(i)).getNickname()));
		        	}else{
		        		// An entry without a point still gets an item at 0,0, so item indices stay
		        		// in line with wifiList indices.
		        		items.add(new OverlayItem(new GeoPoint(0,0),""+i,((MemberInfo)wifiList.get(i)).getNickname()));
		        	}
		        	
				}
	        }
			addItem(items);
			WifiHomeHeadActivity.this.mapView.refresh();    
		}
		@Override
	        protected OverlayItem createItem(int index) {
	                return (OverlayItem) items.get(index);
	        }
	     
	        @Override
	        public int size() {
	                return items.size();
	        }
	        /**
	         * A tap on empty map only hides any open popup, and returning false leaves the tap to
	         * other handlers.
	         */
	        public boolean onTap(GeoPoint pt, MapView mapView){   
                if (popupOverlay != null){
                    popupOverlay.hidePop();
                }
                return false;
            }

	        /**
	         * Uses the same index into wifiList and items, which relies on the alignment kept in
	         * the constructor. Entries without a point show nothing but still consume the tap.
	         */
	        public boolean onTap(int index){
	        	DialogUtil.logMessage("", index+"");
	        	 String dPoint = ((MemberInfo)wifiList.get(index)).getPoints(); 
	        	 if(dPoint != null && !dPoint.equals("")){
		            if(popupView != null){
		            	mapView.removeView(popupView);
		            }
					popupView = LayoutInflater.from(WifiHomeHeadActivity.this).inflate(R.layout.wxxy_wifipopview,null);
					TextView titleView = (TextView)popupView.findViewById(R.id.tips_text);  
					((TextView)popupView.findViewById(R.id.tips_text)).getBackground().setAlpha(150);
					WifiHomeHeadPopupClickListener clickListener = new WifiHomeHeadPopupClickListener(this);
		            // A new PopupOverlay is created on every tap, and the previous one is replaced
		            // in the field.
		            popupOverlay = new PopupOverlay(mapView,clickListener);  
		            titleView.setText(((OverlayItem)items.get(index)).getSnippet() + " ");
		            popupOverlay.showPopup(popupView,((OverlayItem)items.get(index)).getPoint(),32); 
		            popupView.setOnClickListener(new WifiHomeHeadItemClickListener(this, index));
				 }
		        return true;
			}
          
	    }
}
