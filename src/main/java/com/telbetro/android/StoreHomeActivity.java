/*
 * Shows a pullable list of stores near the device, narrowed by three filter tabs. The Baidu
 * location client stores each fix in latitude, longitude and the shared AppConfig fields, then may
 * post a message to the static messageHandler. StoreLoadTask either builds the category list or
 * fetches stores off the main thread. On the main thread it swaps fetched stores into stores and
 * posts a message code to messageHandler. StoreListAdapter renders stores into rows whose child
 * views are cached in StoreItemViewHolder.
 */
package com.telbetro.android;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.zenvivel.image.loader.AsyncImageLoader;
import com.zenvivel.common.AppConfig;
import com.zenvivel.common.AppUtils;
import com.zenvivel.common.BaseActivity;
import com.zenvivel.common.DialogUtil;
import com.zenvivel.common.ForumConfig;
import com.zenvivel.common.ImageUtils;
import com.zenvivel.common.StoreClassNames;
import com.zenvivel.frame.MyApplication;
import com.zenvivel.views.PullDownView;
import com.zenvivel.views.ScrollOverListView;
import com.telbetro.api.ApiParser;
import com.telbetro.cinema.FilmDetail;
import com.telbetro.cinema.NameValue;
import com.telbetro.views.AreaFilterView;
import com.telbetro.views.DistanceFilterView;
import com.telbetro.views.SortFilterView;
import com.telbetro.views.StoreExpandTabView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class StoreHomeActivity extends BaseActivity
{
	private LayoutInflater inflater;
	DisplayImageOptions displayOptions;
	AsyncImageLoader asyncImageLoader;
	RelativeLayout noDataView;
	PullDownView pullDownView;
	ScrollOverListView listView;
	StoreListAdapter adapter;
	ProgressDialog progressDialog = null;
	private Intent searchIntent;
	private StoreExpandTabView expandTabView;
	DistanceFilterView classTabView;
	AreaFilterView areaTabView;
	SortFilterView sortTabView;
	/**
	 * Category entries built by StoreLoadTask, one NameValue per StoreClassNames entry; it is null
	 * until that task runs and is handed to the class filter view in initTabs.
	 */
	private ArrayList storeClasses;
	ArrayList stores;
	private ArrayList tabViews = new ArrayList();
	/**
	 * Static, so the location listener, the load task and the filter views all post to whichever
	 * handler the most recent onCreate assigned.
	 */
	public static Handler messageHandler;
	FrameLayout listContainer;
	FrameLayout noDataContainer;
	private View nullValueView;
	int loadCount = 0;
	int pageIndex = 1; 
	private StoreLoadTask loadTask;
	int selectedIndex = 0; 
	LocationClient locationClient;   
	public StoreLocationListener locationListener = new StoreLocationListener();  
	String longitude;
	String latitude;
	/**
	 * Together with firstLocation this decides whether a fix triggers a message: the first fix
	 * always does, and later ones only while locationRequested is true.
	 */
	boolean locationRequested = false;
	boolean firstLocation = true;
	ArrayList pendingList;	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		
		super.initPage(savedInstanceState,this.getClass().getName());
		
		setContentView(R.layout.store_layout);
		MyApplication.getInstance().addActivity(this);
		dismissProgress();
		inflater = getLayoutInflater();
		locationClient = new LocationClient(this);     //声明LocationClient类
		locationClient.registerLocationListener (locationListener);    //注册监听函数
		LocationClientOption option = new LocationClientOption();
		
		option.setOpenGps(true);//打开gps
		option.setCoorType("bd09ll"); //设置坐标类型

		locationClient.setLocOption(option);
		locationClient.start();
		bindSearchButton();
        // The category task starts before messageHandler is assigned below; its result reaches
        // handleResult on the main thread only after onCreate has returned, so the handler is set
        // by then.
        loadStoreClasses();
        noDataView = (RelativeLayout) findViewById(R.id.nodataid);
        noDataView.setOnClickListener(new StoreHomeRefreshListener(this));
		pullDownView = (PullDownView) findViewById(R.id.pulldownview);
		pullDownView.enableAutoFetchMore(true,0);
		listView = pullDownView.getListView();
		
        listContainer = (FrameLayout) findViewById(R.id.deallist);
		noDataContainer =(FrameLayout) findViewById(R.id.nodata);
	    nullValueView = inflater.inflate(R.layout.null_value, null);
	    noDataContainer.addView(nullValueView);
	    findViewById(R.id.back).setOnClickListener(new StoreHomeBackListener(this));
		adapter = new StoreListAdapter();
		listView.setDivider(getResources().getDrawable(R.drawable.list_divider_line));
		listView.setCacheColorHint(0);
		listView.setAdapter(adapter);	
		// Must be assigned before initTabs runs, since each filter view is built with this
		// handler.
		messageHandler = new StoreHomeMessageHandler(this);
		pullDownView.setOnPullDownListener(new PullDownListener(this));		
	}
	private void bindSearchButton() {
		final Button searchButton = (Button) findViewById(R.id.deal_search);
		searchButton.setOnClickListener(new SearchButtonClickListener());
	}
	/**
	 * Receives location callbacks; onReceivePoi is empty, so only plain fixes have any effect.
	 */
	public class StoreLocationListener implements BDLocationListener{


		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null fix only shows a toast; latitude, longitude and the AppConfig values keep
			// their previous contents.
			if (location == null){
				AppUtils.showToast(StoreHomeActivity.this, "", 1);
			}
			else{	
	
				latitude = String.valueOf(location.getLatitude());
				longitude = String.valueOf(location.getLongitude());
				// The store search sends this fix.
				AppConfig.longitude = longitude;
				AppConfig.latitude = latitude;
				// For the first fix, or any fix while locationRequested is set, resets
				// ForumConfig.storeDistance and posts what=501; other fixes update the coordinates
				// without a message.
				if(locationRequested||firstLocation){
				Message message = Message.obtain();
				ForumConfig.storeDistance = "";
				message.what = 501;
				messageHandler.sendMessage(message);
				}
				// Cleared after every non-null fix, so from the second fix on only
				// locationRequested can trigger the message.
				firstLocation = false;
				DialogUtil.logMessage("StoreLocationListenner", "onReceiveLocation");
			}
		}

		@Override
		public void onReceivePoi(BDLocation location) {
		}
		

	}
	@Override
	protected void onDestroy() {
		// Stopping the client before teardown means no further fixes reach the listener after the
		// activity is gone.
		if(locationClient!=null)
		locationClient.stop();
		
		super.onDestroy();
	}
	void loadStoreClasses() {

		loadTask = new StoreLoadTask();
		loadTask.execute(new String[]{"initStoreClassView"});

	}
	/**
	 * Needs storeClasses and messageHandler already set, since both go into the filter views built
	 * here; the tab bar is only looked up and stays unpopulated until setupTabs.
	 */
	final void initTabs() {
		// init view
		expandTabView = (StoreExpandTabView) findViewById(R.id.expandtab_view);
		classTabView = new DistanceFilterView(this, storeClasses, messageHandler);
		areaTabView = new AreaFilterView(this, messageHandler);
		sortTabView = new SortFilterView(this, messageHandler);
    
	}
	/**
	 * Insertion order fixes the tab indices, class 0, area 1 and sort 2, which indexOfTab and the
	 * three-entry label list rely on.
	 */
	final void setupTabs() {

		tabViews.add(classTabView);
		tabViews.add(areaTabView);
		tabViews.add(sortTabView);

		ArrayList mTextArray = new ArrayList();
		mTextArray.add("");
		mTextArray.add("");
		mTextArray.add("");

		expandTabView.setData(mTextArray, tabViews);
	}
	/**
	 * The views must already exist from initTabs; each one gets its own selection listener.
	 */
	final void setTabListeners() {

		classTabView.setOnSelectListener(new StoreHomeNListener(this));
		areaTabView.setOnSelectListener(new StoreHomeOListener(this));
		sortTabView.setOnSelectListener(new StoreHomePListener(this));

	}
	/**
	 * Closes the open popup, then relabels the tab owning view v; a view not in tabViews gives
	 * index -1 and leaves every label unchanged.
	 */
	void selectTab(View v, String text) {
		

		expandTabView.dismissPopup();
		int index = indexOfTab(v);
		if (index >= 0) {
			if (!expandTabView.getTabText(index).equals(text)) {
			
				expandTabView.setTabText(text, index);
			}
		}
	}
	/**
	 * Compares by reference, not equals, so only the exact instances added in setupTabs match; the
	 * sort view, for example, returns 2.
	 */
	private int indexOfTab(View v) {
		for (int i = 0; i < tabViews.size(); ++i) {
			if (tabViews.get(i) == v) {
				return i;
			}
		}
		return -1;
	}

	private class SearchButtonClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			final int id = v.getId();

			switch (id) {
			case R.id.deal_search:
				searchIntent = new Intent(StoreHomeActivity.this,StoreSearchActivity.class);
				startActivity(searchIntent);
				break;
			default:
				break;
			}
		}
	}
	/**
	 * With no tab bar the activity finishes; otherwise dismissPopup returning true means a popup
	 * was closed and the press stops there, while false lets the activity finish.
	 */
	@Override
	public void onBackPressed() {
		if (expandTabView != null && !expandTabView.dismissPopup()) {
			finish();
		} else if (expandTabView == null) {
			finish();
		}
	}

	/**
	 * Redraws the list and marks no more data, then fetches in the background if the network is
	 * up; otherwise only a toast appears and stores keeps its old contents.
	 */
	void loadStoreList(String storeClass, String city, String area,String classify, String distance,String sort) {
		adapter.notifyDataSetChanged();
		pullDownView.setNoMoreData(true);

		if (AppUtils.isNetworkAvailable(this)) {
			loadTask = new StoreLoadTask();
			// The command comes first and the six filter values follow in order, matching the
			// threadmessage indices read in loadData.
			loadTask.execute(new String[]{"initStoreList", storeClass, city,area,classify,distance,sort});
		} else {
			AppUtils.showToast(this,"", 1);

		}
	}

	/**
	 * Runs StoreHomeFetchTask on a new plain thread and returns without waiting;
	 * startCallbackThread does the same for StoreHomePageTask.
	 */
	void requestStores(Handler messageHandler) {
		Thread worker = new Thread(new StoreHomeFetchTask(this, messageHandler));
		worker.start();

	}
	final void startCallbackThread(Handler messageHandler) {

		Thread t = new Thread(new StoreHomePageTask(this, messageHandler));
		t.start();
	}
	/**
	 * Nulling the field makes repeated calls harmless, and any exception from dismiss is printed
	 * and swallowed so callers need no guard.
	 */
	void dismissProgress() {
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * Reads the stores field on every call, so a notifyDataSetChanged after handleResult swaps the
     * list is enough to redraw.
     */
    public class StoreListAdapter extends BaseAdapter {
        final StoreHomeActivity activity = StoreHomeActivity.this;
        
        ImageUtils asyncLoader = new ImageUtils();
        
        private ImageLoadingListener imageListener= new FadeInImageListener(); 

        public int getCount() {
        	
            // A null list counts as empty, so no rows show before the first fetch.
            return stores == null ? 0 : stores.size();
        }

        /**
         * Returns the position itself rather than the store object, as getItemId does.
         */
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }


        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            StoreItemViewHolder holder;
            // Rows are inflated once and their child views cached in a holder on the view tag, so
            // a recycled convertView skips the lookups.
            if (view == null) {
                view = inflater.inflate(R.layout.store_list_item, null);
                holder = new StoreItemViewHolder();
                holder.thumbnail = (ImageView) view.findViewById(R.id.store_image);
                holder.nameView = (TextView)view.findViewById(R.id.store_name);
                holder.perCapitaView = (TextView) view.findViewById(R.id.comm_per);
                holder.areaView = (TextView) view.findViewById(R.id.store_area);
                holder.tagsView = (TextView) view.findViewById(R.id.store_tags);
                holder.ratingBar = (RatingBar) view.findViewById(R.id.store_ratingbar);
                holder.countView = (TextView) view.findViewById(R.id.m);
                
                view.setTag(holder);
            }else {
                holder = (StoreItemViewHolder) view.getTag();

            }
            // With no stores the row is replaced by a freshly inflated null_value view, discarding
            // the holder filled above.
            if (stores == null||stores.size()==0) {
            	view =  inflater.inflate(R.layout.null_value,
    					null);
            }else{
            if (stores != null&&stores.size() > position) {
            	// The getFilmName value of the FilmDetail is used as the image URL and also as the
            	// thumbnail's tag.
            	String url =((FilmDetail)stores.get(position)).getFilmName();

                holder.thumbnail.setTag(url);
                // Loader and display options are built on the first bound row and reused
                // afterwards; stub, empty-URL and failure cases all show the same default
                // drawable, cached in memory and on disc.
                if(asyncImageLoader==null){
	                asyncImageLoader = new AsyncImageLoader(StoreHomeActivity.this);
	        		displayOptions = new DisplayImageOptions.Builder()
	 					.showStubImage(R.drawable.default_wxxy_img)
	 					.showImageForEmptyUri(R.drawable.default_wxxy_img)
	 					.showImageOnFail(R.drawable.default_wxxy_img)
	 					.cacheInMemory(true).cacheOnDisc(true)
	 					.build();
      
                }

               // Setting the default first keeps a recycled row from showing the previous store's
               // image while the new one loads.
               holder.thumbnail.setImageResource(R.drawable.default_wxxy_img);
               imageLoader.displayImage
                 (url, holder.thumbnail,displayOptions);
                
                holder.nameView.setText(((FilmDetail)stores.get(position)).getFilmId());
                holder.perCapitaView.setText(((FilmDetail)stores.get(position)).getGenre());
                holder.areaView.setText(((FilmDetail)stores.get(position)).getDuration());
                holder.tagsView.setText(((FilmDetail)stores.get(position)).getDirector());
                holder.ratingBar.setRating(AppUtils.parseRating(((FilmDetail)stores.get(position)).getEnName()));
                // String concatenation turns the region value into text before setText.
                holder.countView.setText(((FilmDetail)stores.get(position)).getRegion()+"");

            	// A new listener is attached on every bind, so a recycled row always carries its
            	// current position.
            	view.setOnClickListener(new StoreHomeItemClickListener(this, position));
            }
            }
            return view;
        }
    }
   // Fades an image in only the first time its URL is shown.
   private static class FadeInImageListener extends SimpleImageLoadingListener {

		/**
		 * Static and synchronized, so every instance shares one list of already-faded URLs for the
		 * life of the process; it only grows, and contains scans it linearly.
		 */
		static final List loadedUrls = Collections
				.synchronizedList(new LinkedList());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// For example, the first completed load of a URL fades over 500 ms and records the
				// URL; a later load of the same URL appears without the fade.
				if (!(loadedUrls.contains(imageUri))) {

					FadeInBitmapDisplayer.animate(imageView, 500);
					loadedUrls.add(imageUri);
				}

			}

		}
	}
    /**
     * Runs one of two commands off the main thread and turns the outcome into a result string that
     * handleResult maps to a message code.
     */
    class StoreLoadTask extends AsyncTask<Object, Object, Object> {
		// The list the adapter shows changes on the main thread only.
		private ArrayList loaded;

		@Override
		protected Object doInBackground(Object... params) {
			return loadData((String[])params);
		}

		@Override
		protected void onPostExecute(Object result) {
			handleResult((String)result);
		}

	 
		/**
		 * Runs on the background thread; an unrecognised command returns the initial string, which
		 * matches no branch in handleResult, so no message is sent.
		 */
		protected String loadData(String... threadmessage) {
			String resultStr = "";
			if (threadmessage[0].equals("initStoreClassView")) {
				storeClasses = new ArrayList();
				int length = StoreClassNames.classNames.length;
		        for(int i=0;i<length;i++)
		        {
		        	NameValue cityItem = new NameValue();
		        	// Names are 1-based positions: the first class name gets name "1", the second
		        	// "2", and so on.
		        	cityItem.setName(""+(i+1));
		        	cityItem.setValue(StoreClassNames.classNames[i]);
		        	storeClasses.add(cityItem);
		        }
				if (storeClasses != null) {
					loadCount++;
					resultStr = "state_class_city_view";
				} else
					resultStr = "mi_error";
			} else if (threadmessage[0].equals("initStoreList")) {
				// Sends the current longitude and latitude with threadmessage[1] to [5]; a null
				// return is reported as "mi_error".
				loaded = ApiParser.getStoreList(longitude,latitude,threadmessage[1],threadmessage[2],threadmessage[3],threadmessage[4],threadmessage[5],"");					
				if (loaded != null) { 				
					resultStr = "state_storeList";
				} else {
					resultStr = "mi_error";

				}
			}

			return resultStr;
		}

		/**
		 * Called from onPostExecute on the main thread, so replacing stores here cannot race the
		 * adapter reading it.
		 */
		protected void handleResult(String result) {
			super.onPostExecute(result);
			Message msg ;
			// Codes posted: 502 once the category list is built, 508 after stores is replaced, 504
			// on "mi_error".
			if(result.equals("state_class_city_view")){
				msg = Message.obtain();
				msg.what = 502;
				messageHandler.sendMessage(msg);
			}else if(result.equals("state_storeList")){
				stores = loaded;
				msg = Message.obtain();
				msg.what = 508;
				messageHandler.sendMessage(msg);
			}
			else if (result.equals("mi_error")) {
				msg = Message.obtain();
				msg.what = 504;
				messageHandler.sendMessage(msg);
			}
		}

	}
    /**
     * Static and package-visible so StoreSearchActivity's adapter reuses it for the same row
     * layout.
     */
    static class StoreItemViewHolder {
		ImageView thumbnail;
		TextView nameView;
		TextView perCapitaView;
		TextView areaView;
		TextView tagsView;
		RatingBar ratingBar;
		TextView countView;
	}
}
