/*
 * Drives a home screen with a banner pager as a list header above a pull-down list of featured
 * news items. AsyncTasks fetch data through JsonProcessor and report each outcome to uiHandler as
 * a Message code. Banner views are built once the banners arrive, and bannerScrollTask then
 * advances them on a fixed interval through dataHandler. The forum tree and the user's favorites
 * are flattened into SharedPreferences under indexed keys. loadForumList and loadFavoriteForums
 * read those keys back into forumSections. Fields such as topBanners, goodList, forumList and
 * favList are shared between the tasks, the adapters and the handlers.
 */
package com.telbetro.android;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.zenvivel.image.loader.AsyncImageLoader;
import com.zenvivel.model.BannerItem;
import com.zenvivel.model.ForumGroup;
import com.zenvivel.model.NewsItem;
import com.zenvivel.model.SubForum;
import com.zenvivel.model.ThreadItem;
import com.zenvivel.common.AppUtils;
import com.zenvivel.common.BaseActivity;
import com.zenvivel.frame.JsonProcessor;
import com.zenvivel.views.ScrollOverListView;
import com.zenvivel.views.PullDownView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class BBSHomeActivity extends BaseActivity
{

	private List topImageViews;
	private List dotViews;
	ArrayList topBanners;
	ViewPager topPager;
	public Handler uiHandler;
	
	ArrayList<NewsItem> goodList;
	ArrayList<ForumGroup> forumList;
	ArrayList forumSections;
	ArrayList<ThreadItem> favList;
	ArrayList<NewsItem> cachedList;
	
	private TextView titleView;
	SharedPreferences loginPrefs;
	private SharedPreferences forumPrefs;
    private SharedPreferences threadPrefs;
	private SharedPreferences favPrefs;
	private SharedPreferences.Editor editor;
	private String userId;
	PullDownView pullDownView;
	private ScrollOverListView listView;
	View headerView;
	RelativeLayout noDataLayout;
	private HomeDataTask homeDataTask;
	GoodListAdapter goodListAdapter;
	private LayoutInflater inflater;
	
	int currentPage = 0;
	
	Bitmap loadingBitmap = null;
	Bitmap failedBitmap = null;
	int startPage = 1;
	int loadCount = 0;
	ProgressDialog progressDialog = null;
	
	boolean isLoading = false;
	
	DisplayImageOptions displayOptions;
	private AsyncImageLoader asyncImageLoader;
	
	/**
	 * Loads the forum list and, for a logged-in user, their favorite forums. It reports to
	 * uiHandler with code 25 on success or -1 on failure.
	 */
	private class ForumListTask extends AsyncTask
	{
		
		protected Object doInBackground(Object... params)
		{
			return fetchForumList((String[]) params);
		}

		protected void onPostExecute(Object result)
		{
			onForumListResult((String) result);
		}

		/**
		 * Runs on the background thread and writes forumList and favList directly. The result is
		 * "list_success" when forums load and either no uid is stored or favorites also load. Any
		 * other mode string returns "", and no message is sent.
		 */
		protected String fetchForumList(String... para)
		{
			String result = "";
			if (para[0].equals("getForumList"))
			{
				forumList = new ArrayList();
				forumList = JsonProcessor.getForumList();
				if (forumList != null)
				{
					loginPrefs = getSharedPreferences("loginInfo",
							Context.MODE_PRIVATE);
					userId = loginPrefs.getString("uid", "");
					if (!userId.equals(""))
					{
						favList = JsonProcessor.getMyFavList("forum", null,
								null, userId, "1");
						if (favList != null)
						{
							result = "list_success";
						}
						else
						{
							result = "ping_me_error";
						}
					}
					else
					{
						result = "list_success";
					}
				}
				else
				{
					result = "ping_me_error";
				}
			}
			return result;
		}

		protected void onForumListResult(String result)
		{
			// Calls the AsyncTask base onPostExecute, which does nothing.
			super.onPostExecute(result);
			if (result.equals("list_success"))
			{
				Message msg = Message.obtain();
				msg.what = 25;
				uiHandler.sendMessage(msg);
				
			}
			else if (result.equals("ping_me_error"))
			{
				Message msg = Message.obtain();
				msg.what = -1;
				uiHandler.sendMessage(msg);
			}
		}
	}
	
	/**
	 * Runs one fetch per execution, chosen by the first parameter: "initTopImg" for banners or
	 * "initGoodList" for the featured list.
	 */
	class HomeDataTask extends AsyncTask
	{
		/**
		 * Holds the fetched list until onPostExecute, so goodList, which the adapter reads, only
		 * changes on the UI thread.
		 */
		private ArrayList<NewsItem> fetchedGoodList;
		
		protected Object doInBackground(Object... params)
		{

			return fetchHomeData((String[]) params);
		}
		
		protected void onPostExecute(Object result)
		{
			onHomeDataResult((String) result);
		}

		protected String fetchHomeData(String... para)
		{

			String result = "";
			if (para[0].equals("initTopImg"))
			{
				// topBanners, unlike the good list, is assigned here on the background thread.
				topBanners = JsonProcessor.getTopFlashList();
				if (topBanners != null)
				{
					result = "state_topFlash";
				}
				else
				{
					result = "mi_error";
				}
			}
			else if (para[0].equals("initGoodList"))
			{
				fetchedGoodList = JsonProcessor.getIndexGoodList("1", null, null, null);
				if (fetchedGoodList != null)
				{
					result = "state_forumList";
				}
				else
				{
					result = "mi_error";
				}
			}

			
			return result;
		}

		protected void onHomeDataResult(String result)
		{
			super.onPostExecute(result);
			if (result.equals("state_forumList"))
			{
				// Code 11 signals new list data, code 10 signals banners, and -1 signals any fetch
				// failure; an empty result sends nothing.
				goodList = fetchedGoodList;
				Message msg = Message.obtain();
				msg.what = 11;
				uiHandler.sendMessage(msg);
				
			}
			else if (result.equals("state_topFlash"))
			{
				Message msg = Message.obtain();
				msg.what = 10;
				uiHandler.sendMessage(msg);
				
			}
			else if (result.equals("mi_error"))
			{
				Message msg = Message.obtain();
				msg.what = -1;
				uiHandler.sendMessage(msg);
			}
		}
	}
	@Override
	public void onPause()
	{
		super.onPause();
		cn.jpush.android.api.JPushInterface.onPause(this);
	}
	
	private Handler dataHandler = new BbsPagerHandler(this);
	
	final void loadDataInThread(Handler handler)
	{
		new Thread(new BbsHomeLoadTask(this, handler)).start();
	}
	
	final void loadTopDataInThread(Handler handler)
	{
		new Thread(new BbsLoadRunnable(this, handler)).start();
	}

	/**
	 * Resets paging so the next load starts again from page 1.
	 */
	void prepareLoad()
	{
		startPage = 1;
		isLoading = false;
	}
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.initPage(savedInstanceState, getClass().getName());
		setContentView(R.layout.bbs_home_layout);
		inflater = getLayoutInflater();
		
		asyncImageLoader = new AsyncImageLoader(this);
		
		displayOptions = new DisplayImageOptions.Builder()
        .showStubImage(R.drawable.news_default)
        .showImageForEmptyUri(R.drawable.news_default)
        .showImageOnFail(R.drawable.news_default)
        .cacheInMemory(true)
        .cacheOnDisc(true)
        .displayer(new RoundedBitmapDisplayer(10))
        .build();

		pullDownView = (PullDownView) findViewById(R.id.pulldownview);
		pullDownView.enableAutoFetchMore(true, 0);
		
		// 获取ListView对象
		listView = pullDownView.getListView();
		// A cache color hint of 0 keeps the list background transparent while scrolling.
		listView.setCacheColorHint(0);

		headerView = inflater.inflate(R.layout.imgpager_news, null);
		// Hidden until setupTopImages has built the banner views.
		headerView.setVisibility(View.GONE);
		listView.addHeaderView(headerView);
		listView.headerEnabled = true;
		threadPrefs = getSharedPreferences("threadInfo", Context.MODE_PRIVATE);
		titleView = (TextView) findViewById(R.id.tv_title);

		
		topPager = (ViewPager) findViewById(R.id.vp_t);

		noDataLayout = (RelativeLayout) findViewById(R.id.nodataid);
		goodListAdapter = new GoodListAdapter();
		listView.setDivider(this.getResources().getDrawable(R.drawable.list_divider_line));

		listView.setAdapter(goodListAdapter);

		loadTopDataInThread(new BBSHomeHandler(this));
		// uiHandler is assigned below, after this starts a HomeDataTask. This is still in time,
		// because onPostExecute is delivered on the main thread only after onCreate returns.
		checkNetworkAndLoadTop();
		
		uiHandler = new BBSHomeHandler2(this);

		pullDownView
				.setOnPullDownListener(new BBSHomeRefreshListener(this));
	}
	
	
	/**
	 * Pages over topImageViews and sizes itself from topBanners. setupTopImages builds one view
	 * per banner, so the two counts match.
	 */
	class TopImagePagerAdapter extends android.support.v4.view.PagerAdapter
	{
		final BBSHomeActivity activity = BBSHomeActivity.this;
		private TopImagePagerAdapter()
		{
		}

		@Override
		public int getCount()
		{
			return topBanners != null ? topBanners.size() : 0;

		}

		/**
		 * Adds the prebuilt view for the position and returns it as the page key, which
		 * isViewFromObject compares by identity.
		 */
		@Override
		public Object instantiateItem(View arg0, final int position)
		{
			((ViewPager) arg0).addView((View) topImageViews.get(position));
			
			((ImageView) topImageViews.get(position))
					.setOnClickListener(new ForumPostClickListener(this, position));
			
			return topImageViews.get(position);
		}

		@Override
		public void destroyItem(View arg0, int arg1, Object arg2)
		{
			((ViewPager) arg0).removeView((View) arg2);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1)
		{
			return arg0 == arg1;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1)
		{
		}

		/**
		 * Returning null means the pager keeps no state across recreation.
		 */
		@Override
		public Parcelable saveState()
		{
			return null;
		}

		@Override
		public void startUpdate(View arg0)
		{
		}

		@Override
		public void finishUpdate(View arg0)
		{
		}
	}

	/**
	 * Tracks the shown page so that auto-scroll continues from wherever the user swiped.
	 */
	private class TopPageChangeListener implements ViewPager.OnPageChangeListener
	{
		private int lastPage = 0;

		public void onPageScrolled(int arg0, float arg1, int arg2)
		{
		}

		public void onPageScrollStateChanged(int arg0)
		{

		}

		public void onPageSelected(int position)
		{
			currentPage = position;
			// There are four dots, so the page index wraps: with six banners, page 5 lights dot 1.
			// lastPage's dot is reset first.
			titleView.setText(((BannerItem) topBanners.get(position)).getTitle());
			
			((View) dotViews.get(lastPage % dotViews.size()))
					.setBackgroundResource(R.drawable.dot_normal);
			((View) dotViews.get(position % dotViews.size()))
					.setBackgroundResource(R.drawable.dot_focused);
			lastPage = position;

		}
	}

	/**
	 * Flattens forumList as "field_i" keys for groups and "field_i_j" keys for sub-forums, plus
	 * counts. Requires forumList and each group's sub-forum list to be non-null.
	 */
	public void saveForumList()
	{
		
		forumPrefs = getSharedPreferences("forumlist", Context.MODE_PRIVATE);
		editor = forumPrefs.edit();
		// Readers loop only up to "count", so leftover keys from a longer earlier list are
		// ignored.
		int forumCount = forumList.size();
		editor.putInt("count", forumCount);
		for (int i = 0; i < forumCount; i++)
		{
			ForumGroup forum = (ForumGroup) forumList.get(i);
			editor.remove("fid_" + i);
			editor.putString("fid_" + i, forum.getFid());
			editor.remove("fup_" + i);
			editor.putString("fup_" + i, forum.getFup());
			editor.remove("type_" + i);
			editor.putString("type_" + i, forum.getType());
			editor.remove("name_" + i);
			editor.putString("name_" + i, forum.getName());
			ArrayList subList = forum.getSubForums();
			int subCount = subList.size();
			editor.remove("subcount_" + i);
			editor.putInt("subcount_" + i, subCount);
			for (int j = 0; j < subCount; j++)
			{
				SubForum sub = (SubForum) subList.get(j);
				editor.remove("subfid_" + i + "_" + j);
				editor.putString("subfid_" + i + "_" + j, sub.getFid());
				editor.remove("subfup_" + i + "_" + j);
				editor.putString("subfup_" + i + "_" + j, sub.getFup());
				editor.remove("subtype_" + i + "_" + j);
				editor.putString("subtype_" + i + "_" + j, sub.getType());
				editor.remove("subname_" + i + "_" + j);
				editor.putString("subname_" + i + "_" + j, sub.getName());
				editor.remove("todayposts_" + i + "_" + j);
				editor.putString("todayposts_" + i + "_" + j, sub.getTodayPosts());
			}
		}
		// commit writes synchronously on the calling thread.
		editor.commit();
	}

	/**
	 * Stores the favorite thread id under "fid_i" next to its title, which is the layout
	 * loadFavoriteForums reads.
	 */
	public void saveFavorites()
	{
		favPrefs = getSharedPreferences("myfavInfo", Context.MODE_PRIVATE);
		editor = favPrefs.edit();
		int favCount = favList.size();
		editor.putInt("count", favCount);
		for (int i = 0; i < favCount; i++)
		{
			ThreadItem forum = (ThreadItem) favList.get(i);
			editor.remove("title_" + i);
			editor.putString("title_" + i, forum.getTitle());
			editor.remove("icon_" + i);
			editor.putString("icon_" + i, forum.getIcon());
			editor.remove("fid_" + i);
			editor.putString("fid_" + i, forum.getTid());
			editor.remove("favid_" + i);
			editor.putString("favid_" + i, forum.getFavId());
		}
		// Stores the owner's uid so favorites saved for another account are not shown later.
		editor.putString("uid", userId);
		editor.commit();
	}


	public void onResume()
	{
		super.onResume();
		loginPrefs = getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
		userId = loginPrefs.getString("uid", "");
		// Fetches favorites only once per activity, while favList is still null, and only for a
		// logged-in user. loadForumList3 also requires the network.
		if (favList == null)
		{
			if (!userId.equals(""))
			{
				loadForumList3();
			}
		}
	}

	
	@Override
	public void loadFavoriteForums()
	{
		favPrefs = getSharedPreferences("myfavInfo", Context.MODE_PRIVATE);
		int favCount = favPrefs.getInt("count", 0);
		String uid = getSharedPreferences("loginInfo", Context.MODE_PRIVATE).getString("uid", "");
		// Uses saved favorites only when some exist and they belong to the current uid.
		if (favCount > 0 && favPrefs.getString("uid", "").equals(uid))
		{
			ForumGroup group = new ForumGroup();
			group.setName("我的版块");
			ArrayList subForums = new ArrayList();
			for (int i = 0; i < favCount; i++)
			{
				SubForum forum = new SubForum();
				forum.setName(favPrefs.getString("title_" + i, ""));
				forum.setFid(favPrefs.getString("fid_" + i, ""));

				// Entries missing an id or a title are skipped, so the group may end up with fewer
				// sub-forums than favCount.
				if (!forum.getFid().equals("") && !forum.getName().equals(""))
				{
					subForums.add(forum);
				}
			}
			group.setSubForums(subForums);
			// Appends to forumSections, which must already be non-null.
			forumSections.add(group);
		}
	}
	
	/**
	 * Rebuilds the groups written by saveForumList, reading each key back with "" or 0 as the
	 * default.
	 */
	@Override
	public void loadForumList()
	{

		forumPrefs = getSharedPreferences("forumlist", Context.MODE_PRIVATE);
		int forumCount = forumPrefs.getInt("count", 0);

		for (int i = 0; i < forumCount; i++)
		{
			ForumGroup group = new ForumGroup();
			group.setFid(forumPrefs.getString("fid_" + i, ""));
			group.setFup(forumPrefs.getString("fup_" + i, ""));
			group.setType(forumPrefs.getString("type_" + i, ""));
			// Example: index 0 with stored name "ABCD" gives "01  AB". The "0" is always
			// prepended, so index 9 gives "010  ". Shorter stored names are used whole.
			String storedName = forumPrefs.getString("name_" + i, "");
			group.setName("0" + (i + 1) + "  "+storedName.substring(0, Math.min(2, storedName.length())));

			int subcount = forumPrefs.getInt("subcount_" + i, 0);
			ArrayList subForums = new ArrayList();
			for (int j = 0; j < subcount; j++)
			{
				SubForum forum = new SubForum();
				forum.setFid(forumPrefs.getString("subfid_" + i + "_" + j, ""));
				forum.setFup(forumPrefs.getString("subfup_" + i + "_" + j, ""));
				forum.setType(forumPrefs.getString("subtype_" + i + "_" + j, ""));
				forum.setName(forumPrefs.getString("subname_" + i + "_" + j, ""));
				forum.setTodayPosts(forumPrefs.getString("todayposts_" + i + "_" + j, ""));

				subForums.add(forum);
			}
			group.setSubForums(subForums);
			forumSections.add(group);
		}
	}

	protected void onDestroy()
	{
		super.onDestroy();
		ShareSDK.stopSDK(this);
		// Stops the self-reposting banner loop so it does not keep running after destroy.
		dataHandler.removeCallbacks(bannerScrollTask);
		if (asyncImageLoader != null)
		{
			asyncImageLoader.release();
		}
	}

	void dismissProgressDialog()
	{
		try
		{
			if (progressDialog != null)
			{
				progressDialog.dismiss();
				// Clearing the reference makes a repeated call a no-op. Exceptions from dismiss
				// are only logged.
				progressDialog = null;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Builds one ImageView per banner, shows the header, and starts the auto-scroll loop.
	 */
	void setupTopImages()
	{
		
		if (topBanners != null)
		{
			if (topBanners.size() > 0)
			{
				titleView.setText(((BannerItem) topBanners
						.get(0)).getTitle());
			}
			
			
		}

		topImageViews = new ArrayList();

		for (int i = 0; i < topBanners.size(); i++)
		{
			ImageView imageView = new ImageView(this);

			// Only a non-empty URL starts a download; otherwise the view keeps the placeholder
			// background.
			if (!((BannerItem) topBanners
					.get(i)).getImageUrl().equals(""))
			{

				imageView.setScaleType(ScaleType.CENTER_CROP);
				
				imageView.setBackgroundResource(R.drawable.galback);

				asyncImageLoader.loadImage(
						((BannerItem) topBanners
								.get(i)).getImageUrl(), imageView, true);
				topImageViews.add(imageView);
			}
			else
			{
				imageView.setBackgroundResource(R.drawable.galback);
				imageView.setScaleType(ScaleType.CENTER_CROP);
				topImageViews.add(imageView);
			}
		}
		
		// Always four dot views, whatever the banner count.
		dotViews = new ArrayList();
		dotViews.add(findViewById(R.id.v_dot0));
		dotViews.add(findViewById(R.id.v_dot1));
		dotViews.add(findViewById(R.id.v_dot2));
		dotViews.add(findViewById(R.id.v_dot3));

		topPager.setAdapter(new TopImagePagerAdapter());
		topPager.setOnPageChangeListener(new TopPageChangeListener());
		
		headerView.setVisibility(View.VISIBLE);
		// Removing any pending run first keeps repeated setups from stacking several scroll loops.
		dataHandler.removeCallbacks(bannerScrollTask);
		dataHandler.postDelayed(bannerScrollTask, BANNER_INTERVAL);
	}

	/**
	 * 5000 ms, the delay between automatic banner advances.
	 */
	static final long BANNER_INTERVAL = 5000L;

	/**
	 * Every BANNER_INTERVAL ms moves currentPage to the next banner and has dataHandler show it.
	 */
	final Runnable bannerScrollTask = new Runnable()
	{
		public void run()
		{
			if (topImageViews != null && topImageViews.size() > 1)
			{
				// Wraps around: with three images, page 2 advances to 0.
				currentPage = (currentPage + 1) % topImageViews.size();
				dataHandler.sendEmptyMessage(0);
			}
			// Reposts even with zero or one image, so the loop keeps running until onDestroy
			// removes it.
			dataHandler.postDelayed(this, BANNER_INTERVAL);
		}
	};

	/**
	 * Without a network it shows a toast reporting the failure and closes any progress dialog
	 * instead of fetching.
	 */
	void checkNetworkAndLoadTop()
	{
		if (AppUtils.isNetworkAvailable(this))
		{
			loadTopImages();
		}
		else
		{
			AppUtils.showToast(this, "通信失败,请检查网络!", 1);
			dismissProgressDialog();
		}
	}

	/**
	 * A new task is created on each call, because an AsyncTask instance can run only once;
	 * initList does the same.
	 */
	void loadTopImages()
	{
		homeDataTask = new HomeDataTask();
		homeDataTask.execute(new String[]
		{ "initTopImg" });
	}

	void initList()
	{
		homeDataTask = new HomeDataTask();
		homeDataTask.execute(new String[]
		{ "initGoodList" });
		
	}

	void loadForumList3()
	{
		if (AppUtils.isNetworkAvailable(this))
		{
			new ForumListTask().execute(new String[]
			{ "getForumList" });
		}
	}

	/**
	 * Renders goodList rows through a view holder and marks threads that were already read.
	 */
	class GoodListAdapter extends BaseAdapter
	{
		final BBSHomeActivity activity = BBSHomeActivity.this;
		
		private ImageLoadingListener imageListener = new FadeInDisplayListener();

		private GoodListAdapter()
		{
		}
		
		public int getCount()
		{
			return goodList == null ? 0 : goodList.size();
		}

		/**
		 * Returns the position itself rather than the NewsItem.
		 */
		public Object getItem(int position)
		{
			return position;
		}

		public long getItemId(int position)
		{
			return position;
		}

		/**
		 * Reuses convertView and its holder when given one. The title view is looked up on every
		 * call because the holder does not keep it.
		 */
		public View getView(final int position, View convertView,
				ViewGroup parent)
		{
			GoodListViewHolder holder = null;
			if (convertView == null)
			{
				convertView = inflater.inflate(
						R.layout.index_goodlist_item1, null);
				holder = new GoodListViewHolder();
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.list_dealinfo_image);
				holder.numView = (TextView) convertView
						.findViewById(R.id.index_num);
				holder.timeView = (TextView) convertView
						.findViewById(R.id.index_time);
				
				convertView.setTag(holder);
			}
			else
			{
				holder = (GoodListViewHolder) convertView.getTag();
			}
			
			TextView titleView = (TextView) convertView.findViewById(R.id.hottitle);

			if (convertView != null)
			{

				if (goodList != null && goodList.size() > position)
				{
					imageLoader.displayImage(
							((NewsItem) goodList
									.get(position)).getImageUrl(),
							holder.imageView, displayOptions, imageListener);
					
					titleView
							.setText(((NewsItem) goodList
									.get(position)).getTitle());
					holder.numView.setText(((NewsItem) goodList.get(position)).getNum());
					holder.timeView.setText(((NewsItem) goodList.get(position)).getTime());
					// Resets to the unread color first so that a recycled row does not keep the
					// read color.
					titleView.setTextColor(getResources().getColor(R.color.color_bind));
					
					// Threads already read are shown in the "read" color
					int count = threadPrefs.getInt("count", 0);
					// Linear scan of the stored "tid_i" keys, repeated for every row shown.
					for (int i=0;i<count;i++)
					{
						if (threadPrefs.getString("tid_"+i, "").equals(((NewsItem) goodList
								.get(position)).getTid()))
						{
							titleView.setTextColor(getResources().getColor(R.color.readedcolor));
							break;
						}
					}
					
				}
				// Attached even when goodList has no item at this position.
				convertView.setOnClickListener(new ForumTopicClickListener(
						this, position, titleView));
			}
			
			return convertView;
		}

	}

	
	public static class GoodListViewHolder
	{
		ImageView imageView;
		TextView numView;
		TextView timeView;
		
	}
	
	
	// Fades an image in the first time its URL is displayed
	private static class FadeInDisplayListener extends SimpleImageLoadingListener
	{

		
		/**
		 * Static and synchronized, so it is shared by every listener instance and safe to call
		 * from loader threads.
		 */
		static final List loadedUrls = Collections.synchronizedList(new LinkedList());

		

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap)
		{
			if (loadedBitmap != null)
			{
				ImageView imageView = (ImageView) view;
				// Only the first completed load of a URL fades in over 500 ms; later loads of the
				// same URL appear at once.
				boolean firstDisplay = !loadedUrls.contains(imageUri);
				if (firstDisplay)
				{
					FadeInBitmapDisplayer.animate(imageView, 500);
					loadedUrls.add(imageUri);
				}
			}
		}
	}
}
