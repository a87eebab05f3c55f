/*
 * Shows one news tab as a fragment: a pull-down list of news rows whose header is a looping banner
 * pager with four dot indicators. Data loads lazily the first time the fragment becomes visible.
 * setUserVisibleHint starts a banner fetch in TopImageTask and a list fetch on a plain thread, and
 * each is handed a Handler to report back on. showTopBanner then builds one ImageView per banner
 * item, and NewsAdapter binds rows from newsItems, coloring titles whose tid is recorded in the
 * threadInfo preferences. Images go through the shared Universal Image Loader, with a fade-in only
 * on a URI's first display.
 */
package com.telbetro.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.nostra13.universalimageloader.cache.memory.MemoryCacheAware;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.zenvivel.model.BannerItem;
import com.zenvivel.model.NewsItem;
import com.zenvivel.common.AppUtils;
import com.zenvivel.frame.JsonProcessor;
import com.zenvivel.frame.MyApplication;
import com.zenvivel.views.PullDownView;
import com.zenvivel.views.ScrollOverListView;
import com.telbetro.views.LoopViewPager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class NewsPeoplesActivity extends Fragment {

    private LayoutInflater inflater;
    private TopImageTask topImageTask;

    PullDownView pullDownView;
    private ScrollOverListView listView;
    View headerView;

	private SharedPreferences threadPrefs;
    private LoopViewPager topPager;
    /**
     * topIndex is the banner page now shown and lastTopIndex the one before it, so the page
     * listener can turn the old dot back to normal without resetting all four.
     */
    private int topIndex = 0;
    private int lastTopIndex = 0;
    private List topViews;
    private List dotViews;
    private TextView titleText;
    NewsAdapter newsAdapter;

	RelativeLayout noDataView;
    
    private ImageLoader imageLoader = null;
    Bitmap avatarBitmap = null;
    Bitmap cachedBitmap = null;
    
    int page = 1;
    int pendingCount = 0;
    
    ProgressDialog progressDialog = null;	
    public Handler handler;

    /**
     * These stay null until a fetch assigns them, and the null checks in setUserVisibleHint use
     * that to load each list only once. A failed banner fetch assigns null, so the banner is tried
     * again the next time the tab becomes visible.
     */
    ArrayList<BannerItem> topNewsItems;
    ArrayList<NewsItem> newsItems;
    
    ArrayList<NewsItem> extraNewsItems;
    
    DisplayImageOptions displayOptions;

    boolean loading = false;
    private String uid;
	SharedPreferences loginPrefs;

    /**
     * The pager can call this before the views exist, so it does nothing while getActivity() is
     * null; onActivityCreated calls it again for a tab that is already visible.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) { 
      super.setUserVisibleHint(isVisibleToUser); 
      if (isVisibleToUser && getActivity() != null) { 
    		if(topNewsItems == null)
    		{
        		loadTopBanner();
    		}

    		if(newsItems == null)
    		{
    			refreshNewsList();
    		}
      } 
    }    
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		this.inflater = inflater;

		return inflater.inflate(R.layout.news_peoples_layout, container,
				false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		MyApplication.getInstance().addActivity(getActivity());

		imageLoader = ImageLoader.getInstance();
		
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		// One drawable stands in while loading, for an empty URI and on failure. RGB_565 stores
		// two bytes per pixel instead of four, halving bitmap memory at the cost of transparency.
		displayOptions = builder
							.showStubImage(R.drawable.news_galback)
							.showImageForEmptyUri(R.drawable.news_galback)
							.showImageOnFail(R.drawable.news_galback)
							.cacheInMemory(true)
							.cacheOnDisc(true)
							.bitmapConfig(Bitmap.Config.RGB_565).build();

		pullDownView = (PullDownView) getView().findViewById(R.id.peoples_pulldownview);
		pullDownView.enableAutoFetchMore(true, 0);
		listView = pullDownView.getListView();
		listView.setCacheColorHint(0);		
		// The banner header stays GONE until showTopBanner has data, so an empty or failed banner
		// fetch leaves no blank gap above the list.
		headerView = inflater.inflate(R.layout.imgpager, null);
		headerView.setVisibility(View.GONE);
		listView.addHeaderView(headerView);
		listView.headerEnabled = true;
		

		threadPrefs = getActivity().getSharedPreferences("threadInfo",
				Activity.MODE_PRIVATE);  
		
        titleText = (TextView) getView().findViewById(R.id.tv_title);
		topPager = (LoopViewPager) getView().findViewById(R.id.vp);
		noDataView = (RelativeLayout) getView().findViewById(R.id.nodataid);
		
		newsAdapter = new NewsAdapter();
		listView.setDivider(new ColorDrawable(Color.argb(60,102,102,102)));//设置颜色,参数分别为透明值(0~255>0~1),R,G,B
		listView.setDividerHeight(1);//设置高度
		listView.setHeaderDividersEnabled(false);
		listView.setAdapter(newsAdapter);
        
		// The handler must exist before setUserVisibleHint below starts any fetch, since the
		// banner task reports its result through it.
		handler = new NewsPeoplesHandler(this);
		pullDownView.setOnPullDownListener(new NewsPeoplesRefreshListener(this));
		if (getUserVisibleHint()) {
			setUserVisibleHint(true);
		}
	}

	private void refreshNewsList() {
		
		fetchNewsList(new NewsPeoplesFirstLoadHandler(this));
	}

	void fetchTopNews(Handler handler)
	{
		new Thread(new NewsPeoplesLoadMoreTask(this, handler)).start();	
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		// Every bitmap still held in the loader's memory cache is recycled, and then both caches
		// are emptied. handler is set to null so that a banner task finishing after this finds no
		// handler and posts nothing.
		ShareSDK.stopSDK(getActivity());
		if (imageLoader != null) {
			MemoryCacheAware<String, Bitmap> memoryCache = imageLoader.getMemoryCache(); 
			for(String key : memoryCache.keys())
			{
				Bitmap bitmap = memoryCache.get(key);
				if(bitmap != null && !bitmap.isRecycled()){
					bitmap.recycle();
				}
			}
			imageLoader.clearMemoryCache();
			imageLoader.clearDiscCache();
		}
		if (handler != null) {
			handler = null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart("NewsPeoplesActivity"); 
		// Read again on every resume, so uid reflects the loginInfo value that is current each
		// time the fragment returns.
		loginPrefs = getActivity().getSharedPreferences("loginInfo",Activity.MODE_PRIVATE);
		uid = loginPrefs.getString("uid", "");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd("NewsPeoplesActivity"); 
	}

    /**
     * Setting the field to null makes later calls do nothing; any exception from dismiss is
     * printed and ignored.
     */
    void dismissProgressDialog()
    {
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
     * Does nothing for a null or empty list. Each banner item gets one ImageView, and an item with
     * an empty URL gets an unloaded view scaled CENTER, so it still takes a page and page indexes
     * stay aligned with topNewsItems. The dots are reset so that dot 0 is focused, matching page 0
     * and its title.
     */
    void showTopBanner()
    {
			if((topNewsItems!=null)&&(topNewsItems.size()>0)){
				titleText.setText(((BannerItem)topNewsItems.get(0)).getTitle());
                try {
    				topViews = new ArrayList();
                	for(int i=0; i<topNewsItems.size(); i++){
    					ImageView img = new ImageView(getActivity());    					    					
                        if (!((BannerItem)topNewsItems.get(i)).getImageUrl().equals(""))
                        {
                        	img.setScaleType(ImageView.ScaleType.CENTER_CROP);
    						imageLoader.displayImage(((BannerItem)topNewsItems.get(i)).getImageUrl(), img, displayOptions, imageListener);
    						topViews.add(img);
                        }
						else
						{
							img.setScaleType(ImageView.ScaleType.CENTER);
    						topViews.add(img);
						}
                	}
    				dotViews = new ArrayList();
    				dotViews.add(getView().findViewById(R.id.v_dot0));
    				dotViews.add(getView().findViewById(R.id.v_dot1));
    				dotViews.add(getView().findViewById(R.id.v_dot2));
    				dotViews.add(getView().findViewById(R.id.v_dot3));
    				topIndex = 0;
    				lastTopIndex = 0;
    				titleText.setText(((BannerItem)topNewsItems.get(0)).getTitle());
    				((View)dotViews.get(1)).setBackgroundResource(R.drawable.dot_normal);
    				((View)dotViews.get(2)).setBackgroundResource(R.drawable.dot_normal);
    				((View)dotViews.get(3)).setBackgroundResource(R.drawable.dot_normal);
    				((View)dotViews.get(0)).setBackgroundResource(R.drawable.dot_focused);
    				topPager.setAdapter(new TopPagerAdapter());
    				topPager.setOnPageChangeListener(new TopPageChangeListener());
    				topPager.setOnSingleTouchListener(new NewsPeoplesBannerClickListener(this));
    				topPager.setCurrentItem(topIndex);
    				headerView.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                	e.printStackTrace();
                }            
    		}

    }

    /**
     * Pages are the ImageViews themselves, so instantiateItem returns the view and
     * isViewFromObject compares by identity.
     */
    private class TopPagerAdapter extends android.support.v4.view.PagerAdapter{

		@Override
		public int getCount() {
			return topViews != null ? topViews.size() : 0;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
		
		@Override
		public Object instantiateItem(View container, int position) {
			try {
				((ViewPager) container).addView((View)topViews.get(position));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return topViews.get(position);
		}
		
		@Override
		public void destroyItem(View container, int position, Object object) {
		}
		
		@Override
		public void finishUpdate(View arg0) {
		}		
		@Override
		public void startUpdate(View arg0) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}
    }
 
    /**
     * There are always four dots, so the index wraps: with six banners, page 5 focuses dot 5 % 4 =
     * 1 and page 4 focuses dot 0. The title is always taken from the unwrapped index.
     */
    private class TopPageChangeListener implements ViewPager.OnPageChangeListener {
	    @Override
	    public void onPageSelected(int arg0) {
			topIndex = arg0;
			titleText.setText(((BannerItem)topNewsItems.get(topIndex)).getTitle());
			((View)dotViews.get(lastTopIndex % dotViews.size())).setBackgroundResource(R.drawable.dot_normal);
			((View)dotViews.get(topIndex % dotViews.size())).setBackgroundResource(R.drawable.dot_focused);
			lastTopIndex = topIndex;
		}
		
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
	
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
    }
    
    /**
     * Without a network no task starts. A toast is shown, any open progress dialog is closed, and
     * topNewsItems stays null so a later visibility retries the fetch.
     */
    void loadTopBanner()
    {
		if(AppUtils.isNetworkAvailable(getActivity()))
		{
			startTopImageTask();
		}
		else
		{
			try {
				AppUtils.showToast(getActivity(), "\u901a\u4fe1\u5931\u8d25,\u8bf7\u68c0\u67e5\u7f51\u7edc!", Toast.LENGTH_LONG);
			} catch (Exception E) {
			}
			dismissProgressDialog();
		}
    }
    
    void startTopImageTask()
    {
		topImageTask = new TopImageTask(); 
		topImageTask.execute(new String[] { "initTopImg"});
    }

	/**
	 * doInBackground runs the fetch off the UI thread and stores the list straight into
	 * topNewsItems. onPostExecute, back on the UI thread, turns the result string into a message
	 * code: "state_topFlash" becomes 10, "state_forumList" 11 and "mi_error" -1. Any other string
	 * sends nothing.
	 */
	private class TopImageTask extends AsyncTask<String, Void, String>{
        @Override
        protected String doInBackground(String... params) {
			return loadTopImages(params);
		}

		@Override
		protected void onPostExecute(String result) {
			handleTopResult(result);
		}

		protected String loadTopImages(String... params)
		{
			String errorMsg = "";
			// Only the "initTopImg" command fetches; any other command returns the empty string,
			// which handleTopResult ignores.
			if(params[0].equals("initTopImg")){
				topNewsItems = JsonProcessor.getTopFlashList("1269");
				if(topNewsItems !=null){
					errorMsg = "state_topFlash";
				}else {
					errorMsg = "mi_error";
				}
			}
			return errorMsg;
		}
		
		protected void handleTopResult(String result)
		{
			super.onPostExecute(result);
			if(result.equals("state_topFlash")){
				Message msg = Message.obtain();
	            msg.what = 10;
	            // handler is nulled in onDestroy, so this check drops results that arrive after
	            // the fragment is gone.
	            if (handler != null) {
	                handler.sendMessage(msg);
	            }
			}else if (result.equals("state_forumList")) {
				Message msg = Message.obtain();
	            msg.what = 11;
	            if (handler != null) {
	                handler.sendMessage(msg);
	            }				
			}else if(result.equals("mi_error")){
				Message msg = Message.obtain();
	            msg.what = -1;
	            if (handler != null) {
	                handler.sendMessage(msg);
	            }				
			}

		}
		
    }
	
	void fetchNewsList(Handler handler)
	{
		new Thread(new NewsPeoplesInitTask(this, handler)).start();
	}
	
	public static class ViewHolder {

		ImageView thumbView;
		TextView timeView;
	}

	/**
	 * The row count follows newsItems, and is 0 while it is null. getItem and getItemId both
	 * return the position itself, so callers get indexes, not NewsItem objects.
	 */
	class NewsAdapter extends BaseAdapter {
		final NewsPeoplesActivity peoplesActivity = NewsPeoplesActivity.this;

		private NewsAdapter() {
		}

		@Override
		public int getCount() {
			return newsItems == null ? 0 : newsItems.size();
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

			// A ViewHolder keeps references to children views to avoid
			// unneccessary calls
			// to findViewById() on each row.
			ViewHolder holder;

			// When convertView is not null, we can reuse it directly, there is
			// no need
			// to re-inflate it. We only inflate a new View when the convertView
			// supplied
			// by ListView is null.

			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.index_goodlist_item, null);

				// Creates a ViewHolder and store references to the two children
				// views
				// we want to bind data to.
				holder = new ViewHolder();
				holder.thumbView = (ImageView) convertView
						.findViewById(R.id.list_dealinfo_image);
				holder.timeView = (TextView) convertView
						.findViewById(R.id.index_time);

				convertView.setTag(holder);
			} else {
				// Get the ViewHolder back to get fast access to the TextViews.
				holder = (ViewHolder) convertView.getTag();
			}
			
			// The title view is looked up on every bind rather than kept in ViewHolder. A new
			// click listener is attached each time so that it carries this row's position.
			TextView tv = (TextView) convertView.findViewById(R.id.hottitle);
			
			convertView.setOnClickListener(new NewsPeoplesItemClickListener(this, position, tv));

			if(newsItems!=null ){

					// The size check guards against a position past the end of newsItems; such a
					// row keeps whatever its recycled view last showed.
					if(newsItems.size()>position){
				        try {
						        imageLoader.displayImage(((NewsItem)newsItems.get(position)).getImageUrl(), holder.thumbView, displayOptions, imageListener);
						} catch (Exception e) {
							e.printStackTrace();
						}
						tv.setText(((NewsItem)newsItems.get(position)).getTitle());
					    holder.timeView.setText(((NewsItem)newsItems.get(position)).getTime());
					    
					    // The default color is set first because rows are recycled, and a view
					    // last used for a read item would otherwise keep readedcolor. Read ids are
					    // stored as count plus keys tid_0 to tid_(count-1). With count 3, the loop
					    // compares tid_0, tid_1 and tid_2 with this item's tid and stops at the
					    // first match.
					    tv.setTextColor(getResources().getColor(R.color.color_bind));
					    int count = threadPrefs.getInt("count", 0);
					    for(int i=0;i<count;i++){
					    	String tid = threadPrefs.getString("tid_"+i, "");
					    	if(tid.equals(((NewsItem)newsItems.get(position)).getTid()))
					    	{
					    		tv.setTextColor(getResources().getColor(R.color.readedcolor));
						    	break;
					    	}}
					}
			}
			
			return convertView;
		}

	}
  
    /**
     * shownUrls is static and synchronized, so every instance shares it and it can be reached from
     * several loader threads. A URI fades in over 500 ms only on its first completed load; later
     * loads of the same URI, such as when a recycled row shows it again, appear at once.
     */
    private static class ImageLoadListener extends SimpleImageLoadingListener{
		static final List shownUrls = Collections.synchronizedList(new LinkedList());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap) {
			if(loadedBitmap != null)
			{
				ImageView imageView = (ImageView)view;
				boolean firtDisplay = !shownUrls.contains(imageUri);
				if (firtDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					shownUrls.add(imageUri);
				}
			}
		}
    }
    
    /**
     * This one listener serves both the banner image views and the list thumbnails.
     */
    private ImageLoadingListener imageListener = new ImageLoadListener();

}
