/*
 * A Fragment that shows a banner image above a pull-down list of news items. When it first becomes
 * visible, setUserVisibleHint (replayed from onActivityCreated) starts TopFlashTask for the banner
 * data and a NewsHappyListLoader thread for the list; each is started only while its list is still
 * null. TopFlashTask reports to NewsHappyHandler through the handler field, and the list threads
 * report to the handler passed to them. NewsListAdapter renders newsList and colours each title by
 * whether its tid appears in the "threadInfo" preferences. onDestroy recycles the cached bitmaps,
 * clears both image caches and drops the handler.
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

public class NewsHappyActivity extends Fragment { 
	
    SharedPreferences loginPrefs;
    private String userId;
    
	private LayoutInflater inflater; 
	private ScrollOverListView listView;
	
	PullDownView pullDownView ;
	
	NewsListAdapter adapter;
    
	private ImageLoader imageLoader; 
	/**
	 * null until a load fills it; null tells setUserVisibleHint to load and makes the adapter
	 * report 0 rows.
	 */
	ArrayList<NewsItem> newsList;
	private TopFlashTask topFlashTask;
	  
    private ImageView topImageView;
    private SharedPreferences threadPrefs;
    
    public Handler handler;
	
    /**
     * Assigned on TopFlashTask's background thread; it stays null when the fetch fails or the
     * network is down, so a later visibility change fetches again.
     */
    ArrayList<BannerItem> topFlashList;
    
    
	RelativeLayout emptyView; 
 
	private TextView titleView; 

	Bitmap defaultBitmap = null; 
	Bitmap fallbackBitmap = null;
   
 
	ArrayList<NewsItem> tempList;
	int currentPage = 1;
	int lastPage = 0;
	private ProgressDialog progressDialog = null;
	
	private ImageLoadingListener displayListener = new FadeInImageListener();
	boolean dataLoaded = false; 
	
	DisplayImageOptions imageOptions;
	 
	View headerView;
	
	/**
	 * The uid is read again on every resume, so a login or logout elsewhere is picked up; it is
	 * empty when nobody is logged in.
	 */
	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart("NewsHappyActivity");
		 
		 loginPrefs = getActivity().getSharedPreferences("loginInfo", Context.MODE_PRIVATE);

		 userId = loginPrefs.getString("uid", "");
			
	}
	
	
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd("NewsHappyActivity");
			
	}
	
	public View onCreateView(LayoutInflater paramLayoutInflater,
			ViewGroup paramViewGroup, Bundle paramBundle) {
		 
		// Kept so onActivityCreated and the adapter can inflate the header and the rows later.
		inflater = paramLayoutInflater;
	 
		View fragmentView = inflater.inflate(R.layout.news_happy_layout,
				paramViewGroup, false); 
		
		return fragmentView;
	 
	}

	/**
	 * A pager may call this before the activity exists; the getActivity() check skips loading
	 * then, and onActivityCreated replays the call.
	 */
	public void setUserVisibleHint(boolean paramBoolean) {
		super.setUserVisibleHint(paramBoolean);
		if (paramBoolean && getActivity() != null) { 
			
			if (topFlashList == null) {
				refreshTopFlash();
			}

			if (newsList == null) {				
                loadNewsList();
			}
		}
		
	 
	}

	public void onActivityCreated(Bundle paramBundle) {
		super.onActivityCreated(paramBundle);
	 
		MyApplication.getInstance()
				.addActivity(getActivity());
 
		this.imageLoader = ImageLoader.getInstance();
		
		imageOptions = new DisplayImageOptions.Builder()
		 .showStubImage(R.drawable.news_galback)
		.showImageForEmptyUri(R.drawable.news_galback)
		.showImageOnFail(R.drawable.news_galback)
		.cacheInMemory(true).cacheOnDisc(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build(); 
		
 
		pullDownView = (PullDownView) getView()
				.findViewById(R.id.happy_pulldownview);
		 
		pullDownView.enableAutoFetchMore(true, 0); 

		 
		listView = pullDownView.getListView();
		
		  
		listView.setCacheColorHint(0); 

		 
		// The header is inflated without a parent and hidden until updateTopImage shows a banner,
		// so an empty banner takes no space.
		headerView = inflater.inflate(
				R.layout.news_happy_header, null); 
		
		headerView.setVisibility(View.GONE);

		topImageView = (ImageView) getView().findViewById(
				R.id.news_happy_img);
		 
		 
		listView.addHeaderView(headerView); 

	 
		listView.setHeaderDividersEnabled(false); 

		listView.headerEnabled = true;
		
		threadPrefs = getActivity().getSharedPreferences("threadInfo",
				Context.MODE_PRIVATE);
		

		titleView = (TextView) getView().findViewById(
				R.id.happy_title);
		
		  
		emptyView = (RelativeLayout) getView().findViewById(R.id.nodataid); 
		
		adapter = new NewsListAdapter();

		 
        // Alpha 30 of 255 gives a faint light-grey divider, one pixel tall.
        listView.setDivider(new ColorDrawable(Color.argb(30, 211, 211, 211))); 
		listView.setDividerHeight(1); 
		listView.setAdapter(adapter); 
		 	
		
		// Created before the visibility replay below, so TopFlashTask results always find a
		// handler.
		handler = new NewsHappyHandler(this);
 
		pullDownView.setOnPullDownListener(new NewsHappyRefreshListener(this));
		// Covers the case where the fragment was already visible before its activity and views
		// existed.
		if (getUserVisibleHint()) {
			setUserVisibleHint(true);
		}
	 
		
	}

	/**
	 * Starts NewsHappyListLoader on a new thread with a NewsHappyLoadHandler for its results.
	 */
	private void loadNewsList() { 
		
		fetchTopFlashInBackground(new NewsHappyLoadHandler(this));
	 
	}

	/**
	 * 后台获取帖子列表
	 * 
	 * @param handler
	 */
	void fetchNewsInBackground(Handler handler) {
	 
		// Each call starts a new thread; its results reach the handler passed in.
		new Thread(new NewsHappyPageTask(this, handler)).start();
	}

	 
	/**
	 * Recycles each bitmap still in the loader's memory cache, then clears the memory and disc
	 * caches. Setting handler to null makes any later TopFlashTask result send nothing.
	 */
	public void onDestroy() {
		super.onDestroy();
		ShareSDK.stopSDK(getActivity());

		if (imageLoader != null) {
			 
			MemoryCacheAware<String, Bitmap> cache = imageLoader.getMemoryCache();

			Collection<String> keys = cache.keys();

			for (String key : keys) {
				Bitmap bitmap = cache.get(key);
				if (bitmap != null) {
					if (!bitmap.isRecycled()) {
						bitmap.recycle();
					}
				}
			}

			imageLoader.clearMemoryCache();
			imageLoader.clearDiscCache();
		}

		if (handler != null) {
			handler = null;
		}
	}
 

	
	/**
	 * Setting the reference to null makes repeated calls do nothing; an exception from dismiss is
	 * logged instead of thrown.
	 */
	void dismissLoadingDialog() {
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
	 * Uses only the first banner. With a null or empty list the title is skipped and get(0) throws
	 * inside the try, so the error is logged and the header stays hidden.
	 */
	public void updateTopImage() { 
		if (topFlashList != null && topFlashList.size() > 0) {
			titleView.setText(((BannerItem) topFlashList.get(0)).getTitle());
		}
		
		
		try {
			
			topImageView = (ImageView) getView().findViewById(
			R.id.news_happy_img);

			topImageView.setScaleType(ImageView.ScaleType.FIT_XY);
		
	 
			imageLoader.displayImage(
					((BannerItem) topFlashList.get(0)).getImageUrl(),
					topImageView, imageOptions, displayListener);
			 

			topImageView.setOnClickListener(new NewsHappyItemClickListener(this));

	 
			headerView.setVisibility(View.VISIBLE);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	

	
	/**
	 * 刷新头部的TopFlash
	 */
	void refreshTopFlash() {
		 
		// Without a network nothing is fetched, and topFlashList stays null so the next visibility
		// change tries again.
		if (com.zenvivel.common.AppUtils.isNetworkAvailable(getActivity())) {
			fetchTopFlashTask();
		} else {
			dismissLoadingDialog();
		}
	}
	
	void fetchTopFlashTask() {
		 
		topFlashTask = new TopFlashTask();
		topFlashTask.execute("initTopImg");
	}
	
	
	/**
	 * 后台加载列表
	 * 
	 * @param handler
	 */
	void fetchTopFlashInBackground(Handler handler) {  
		new Thread(new NewsHappyListLoader(this, handler)).start();
	}
	
 

	
	/**
	 * Loads the banner list in the background and then maps the result to a message:
	 * "state_topFlash" sends 10 and "mi_error" sends -1, each only while handler is non-null.
	 */
	class TopFlashTask extends AsyncTask<String, Void, String> {

		protected String doInBackground(String... params) {
			return fetchTopFlash(params);
		}

		protected void onPostExecute(String result) {

			handleTopFlashResult(result);
		}

 
		protected String fetchTopFlash(String... params) {

			String state = ""; 
 
			if (params[0].equals("initTopImg")) { 
				
				topFlashList = JsonProcessor.getTopFlashList("1272");
				 
				if (topFlashList != null) { 
					state = "state_topFlash";
				} else {
					state = "mi_error";
				}
			} 
			return state;
		}

		protected void handleTopFlashResult(final String result) {

			super.onPostExecute(result);
			if (result.equals("state_topFlash")) {
				 
				final Message msg = Message.obtain();
				msg.what = 10;

				if (handler != null) { 
					handler.sendMessage(msg);
				} 
			} else if (result.equals("state_forumList")) { 
				
				final Message msg = Message.obtain();
				msg.what = 11;
				
				if (handler != null) { 
					handler.sendMessage(msg);
				}  
			} else if (result.equals("mi_error")) { 
 
				final Message msg = Message.obtain();
				msg.what = -1;
				
				if (handler != null) { 
					handler.sendMessage(msg);
				} 
			} 
		}
	} 
 
	/**
	 * fadeShownUrls is static, so the banner listener and every adapter listener share it; each
	 * URL fades in only the first time it loads in the process.
	 */
	private static class FadeInImageListener extends
			SimpleImageLoadingListener {

		static final List<String> fadeShownUrls = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String url, View view, Bitmap loadedBitmap) {
			if (loadedBitmap != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !fadeShownUrls.contains(url);

				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					fadeShownUrls.add(url);
				}
			}
		}
	}
 
	/**
	 * Shows one row per entry in newsList; getItem and getItemId both return the position itself.
	 */
	class NewsListAdapter extends BaseAdapter {
		final NewsHappyActivity activity = NewsHappyActivity.this;

 
		private ImageLoadingListener imageListener = new FadeInImageListener();

		private NewsListAdapter() {
		}

		public int getCount() {

			return newsList == null ? 0 : newsList.size();

		}

		public Object getItem(int position) {

			return position;
		}

		public long getItemId(int position) {

			return position;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;

			// The holder caches the image and time views for reuse, but the title view is looked
			// up on every bind.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.index_goodlist_item, null); 

				holder = new ViewHolder();
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.list_dealinfo_image);

				holder.timeView = (TextView) convertView
						.findViewById(R.id.index_time);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
				// A reused row is reset to the default image so its previous picture does not show
				// while the new one loads.
				holder.imageView.setImageResource(R.drawable.news_default);
			}
 
			TextView titleView = (TextView) convertView
					.findViewById(R.id.hottitle); 
 
			if (convertView != null) {
				 
				if (newsList != null && newsList.size() > position) { 
					imageLoader.displayImage(((NewsItem) newsList.get(position)).getImageUrl(),
							holder.imageView, imageOptions, imageListener);

					titleView.setText(((NewsItem) newsList.get(position)).getTitle());
					holder.timeView.setText(((NewsItem) newsList.get(position)).getTime());

					titleView.setTextColor(getResources().getColor(R.color.color_bind));  
					
					// Read entries are stored as tid_0 up to tid_(count-1); with a count of 3 the
					// loop checks tid_0, tid_1 and tid_2. A match turns the title readedcolor,
					// otherwise it stays color_bind.
					int size = threadPrefs.getInt("count", 0); 

					for (int i = 0; i < size; i++) {
						if (threadPrefs.getString("tid_" + i, "").equals(
								((NewsItem) newsList.get(position)).getTid())) {

							titleView.setTextColor(getResources()
									.getColor(R.color.readedcolor));

							break;
						}
					}

			 
				}
 
				// A new listener is attached on every bind, carrying this adapter, the position
				// and the row's title view.
				convertView.setOnClickListener(new NewsHappyTitleClickListener(this, position, titleView));
				  
			}

			return convertView;
		}
	}
  
	
	/**
	 * Row views cached on each list row through setTag, so recycled rows skip looking up the image
	 * and time views again.
	 */
	public static class ViewHolder {
		ImageView imageView;
		TextView timeView;
	}
 
}
