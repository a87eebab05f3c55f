/*
 * Shows a news page as a fragment: a banner header that starts hidden, above a pull-down list of
 * news items, with both filled from the network only after the page becomes visible.
 * onActivityCreated builds the image options, list, header, adapter and uiHandler, then replays
 * setUserVisibleHint. That call starts the banner AsyncTask while topFlashList is null and the
 * item fetch thread while goodList is null. The banner task hands a numeric status to uiHandler,
 * updateTopImage shows the first banner, and the adapter draws rows from goodList, colouring
 * titles whose ids are stored in threadPrefs. topFlashList is assigned on the task's worker thread
 * and read on the UI thread.
 */
package com.telbetro.android;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.nostra13.universalimageloader.cache.memory.MemoryCacheAware;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.zenvivel.common.AppUtils;
import com.zenvivel.frame.JsonProcessor;
import com.zenvivel.frame.MyApplication;
import com.zenvivel.model.BannerItem;
import com.zenvivel.model.NewsItem;
import com.zenvivel.views.PullDownView;
import com.zenvivel.views.ScrollOverListView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 奇闻Activity
 */
public class NewsStrangeActivity extends Fragment {
	/**
	 *  数据请求任务
	 */
	private StrangeLoadTask loadTask;
	
	/**
	 * The banner image uses this instance, but the fade-in history lives in the static list of
	 * StrangeFadeListener, so it is shared with the adapter's own listener instance.
	 */
	private ImageLoadingListener imageListener = new StrangeFadeListener();
	
	/**
	 * Banner entries. Null means not fetched yet or fetch failed, and that is what
	 * setUserVisibleHint tests before fetching again. updateTopImage reads only index 0.
	 */
	ArrayList<BannerItem> topFlashList;

	/**
	 * Items backing the adapter. getCount reports 0 while this is null, so the list is simply
	 * empty until data arrives.
	 */
	ArrayList<NewsItem> goodList;

	ArrayList<NewsItem> extraGoodList;

	ArrayList forumList;
	
	/**
	 * Built once in onActivityCreated and shared by the banner and every row thumbnail.
	 */
	DisplayImageOptions displayOptions;

	/**
	 * Stored in onCreateView and used later for the header and every row, so onActivityCreated and
	 * getView rely on onCreateView having run first.
	 */
	private LayoutInflater inflater;
	
	RelativeLayout noDataLayout;
	
	StrangeListAdapter listAdapter;
	
    private ImageLoader imageLoader; 
    
    private ImageView topImageView;
	
	/**
	 * Read history: an int under "count" and thread ids under "tid_0" up to "tid_{count-1}",
	 * scanned by getView for each row.
	 */
	private SharedPreferences threadPrefs;
	
	private TextView titleView;
	
	/**
	 * Receives the numeric status messages from StrangeLoadTask. It is nulled in onDestroy, and
	 * every send checks it, so a result that arrives after destruction is dropped.
	 */
	public Handler uiHandler;
	
	Bitmap placeholderBitmap = null;
	
	Bitmap emptyBitmap = null;
	int pageIndex = 1;
	int offset = 0;
	
	SharedPreferences loginPrefs;
	private String userId;
	
	private ProgressDialog progressDialog = null;
	
	boolean refreshing = false;
	
	PullDownView pullDownView;
	
	private  ScrollOverListView listView;
	
	View headerView;
	
	/**
	 * Only inflates the layout and keeps the inflater. View lookups wait for onActivityCreated,
	 * when getView() returns this layout.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		View view = inflater.inflate(R.layout.news_strange_layout, container,false);
		return view;
	}
	
	/**
	 * Reached from the pager and from onActivityCreated. The getActivity() check skips calls made
	 * before attachment. The null checks stop a list from being fetched again once it is set,
	 * while a banner fetch that returns null leaves topFlashList null and is retried on the next
	 * visibility.
	 */
	@Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
       if (isVisibleToUser && getActivity() != null) { 
        // 列表未加载时加载数据
    	   if(topFlashList == null){
        	   loadDataIfOnline();
           }
    	   
    	   if(goodList == null) {
    		   loadGoodList();
    	   }
    	   
       }
    }
	
	/**
	 * Order matters: options, list and hidden header, adapter, then uiHandler and the pull
	 * listener. The closing replay of setUserVisibleHint(true) catches a hint that arrived before
	 * the activity existed, because that earlier call skipped loading.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		MyApplication.getInstance().addActivity(getActivity());
    	
		imageLoader = ImageLoader.getInstance();
		// RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4, at the cost of transparency.
		// One background drawable stands in while loading, for an empty URI and on failure.
		displayOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.news_galback)
                .showImageForEmptyUri(R.drawable.news_galback)
                .showImageOnFail(R.drawable.news_galback)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
		
		pullDownView = (PullDownView) getView().findViewById(R.id.strange_pulldownview);
        pullDownView.enableAutoFetchMore(true, 0);
        listView = pullDownView.getListView();
        // A cache colour hint of 0 (transparent) keeps the list from painting a solid colour
        // behind rows while scrolling.
        listView.setCacheColorHint(0);
        headerView = inflater.inflate(R.layout.news_strange_header, null);
        // Kept hidden until updateTopImage has a banner to show, so a failed or empty banner load
        // leaves no blank header.
        headerView.setVisibility(View.GONE);
        topImageView = (ImageView)getView().findViewById(R.id.news_strange_img);
        // Added before setAdapter, which older ListView versions require for header views.
        listView.addHeaderView(headerView);
        listView.setHeaderDividersEnabled(false);
        listView.headerEnabled = true;
        threadPrefs = getActivity().getSharedPreferences("threadInfo", Context.MODE_PRIVATE);

		titleView = (TextView) getView().findViewById(R.id.strange_title);
		
        noDataLayout = (RelativeLayout) getView().findViewById(R.id.nodataid);
        listAdapter = new StrangeListAdapter();

        // Alpha 30 over light grey gives a faint line. The height is set after the drawable
        // because setDivider takes the drawable's own height.
        listView.setDivider(new ColorDrawable(Color.argb(30, 211, 211, 211)));
        listView.setDividerHeight(1);
        listView.setAdapter(listAdapter);

        // Created before the replayed visibility call so the first banner result already has a
        // handler.
        uiHandler = new NewsStrangeHandler(this);

    	pullDownView.setOnPullDownListener(new NewsStrangeRefreshListener(this));
    	if (getUserVisibleHint()) {
    		setUserVisibleHint(true);
    	}
	}
	
	/**
	 * The item fetch reports through its own handler rather than uiHandler.
	 */
	private void loadGoodList() {
		Handler handler = new NewsStrangeFirstLoadHandler(this);
		fetchGoodList(handler);
	}
	
	

	/**
	 * Each call starts a NewsStrangeLoadMoreTask on a new thread, passing the caller's handler for
	 * its results.
	 */
	void fetchTopFlash(Handler handler) {
		Thread thread = new Thread(new NewsStrangeLoadMoreTask(this, handler));
		thread.start();
	}

	 @Override
	 public void onResume() {
		super.onResume();
		// Analytics page timing is bracketed by onPageStart here and onPageEnd in onPause, so the
		// page names must match.
		com.umeng.analytics.MobclickAgent.onPageStart("NewsStrangeActivity");
		loginPrefs = getActivity().getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
		// Re-read on every resume, so a login made on another screen is seen on return.
		userId = loginPrefs.getString("uid", "");
	 }
	 
	 @Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd("NewsStrangeActivity");
	}
	
	/**
	 * Recycles every bitmap left in the ImageLoader memory cache, then empties the memory and disc
	 * caches. ImageLoader.getInstance() returns one shared instance, so these are the caches every
	 * screen using it reads.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();

		ShareSDK.stopSDK(getActivity());
		
		if (imageLoader != null) {
			// 回收内存缓存中的图片
			MemoryCacheAware<String, Bitmap> cache = imageLoader.getMemoryCache();
			Collection<String> keys = cache.keys();
			for (String key : keys) {
				Bitmap bm = cache.get(key);
				// Skips entries evicted between keys() and get(), and bitmaps already recycled.
				if (bm!=null&&!bm.isRecycled()) {
					bm.recycle();
				}
			}
			imageLoader.clearMemoryCache();
			imageLoader.clearDiscCache();
		}
		
		if (uiHandler!=null)
			uiHandler = null;
	}
	 
	 
	/**
	 * Nulls the reference after dismissing, so a second call does nothing. Exceptions from dismiss
	 * are printed and swallowed.
	 */
	void dismissProgressDialog() {
		try {
			if (progressDialog!=null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	 
	 
	 
	 /**
	  * Sets the first banner's title, loads its image stretched to the view, attaches the click
	  * listener and only then reveals the header. An exception inside the try leaves the header
	  * hidden.
	  */
	 public void updateTopImage() {
			if(topFlashList != null && topFlashList.size()>0 ){
				titleView.setText(((BannerItem)topFlashList.get(0)).getTitle());
			}
			try {
				topImageView = (ImageView)getView().findViewById(R.id.news_strange_img);
				topImageView.setScaleType(ImageView.ScaleType.FIT_XY);
				
				imageLoader.displayImage(((BannerItem)topFlashList.get(0)).getImageUrl(), topImageView,displayOptions, imageListener);
					
				topImageView.setOnClickListener(new NewsStrangeBannerClickListener(this));
						
				headerView.setVisibility(View.VISIBLE);
				
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	 
	 
		/**
		 * Offline, no banner request is made, topFlashList stays null, and the next visibility
		 * change tries again.
		 */
		void loadDataIfOnline() {
			if ( AppUtils.isNetworkAvailable(getActivity()) ) {
				startLoadTask();
			} else {
				dismissProgressDialog();
			}
		}
		
		/**
		 * A new task on every call, since an AsyncTask instance can execute only once. The key
		 * selects the banner branch of loadData.
		 */
		void startLoadTask() {
			loadTask = new StrangeLoadTask();
			loadTask.execute(new String[]{"initTopImg"});
		}

	 
	void fetchGoodList(Handler handler) {
		Thread thread = new Thread(new NewsStrangeInitTask(this, handler));
		thread.start();
	}
	
	/**
	 * doInBackground turns a request key into a status string off the UI thread. onPostExecute,
	 * back on the UI thread, maps that status to a message for uiHandler.
	 */
	class StrangeLoadTask extends AsyncTask {

		@Override
		protected Object doInBackground(Object... params) {
			
			return loadData((String[])params) ;
		}

		@Override
		protected void onPostExecute(Object result) {
			
			handleState((String)result);
		}
		
		/**
		 * "initTopImg" fills topFlashList and "initGoodList" fills goodList. A null result becomes
		 * "mi_error", and any other key returns the empty string, which handleState ignores.
		 */
		protected String loadData(String ... params){
			String state_mi = "";

			if (params[0].equals("initTopImg")) {
				topFlashList =JsonProcessor.getTopFlashList("1273");
			
				if(topFlashList != null){
					state_mi = "state_topFlash";
				}else{
					state_mi = "mi_error";
				}
			}else if(params[0].equals("initGoodList")){
				goodList = JsonProcessor.getIndexGoodList("1", null, null, null);
			
				if(goodList != null){							
					state_mi = "state_forumList";
				}else{
					state_mi = "mi_error";
				}
			}
			return state_mi;
		}
		
		/**
		 * Mapping: "state_topFlash" sends 10, "state_forumList" sends 11 and "mi_error" sends -1.
		 * Each branch obtains a fresh Message, since a sent message belongs to the queue.
		 */
		protected void handleState(String result){
			super.onPostExecute(result);

			if(result.equals("state_topFlash")){	
				Message msg = Message.obtain();
				msg.what = 10;
				if (uiHandler!=null)
					uiHandler.sendMessage(msg);
			}else if(result.equals("state_forumList")){				
				Message msg = Message.obtain();
				msg.what = 11;
				if (uiHandler!=null)
					uiHandler.sendMessage(msg);
			}else if(result.equals("mi_error")){
				Message msg = Message.obtain();
				msg.what = -1;
				if (uiHandler!=null)
					uiHandler.sendMessage(msg);
			}
		}
		
	}
	
	/**
	 * Fades an image in over 500 ms only the first time its URI finishes loading. The static
	 * synchronized list is shared by every instance and outlives the fragment, so later loads of
	 * the same URI, including on recycled rows, appear at once.
	 */
	private static class StrangeFadeListener extends SimpleImageLoadingListener {
		// 已经淡入显示过的图片地址
		static final List loadedImageUrls = Collections.synchronizedList(new LinkedList<String>());

	    @Override
	    public void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap) {
	        if (loadedBitmap != null) {
	            ImageView imageView = (ImageView) view;
	            boolean firstDisplay = !loadedImageUrls.contains(imageUri);
	            if (firstDisplay) {
	                FadeInBitmapDisplayer.animate(imageView, 500);
	                loadedImageUrls.add(imageUri);
	            }
	        }
	    }
	}
	
	/**
	 * Rows index straight into goodList. getItem and getItemId both return the position, so
	 * callers get an index, not a NewsItem.
	 */
	class StrangeListAdapter extends BaseAdapter {
		final NewsStrangeActivity activity = NewsStrangeActivity.this;
	    	 
	    private ImageLoadingListener imageListener = new StrangeFadeListener();

	    private StrangeListAdapter() {}
		
		@Override
	        public int getCount() {
	            return goodList == null ? 0 : goodList.size();
	        }
	 
	        @Override
	        public Object getItem(int position) {
	            return position;
	        }
	 
	        @Override
	        public long getItemId(int position) {
	            return position;
	        }
	        
	        
	 
	        @Override
	        public View getView(int position, View convertView, ViewGroup parent) {
	            // Reuses convertView with its holder kept in the tag. A reused row first gets the
	            // default drawable so the previous item's thumbnail does not linger while the new
	            // image loads.
	            View vi = convertView;
	            StrangeViewHolder holder;
	            if (convertView == null) {
	            	vi = inflater.inflate(R.layout.index_goodlist_item, null);
	            	holder = new StrangeViewHolder();
	                holder.thumbnail = (ImageView) vi.findViewById(R.id.list_dealinfo_image);
	                holder.dateView = (TextView) vi.findViewById(R.id.index_time);
	                vi.setTag(holder);
	            } else {
	                holder = (StrangeViewHolder) vi.getTag();
	                holder.thumbnail.setImageResource(R.drawable.news_default);
	            }
	            TextView titleView = (TextView) vi.findViewById(R.id.hottitle);

	            if (vi != null) {
	                
	                if (goodList != null && goodList.size() > position) {
	                	imageLoader.displayImage(((NewsItem) goodList.get(position)).getImageUrl(), holder.thumbnail, displayOptions, imageListener);
	                	
	                	titleView.setText(((NewsItem) goodList.get(position)).getTitle());
	                	holder.dateView.setText(((NewsItem) goodList.get(position)).getTime());
	                	// Reset to the unread colour first, because a recycled row may still carry
	                	// the read colour of its last item.
	                	titleView.setTextColor(getResources().getColor(
    							R.color.color_bind));
	                	// 已读过的帖子标题换色
	            		int count = threadPrefs.getInt("count", 0);
	            		// Linear scan per row drawn. With count = 3 it compares tid_0, tid_1 and
	            		// tid_2 with the item's tid and stops at the first match.
	            		for( int j = 0; j < count; j++){
		            		String temp = threadPrefs.getString("tid_"+j,""); 
		            		if(temp.equals(((NewsItem) goodList.get(position)).getTid()))
		            		{
		            			titleView.setTextColor(getResources().getColor(
		    							R.color.readedcolor));
		            			break;
		            		}
	            		}
	                	
	                }

	                // A fresh listener per bind carries the current position and title view, so a
	                // recycled row never keeps a stale position.
	                vi.setOnClickListener(new NewsStrangeItemClickListener(this, position, titleView));
	            }
	            return vi;
	        }
	    	 
	    }
	
	/**
	 * Holds the thumbnail and date views of a row in its tag, so reuse skips those two lookups.
	 */
	public static class StrangeViewHolder {
        ImageView thumbnail;
        TextView dateView;
    }
	 
}
