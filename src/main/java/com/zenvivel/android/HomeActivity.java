/*
 * Runs the home screen: a pull-down list of news items with a swipeable banner pager as its list
 * header, plus caching of forum and favorite lists in SharedPreferences. Work runs off the UI
 * thread in three ways: the list threads started by loadGoodListAsync and loadDataAsync,
 * TopLoadTask for banners, and ForumLoadTask for forums and favorites. The AsyncTasks store their
 * results in activity fields and report through `handler` with a what code: 10 for banners, 11 for
 * the news list, 25 for forums and -1 for errors. The forum cache written by saveForumList is read
 * back by loadForumList when openMyForums builds the list it hands to PostThreadActivity.
 */
package com.zenvivel.android;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.zenvivel.model.BannerItem;
import com.zenvivel.model.ForumGroup;
import com.zenvivel.model.NewsItem;
import com.zenvivel.model.SubForum;
import com.zenvivel.model.ThreadItem;
import com.zenvivel.common.AppUtils;
import com.zenvivel.common.BaseActivity;
import com.zenvivel.frame.JsonProcessor;
import com.zenvivel.frame.MyApplication;
import com.zenvivel.image.loader.AsyncImageLoader;
import com.zenvivel.views.PullDownView;
import com.zenvivel.views.ScrollOverListView;
import com.telbetro.android.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class HomeActivity extends BaseActivity {
	SharedPreferences loginPrefs;
	String uid;
	private List topImageViews;
	private List dotViews;
	private TextView topTitleText;
	private LayoutInflater inflater;
	 public Handler handler;
	 private AsyncImageLoader imageHelper;
	 DisplayImageOptions displayOptions;
	 private Handler uiHandler= new HomeTabSwitchHandler(this);
	 ArrayList forumList;
	 ViewPager topPager;
	 /**
	  * Index of the banner page in view, kept current by TopPageChangeListener.
	  */
	 int currentTopIndex=0;
	 Bitmap defaultBitmap=null;
	 Bitmap placeholderBitmap=null;
	 /**
	  * Time of the last back press that showed the exit toast; 0 makes the first press always show
	  * the toast.
	  */
	 private long lastBackPressTime = 0L;
	 private ScrollOverListView listView;
	 private TopLoadTask loadTask;
	 PullDownView pullDownView;
	 int loadState=1;
	 int errorCount=0;
	 ProgressDialog progressDialog=null;
	 private SharedPreferences threadPrefs;
	 GoodListAdapter goodListAdapter;
	 boolean isLoaded=false;
	 RelativeLayout noDataLayout;
	 private SharedPreferences.Editor prefsEditor;
	 private SharedPreferences forumPrefs;
	 private SharedPreferences favPrefs;
	 ArrayList myForums;
	 ArrayList favList;
	 View headerView;
	 ArrayList goodList;
	 ArrayList postList;
	 TextView titleText;
	 ArrayList topBanners;
	 
	 @Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.index_layout);
			inflater=getLayoutInflater();
			imageHelper=new AsyncImageLoader(this);
			// Every news thumbnail falls back to news_default while loading, for an empty URL and
			// on failure. Images are cached in memory and on disc and drawn with 10-pixel rounded
			// corners.
			displayOptions = new DisplayImageOptions.Builder()
					.showStubImage(R.drawable.news_default).showImageForEmptyUri(R.drawable.news_default)
					.showImageOnFail(R.drawable.news_default).cacheInMemory(true).cacheOnDisc(true)
					.displayer(new RoundedBitmapDisplayer(10)).build();
			
			pullDownView=(PullDownView)findViewById(R.id.pulldownview);
			pullDownView.enableAutoFetchMore(true, 0);
			listView=pullDownView.getListView();
			// A cache color hint of 0 (transparent) keeps the list from painting a solid
			// background while it scrolls.
			listView.setCacheColorHint(0);
			headerView=inflater.inflate(R.layout.imgpager, null);
			// Stays hidden until showTopBanners has banner data to show.
			headerView.setVisibility(View.GONE);
			listView.addHeaderView(headerView);
			listView.headerEnabled=true;
			threadPrefs=getSharedPreferences("threadInfo", MODE_PRIVATE);
			titleText=(TextView)findViewById(R.id.title_text);
			titleText.setText(R.string.app_name);
			View postBtnImg=(View)findViewById(R.id.img_post);
			postBtnImg.setOnClickListener(new HomeLoginClickListener(this));
			View postLayout=(View)findViewById(R.id.imgpost_layout);
			postLayout.setOnClickListener(new HomeLoginRetryListener(this));
			topTitleText=(TextView)findViewById(R.id.tv_title);
			topPager=(ViewPager)findViewById(R.id.vp);
			noDataLayout=(RelativeLayout)findViewById(R.id.nodataid);
			goodListAdapter=new GoodListAdapter();
			listView.setDivider(getResources().getDrawable(R.drawable.list_divider_line));
			listView.setAdapter(goodListAdapter);
			// Starts HomeFirstPageTask on its own thread and passes it HomeListResultHandler to
			// receive the result.
			loadGoodListAsync(new HomeListResultHandler(this));
			loadTopIfOnline();
			// Assigned after loadTopIfOnline has started its task. This still works because
			// onPostExecute runs on the UI thread, which cannot run it until onCreate returns.
			handler=new HomeMessageHandler(this);
			pullDownView.setOnPullDownListener(new HomeRefreshListener(this));
     }
	 
	 //保存版块列表
	 public void saveForumList(){
				forumPrefs=getSharedPreferences("forumlist", MODE_PRIVATE);
				prefsEditor=forumPrefs.edit();
				 int count=forumList.size();
				 prefsEditor.putInt("count", count);
					for(int i=0;i<count;i++)
						{
						    ForumGroup fg=(ForumGroup)forumList.get(i);
						    prefsEditor.remove("fid_"+i);
						    prefsEditor.putString("fid_"+i, fg.getFid());
						    prefsEditor.remove("fup_"+i);
						    prefsEditor.putString("fup_"+i, fg.getFup());
							prefsEditor.remove("type_"+i);
							prefsEditor.putString("type_"+i, fg.getType());
							prefsEditor.remove("name_"+i);
							prefsEditor.putString("name_"+i, fg.getName());	
							ArrayList subForum=fg.getSubForums();
							int subCount=subForum.size();
							prefsEditor.remove("subcount_"+i);
							prefsEditor.putInt("subcount_"+i, subCount);
							for(int j=0;j<subCount;j++){
								SubForum sf=(SubForum)subForum.get(j);
							    prefsEditor.remove("subfid_"+i+"_"+j);
							    prefsEditor.putString("subfid_"+i+"_"+j, sf.getFid());
							    prefsEditor.remove("subfup_"+i+"_"+j);
							    prefsEditor.putString("subfup_"+i+"_"+j, sf.getFup());
								prefsEditor.remove("subtype_"+i+"_"+j);
								prefsEditor.putString("subtype_"+i+"_"+j, sf.getType());
								prefsEditor.remove("subname_"+i+"_"+j);
								prefsEditor.putString("subname_"+i+"_"+j, sf.getName());	
								prefsEditor.remove("todayposts_"+i+"_"+j);
								prefsEditor.putString("todayposts_"+i+"_"+j, sf.getTodayPosts());
							}
						}
					// commit writes synchronously; nothing is stored until this call.
					prefsEditor.commit();
	        	}
	        	
	        	/**
	        	 * Stores favList under title_i, icon_i, fid_i (which holds the item's tid) and
	        	 * favid_i, plus the uid they belong to. loadFavoriteForums uses that uid to ignore
	        	 * another user's favorites.
	        	 */
	        	public void saveFavorites(){
	        		favPrefs=getSharedPreferences("myfavInfo", MODE_PRIVATE);
					prefsEditor=favPrefs.edit();
					int count=favList.size();
					prefsEditor.putInt("count", count);
					for(int i=0;i<count;i++)
						{
						ThreadItem ti=(ThreadItem)favList.get(i);
							prefsEditor.remove("title_"+i);
							prefsEditor.putString("title_"+i, ti.getTitle());
							prefsEditor.remove("icon_"+i);
							prefsEditor.putString("icon_"+i, ti.getIcon());
							prefsEditor.remove("fid_"+i);
							prefsEditor.putString("fid_"+i, ti.getTid());
							prefsEditor.remove("favid_"+i);
							prefsEditor.putString("favid_"+i, ti.getFavId());
						}
					prefsEditor.putString("uid", uid);
					prefsEditor.commit();
	        	}
	      /**
	       * Runs HomeNextPageTask on a fresh thread and hands it the handler that receives its
	       * result.
	       */
	      final void loadDataAsync(Handler dataResultHandler)
	     {
	        	 new Thread(new HomeNextPageTask(this,dataResultHandler)).start();
	     }
	      
	     @Override
	     public void onResume()
	     {
	    	 super.onResume();
	    	 loginPrefs=getSharedPreferences("loginInfo", MODE_PRIVATE);
	    	 uid=loginPrefs.getString("uid", "");
	    	 // Fetches forums and favorites once, and only for a logged-in user. If no one is
	    	 // logged in, favList stays null and each resume checks again.
	    	 if(favList==null &&!uid.equals(""))
	    	 {
	    		 loadForumList2();	 
	    	 }
	    	
	     } 
	 /**
	  * Holds the row views found on first inflation, so recycled rows skip the findViewById
	  * lookups.
	  */
	 public static class GoodItemHolder
     {
     ImageView thumbnail;
     TextView replyCountText;
     TextView timeText;
     }
	 public class GoodListAdapter extends BaseAdapter{
		 
		 final HomeActivity activity = HomeActivity.this;
		 private ImageLoadingListener imageListener=new FadeInImageListener();
		 
	        @Override
	        public int getCount() {
	            // Null-safe, so the list shows zero rows until goodList has been loaded.
	            return goodList == null ? 0 : goodList.size();
	        }

	        @Override
	        public Object getItem(int i) {
	            return i;
	        }

	        @Override
	        public long getItemId(int i) {
	            return i;
	        }

	        @Override
	        public View getView(int i, View view, ViewGroup viewGroup) {
				GoodItemHolder holder;
	            if (view == null) {
	                view=inflater.inflate(R.layout.index_goodlist_item, null);
	                holder=new GoodItemHolder();
					holder.thumbnail=(ImageView)view.findViewById(R.id.list_dealinfo_image);
					holder.replyCountText=(TextView)view.findViewById(R.id.index_num);
					holder.timeText=(TextView)view.findViewById(R.id.index_time);
					view.setTag(holder);
                } else {
                	holder=(GoodItemHolder)view.getTag(); 
                }
	            // The title view is not kept in the holder, so it is looked up on every bind.
	            TextView tvTitle=(TextView) view.findViewById(R.id.hottitle);

	            if (view != null) {
	            	if(goodList!=null&&goodList.size()>i)
					{
					 HomeActivity.imageLoader.displayImage(((NewsItem)goodList.get(i)).getImageUrl(),holder.thumbnail,displayOptions,imageListener);
	            	tvTitle.setText(((NewsItem)goodList.get(i)).getTitle());
					holder.replyCountText.setText(((NewsItem)goodList.get(i)).getReplyCount());
					holder.timeText.setText(((NewsItem)goodList.get(i)).getTime());
					// The color is reset on every bind because recycled rows may still carry the
					// read color from an earlier item.
					tvTitle.setTextColor(getResources().getColor(R.color.color_bind));
					// Marks a thread as read if its tid is among the tid_0 … tid_(count-1) entries
					// in threadInfo. For example, with count 3 and tid_1 matching this item, the
					// title turns readedcolor and the loop stops at j=1.
					int readCount=threadPrefs.getInt("count", 0);
					if(readCount>0)
						{
						for(int j=0;j<readCount;j++)
							{
							if(threadPrefs.getString("tid_"+j, "").equals(((NewsItem)goodList.get(i)).getTid()))
								{
								tvTitle.setTextColor(getResources().getColor(R.color.readedcolor));
								break;
								}
							}
						}
					}
	            // A new listener is set on each bind so that clicks use this row's current
	            // position and title view.
	            view.setOnClickListener(new HomeReadThreadClickListener(this,i,tvTitle));
	            }
	            return view; 

	        }
	 }
	 /**
	  * Builds the forum list passed to PostThreadActivity: the "我的版块" favorites group comes first,
	  * if there is one, followed by every cached forum group.
	  */
	 final void openMyForums(){
			myForums=new ArrayList();
			loadFavoriteForums();
			loadForumList();
			Intent intent=new Intent(this,PostThreadActivity.class);
			intent.putExtra("myforumLists",myForums);
			startActivity(intent);
			
		}
	 @Override
	 public void loadFavoriteForums(){
	    	 favPrefs=getSharedPreferences("myfavInfo", MODE_PRIVATE);
	    	 int count=favPrefs.getInt("count", 0);
	    	 String userid=getSharedPreferences("loginInfo", MODE_PRIVATE).getString("uid", "");
	    	 // The cached favorites are used only if the stored uid matches the current login uid;
	    	 // a count of 0 adds no group.
	    	 if(count>0&&favPrefs.getString("uid", "").equals(userid))
	    	 {
	    		 ForumGroup fg=new ForumGroup();
	        	 fg.setName("我的版块");
	        	 ArrayList subForum=new ArrayList();
	    		 for(int i=0;i<count;i++)
	    		 {
	    			SubForum sf=new SubForum();
					sf.setName(favPrefs.getString("title_"+i, ""));
					sf.setFid(favPrefs.getString("fid_"+i, ""));
					// Entries with an empty fid or title are dropped, so the group can end up with
					// fewer sub-forums than count.
					if(!sf.getFid().equals("")&&!sf.getName().equals(""))
						subForum.add(sf);
	    		 }
	    		  fg.setSubForums(subForum);
	    		  myForums.add(fg);
	    	 }
	    	 
	     }
	 @Override
	 public void loadForumList(){
	    	 forumPrefs=getSharedPreferences("forumlist", MODE_PRIVATE);
	    	 int count=forumPrefs.getInt("count", 0);
	    	 for(int i=0;i<count;i++)
	    	 { 
	        	ForumGroup fg=new ForumGroup();
	        	fg.setFid(forumPrefs.getString("fid_"+i,""));
	        	fg.setFup(forumPrefs.getString("fup_"+i,""));
	        	fg.setType(forumPrefs.getString("type_"+i,""));
	        	String storedName=forumPrefs.getString("name_"+i, "");
	        	// The label is "0", the 1-based index, two spaces and at most two characters of
	        	// the name. For example, i=0 with "Technology" gives "01  Te", and an empty name
	        	// gives "01  ". Math.min keeps substring from going past a short name.
	        	fg.setName("0"+String.valueOf(i+1)+"  "+storedName.substring(0,Math.min(2,storedName.length())));
	        	int subCount=forumPrefs.getInt("subcount_"+i, 0);
	        	 ArrayList subForum=new ArrayList();
	        	 for(int j=0;j<subCount;j++)
	        	 {
	        		 SubForum sf=new SubForum();
	        		 sf.setFid(forumPrefs.getString("subfid_"+i+"_"+j, "")); 
	        		 sf.setFup(forumPrefs.getString("subfup_"+i+"_"+j, "")); 
	        		 sf.setType(forumPrefs.getString("subtype_"+i+"_"+j, "")); 
	        		 sf.setName(forumPrefs.getString("subname_"+i+"_"+j, "")); 
	        		 sf.setTodayPosts(forumPrefs.getString("todayposts_"+i+"_"+j, "")); 
	        		 subForum.add(sf);
	        	 }
	        	 fg.setSubForums(subForum);
	        	 myForums.add(fg);
	    	 }
	     }
	     @Override
	     protected void onDestroy()
	     {
	    	 super.onDestroy();
	    	 ShareSDK.stopSDK(this);
	    	 if(imageHelper!=null)
	    		 imageHelper.release();
	          
	     }
	 
	     /**
	      * Any exception thrown by dismiss is printed and swallowed. The field is cleared only
	      * when dismiss succeeds.
	      */
	     void dismissProgress()
	     {
	     try
	     {
	     if(progressDialog!=null)
	     {
	     progressDialog.dismiss();
	     progressDialog=null;
	     }
	     }
	     catch(Exception ex)
	     {
	     ex.printStackTrace();
	     }
	     }
	     
	     //显示顶部flash
	     void showTopBanners()
	     {
	    	 if(topBanners!=null&&topBanners.size()>0)
	    		 topTitleText.setText(((BannerItem)topBanners.get(0)).getTitle());
	    	 topImageViews=new ArrayList();
	        	for (int i = 0; i < topBanners.size(); i++) {
	        		ImageView img = new ImageView(this);
	        		if(!((BannerItem)topBanners.get(i)).getImageUrl().equals(""))
	            	{
	           		 img.setScaleType(ImageView.ScaleType.CENTER_CROP);
	           		 img.setBackgroundResource(R.drawable.galback);
	           		 imageHelper.loadImage(((BannerItem)topBanners.get(i)).getImageUrl(), img, true);
	           		 topImageViews.add(img);
	            	}
	        		else
	        			{
	        			img.setBackgroundResource(R.drawable.galback);
	        			img.setScaleType(ImageView.ScaleType.CENTER_CROP);
	        			topImageViews.add(img);
	        			}
	        	}
	        	dotViews=new ArrayList();
	        	dotViews.add(findViewById(R.id.v_dot0));
				dotViews.add(findViewById(R.id.v_dot1));
				dotViews.add(findViewById(R.id.v_dot2));
	            dotViews.add(findViewById(R.id.v_dot3));
				topPager.setAdapter(this.new TopBannerAdapter());
				topPager.setOnPageChangeListener(this.new TopPageChangeListener());
				// The list header becomes visible only once the pager has an adapter.
				headerView.setVisibility(View.VISIBLE);
	     }
	     //检查网络，加载顶部图片
	     void loadTopIfOnline()
	     {
	     // When offline, no banner request is made; the user gets a long toast and any progress
	     // dialog is dismissed.
	     if(AppUtils.isNetworkAvailable(this))
	     loadTopImages();
	     else
	     {
	    	 AppUtils.showToast(this, "通信失败,请检查网络!",Toast.LENGTH_LONG);
	    	 this.dismissProgress();
	     }
	     }
	     //加载顶部flash
	     void loadTopImages()
	     {
	    	loadTask=new TopLoadTask();
	    	// The String[] is passed straight through as the varargs array, so doInBackground
	    	// receives a String[] and its cast succeeds.
	    	loadTask.execute(new String[]{"initTopImg"});
	     } 
	     //加载热帖列表
	     void initList()
	     {
	    	loadTask=new TopLoadTask();
	    	loadTask.execute(new String[]{"initGoodList"});
	     }
	     //获取顶部图片和热帖列表
	     class TopLoadTask extends AsyncTask{
	    	 @Override
	    	 protected Object doInBackground(Object...params)
	    	 {
	    		 return fetchTopData((String[])params);
	    	 }
	    	 @Override
	    	 protected void onPostExecute(Object result)
	    	 {
	    		 notifyTopResult((String)result);
	    	 }
	    	 
	    	 /**
	    	  * Runs on the background thread. It returns "state_topFlash" or "state_forumList" on
	    	  * success, "mi_error" when the fetch returns null, and "" for an unknown command.
	    	  */
	    	 protected String fetchTopData(String...param)
	    	 {
	    		 String resultCode="";
	    		 if(param[0].equals("initTopImg"))
	    		 {
	    			 topBanners=JsonProcessor.getTopFlashList();
	    	     if(topBanners!=null)
	    		 resultCode="state_topFlash";
	    	     else
	    		 resultCode="mi_error";
	    		 }
	    		 else if(param[0].equals("initGoodList"))
	    		 {
	    		 goodList=JsonProcessor.getIndexGoodList("1", null, null, null);
	    		 if(goodList!=null)
	    		resultCode="state_forumList";
	    		else
	    			resultCode="mi_error";
	    		 }
	    	     return resultCode;
	    	 }
	    	 /**
	    	  * Runs on the UI thread. It maps the result to what codes 10, 11 or -1; an empty
	    	  * result sends no message.
	    	  */
	    	 protected void notifyTopResult(String result)
	    	 {
	    	 super.onPostExecute(result);
	    	 if(result.equals("state_topFlash"))
	    	 {
	    		 Message message = Message.obtain();
	    		 message.what=10;
	             handler.sendMessage(message); 
	    	 }
	    	 else if(result.equals("state_forumList"))
	    	 {
	    		 Message message = Message.obtain();
	    	     message.what=11;
	             handler.sendMessage(message); 
	    	 }
	    	 else if(result.equals("mi_error"))
	    	 {
	    	 Message message = Message.obtain();
	         message.what=-1;
	         handler.sendMessage(message);
	    	 }
	    	 }
	    	 
	     }
	    //版块列表
	     void loadForumList2()
	     {
		               // When offline, nothing is fetched and no message is sent.
		               if(AppUtils.isNetworkAvailable(this))
		               {
		            	   new ForumLoadTask().execute(new String[]{"getForumList"});
		               }
	     }
	    //获取版块列表
	     private class ForumLoadTask extends AsyncTask
	     {
	    	 @Override
	    	 protected Object doInBackground(Object...params)
	    	 {
	    		 return fetchForumData((String[])params);
	    	 }
	    	 @Override
	    	 protected void onPostExecute(Object result)
	    	 {
	    		 notifyForumResult((String)result);
	    	 }
	    	 
	    	 /**
	    	  * Forums are fetched first. Favorites are fetched only when a uid is stored, and a
	    	  * null favorites result counts as failure. Without a login, success needs only the
	    	  * forum list.
	    	  */
	    	 protected String fetchForumData(String...param)
	    	 {
	    		 String resultCode="";
	    		 if(param[0].equals("getForumList"))
	    		 {
	    		   forumList=new ArrayList();
			    	forumList=JsonProcessor.getForumList();
			    	if(forumList!=null)
			    	{
	    				loginPrefs=getSharedPreferences("loginInfo", MODE_PRIVATE);
		    			 uid=loginPrefs.getString("uid", "");
		    			 // favList is left unchanged when no one is logged in.
		    			 if(!uid.equals(""))
		    		     {
		    				
		    			 favList=JsonProcessor.getMyFavList("forum", null, null, uid, "1");
		    			 if(favList!=null)
			    			resultCode="list_success"; 
				    		else
				    			resultCode="ping_me_error";
				    		 }
		    			 else
		    			 {
		    				 resultCode="list_success";
		    			 }
			    		
			    		}
			    	else
			    	{
			    		resultCode="ping_me_error";
			    	}
			    	
	    		 }
	    		return resultCode;
	    	 }
	    	 /**
	    	  * what 25 means forumList (and favList, when logged in) are ready; -1 means a fetch
	    	  * returned null.
	    	  */
	    	 protected void notifyForumResult(String result)
	    	 {
	    	 super.onPostExecute(result);
	    	 if(result.equals("list_success"))
	    	 {
	    		 Message message = Message.obtain();
	             message.what=25;
	             handler.sendMessage(message); 	 
	    	 }
	    	 else if(result.equals("ping_me_error"))
	    	 {
	    		 Message message = Message.obtain();
	             message.what=-1;
	             handler.sendMessage(message); 	 
	    	 }
	    	 }
	     }
	     final void loadGoodListAsync(Handler dataResultHandler)
	     {
	    	 new Thread(new HomeFirstPageTask(this,dataResultHandler)).start();
	     }
	     @Override
	     public boolean onKeyDown(int keyCode, KeyEvent event){
	          // Every back key event is consumed. Only the first down event of a press counts, so
	          // holding the key does not trigger an exit.
	          if(event.getKeyCode()== KeyEvent.KEYCODE_BACK){
	               if(event.getAction()== KeyEvent.ACTION_DOWN&&event.getRepeatCount()== 0){
	                   handleBackPress();
	               }
	               return true;
	          }
	          return super.onKeyDown(keyCode, event);
	     }

	     private void handleBackPress() {
	          // Two presses within 2000 ms exit the app. For example, pressing at t and again at
	          // t+1500 exits, while a second press at t+2500 shows the toast again and restarts
	          // the window.
	          if(System.currentTimeMillis()-lastBackPressTime>2000L){
	               Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
	               lastBackPressTime = System.currentTimeMillis();
	          }else{
	               MyApplication.getInstance().exit();
	          }
	     } 
	     
	     class TopBannerAdapter extends android.support.v4.view.PagerAdapter{

			 final HomeActivity activity = HomeActivity.this;

			 private TopBannerAdapter() {
			 }

			 @Override
			public void startUpdate(View arg0) {
			
				
			}

			 @Override
			public int getCount() {
				
				// Depends on showTopBanners having set topBanners and built one image view per
				// banner.
				return topBanners.size();
			}

			@Override
			public Object instantiateItem(View arg0, int arg1) {
				
				   ((ViewPager) arg0).addView((View)topImageViews.get(arg1));
				    ((View)topImageViews.get(arg1)).setOnClickListener(new HomeThreadClickListener(this,arg1));
			        return (View)topImageViews.get(arg1);
			}

			@Override
			public void destroyItem(View arg0, int arg1, Object arg2) {
				((ViewPager) arg0).removeView((View)arg2);
				
			}

			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				
				// instantiateItem returns the page view itself, so identity comparison is enough.
				return arg0 == arg1;
			}

			@Override
			public void restoreState(Parcelable arg0, ClassLoader arg1) {
				
				
			}

			@Override
			public Parcelable saveState() {
				
				return null;
			}

			 @Override
			public void finishUpdate(View arg0) {
				
				
			}
	    }
	     private class TopPageChangeListener implements ViewPager.OnPageChangeListener{
	    	 /**
	    	  * Starts at 0 to match the page the pager shows first.
	    	  */
	    	 private int lastPosition=0;
				@Override
				public void onPageSelected(int arg0) {
					currentTopIndex=arg0;
					topTitleText.setText(((BannerItem)topBanners.get(arg0)).getTitle());
					// Only the previously focused dot is reset. For example, going from page 0 to
					// 2 sets dot 0 to normal and dot 2 to focused; a page at index 4 or above has
					// no dot to focus.
					if(lastPosition<dotViews.size())
						((View)dotViews.get(lastPosition)).setBackgroundResource(R.drawable.dot_normal);
					if(arg0<dotViews.size())
						((View)dotViews.get(arg0)).setBackgroundResource(R.drawable.dot_focused);
					lastPosition=arg0;
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}

				@Override
				public void onPageScrollStateChanged(int arg0) {
				}
		 }
	   /**
	    * Fades an image in over 500 ms only the first time its URL finishes loading. Later loads
	    * of the same URL, such as when a row is scrolled back into view, appear without animation.
	    */
	   private static class FadeInImageListener extends SimpleImageLoadingListener
		{
		 
		 /**
		  * Static, so it is shared by every adapter instance; the synchronized wrapper allows it
		  * to be accessed from more than one thread.
		  */
		 static final List loadingUrls=Collections.synchronizedList(new LinkedList());
		 @Override
		 public void onLoadingComplete(String paramString, View paramView, Bitmap paramBitmap)
		{
		if(paramBitmap!=null)
		            {
			  ImageView imageView=(ImageView)paramView;
			  boolean isLoader=!loadingUrls.contains(paramString);
				if(isLoader)
				{
				  FadeInBitmapDisplayer.animate(imageView,500);
				  loadingUrls.add(paramString);
				}
				}
			}
		}

}
