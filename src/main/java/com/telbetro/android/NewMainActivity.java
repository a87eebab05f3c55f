/*
 * Builds and runs the app's home screen. On creation it looks up the section views and registers a
 * broadcast receiver. It opens a target screen when launched with a push payload, shows cached or
 * freshly fetched weather, and builds a one-page icon grid. It then fills the headline, tip-off,
 * movie and banner sections from the static AppCache lists. If any of those lists is missing or
 * empty, it starts four background HomeDataTask jobs, and each job refills one list and posts a
 * numbered message to MainHandler. Click handlers read the same AppCache lists by index. onDestroy
 * clears those lists, so the next creation fetches them again.
 */
package com.telbetro.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.lorbezo.android.CarIllegalActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.zenvivel.android.ForumPostActivity;
import com.zenvivel.android.MoreActivity;
import com.zenvivel.model.NewsItem;
import com.zenvivel.common.AppUtils;
import com.zenvivel.common.BaseActivity;
import com.zenvivel.common.Emoticons;
import com.zenvivel.common.ForumConfig;
import com.zenvivel.common.StringUtil;
import com.zenvivel.frame.JsonProcessor;
import com.zenvivel.frame.MyApplication;
import com.zenvivel.frame.RemoteDataParser;
import com.zenvivel.image.loader.AsyncImageLoader;
import com.telbetro.cinema.AppCache;
import com.telbetro.cinema.ProductInfo;
import com.telbetro.cinema.ShowtimeFetcher;
import com.telbetro.mainPage.WeatherStore;
import com.telbetro.api.ApiClient;
import com.telbetro.views.LoopViewPager;
import com.ralrano.android.DealDetailActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页
 */
public class NewMainActivity extends BaseActivity  implements View.OnClickListener {

	public static String  imgFolder="MY_IMG";
	/**
	 * Resolved once when the class loads; appDir and screenshotDir are built from it, so the
	 * screenshot folder sits two levels below the external storage root.
	 */
	public  static final File externalStorageDir = Environment.getExternalStorageDirectory();
	public  static final File appDir = new File(externalStorageDir, "wxxy_mbg");
	public  static final File screenshotDir = new File(appDir, "images/screenshots/");

	/**
	 * Set true in onResume and false in onPause; being static, it can be read without a reference
	 * to this activity.
	 */
	public static boolean isForeground = false;
	/**
	 * loadHomeData assigns four tasks in a row, so only the last one started stays referenced
	 * here.
	 */
	private HomeDataTask dataTask;// 首页数据解析任务

	private AsyncImageLoader asyncImageLoader;// 图片异步加载

	/**
	 * Holds exactly the three dot views added in initViews; currentBanner and previousBanner index
	 * into it.
	 */
	private List dotViews;// 轮播图片下面的小点
	private ViewPager gridPager;// 横向滚动显示模块条目图标

	/**
	 * After setupGrid it holds exactly one view, the inflated GridView.
	 */
	ArrayList<View> gridViews;// ViewPager的滚动内容集
	/**
	 * Parallel to gridTitles: setupGrid loops over the icons' length and reads the title at the
	 * same index, so the titles array must be at least as long.
	 */
	private int[] gridIcons;// 模块图标
	private String[] gridTitles;// 模块条目名称
	
    private GridView gridView;//【九宫格】布局

    TextView  topNewsTitle;//本市最新消息布局实例
    TextView  topNewsContent;
    ImageView topNewsImage;
    
    TextView  revelationsTitle1;//最新爆料第一条布局实例
    TextView  revelationsContent1;
    ImageView revelationsImg1;
    TextView  revelationsTitle2;//最新爆料第二条布局实例
    TextView  revelationsContent2;
    ImageView revelationsImg2;
    TextView  revelationsTitle3;//最新爆料第三条布局实例
    TextView  revelationsContent3;
    ImageView revelationsImg3;


    ImageView movieImage1;//影院第一条布局实例
    ImageView movieImage2;//影院第二条布局实例
    ImageView movieImage3;//影院第三条布局实例
    TextView  movieDesc1;
    TextView  movieDesc2;
    TextView  movieDesc3;

	/**
	 * Registered in onCreate through registerMessageReceiver and unregistered first thing in
	 * onDestroy; the two calls must stay paired.
	 */
	private MessageReceiver messageReceiver;

    TextView  weatherTopText;
    TextView  weatherBottomText;
    ImageView weatherImage;
  	LayoutInflater layoutInflater;

	/**
	 * Starts as the launch intent, then the push routing in onCreate reuses it for several target
	 * screens.
	 */
	Intent intent;
	/**
	 * Starts as the launch extras; the movie and convenience routes replace it with a new Bundle
	 * for the target screen.
	 */
	Bundle extras;
	//存放保存用户登录信息
	SharedPreferences loginPrefs;
	
	/**
	 * Written by WeatherTask on its background thread.
	 */
	JSONArray weatherArray;// 本地天气json对象
	SharedPreferences versionPrefs;// 存储版本控制

	DisplayImageOptions  imageOptions;
	
	/**
	 * Filled from the push payload; which key is present decides the screen opened.
	 */
	Map pushParams;
	LayoutInflater gridInflater;// 模板布局控件加载

	/**
	 * AsyncTask results are delivered on the main thread, which is still busy in onCreate, so this
	 * is assigned before any task result can read it, even though setupWeather may start a task
	 * earlier.
	 */
	private Handler handler;
	/**
	 * Set only when WeatherTask's current-conditions request returns non-empty text.
	 */
	ProductInfo weatherInfo;
	WeatherStore weatherHelper;// 本地天气控件
	
	private LoopViewPager bannerPager;// 轮播广告布局
	private List bannerViews;// ViewPager的滚动内容集
	
	/**
	 * Zero means the first back press always falls outside the two-second window and only shows
	 * the toast.
	 */
	private long lastBackPressTime = 0;

	String cachedUrl = "";

	/**
	 * Both stay in the range 0 to 2, because BannerPageListener reduces positions modulo the dot
	 * count.
	 */
	private int currentBanner = 0;
	private int previousBanner = 0;

	//扫描二维码结果
	private String scanResult = "";
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.initPage(savedInstanceState,getClass().getName());
        setContentView(R.layout.new_main_page);
        
        // The cached branch further down writes into the view fields assigned here, so this call
        // must come first.
        initViews();
        MyApplication.getInstance().addActivity(this);
        // 检测新版本
        versionPrefs= getSharedPreferences("new_version", Context.MODE_PRIVATE);
		com.umeng.update.c.a(false);
		com.umeng.update.c.b(this);
		// checkUpdate reads versionPrefs, so the preference lookup just above must happen before
		// it.
		checkUpdate();//友盟自动更新
        layoutInflater = LayoutInflater.from(this);
        // Paired with unregisterReceiver in onDestroy.
        registerMessageReceiver();

        // 获取极光推送信息
 		intent = getIntent(); 
 		// Null when the activity is started without extras; in that case no push routing happens.
 		extras=intent.getExtras();
 		// 判断是否为点击通知栏跳转，规则：是跳转，否不跳转
 		if (null != extras && null != intent) {
 			String message = extras.getString(JPushInterface.EXTRA_EXTRA);
 			if (null != message&&!message.equals("")) {
 				pushParams  = new HashMap();
 				// parseJsonToMap returns an empty map for malformed JSON, so then no branch below
 				// matches and no screen opens.
 				pushParams = parseJsonToMap(message);
 				// Keys are tested in a fixed order and the first one present wins. For example, a
 				// payload {"wxxy2":"","wxxy5":"x"} opens the deal list tab with its filters
 				// cleared and never reaches the cinema branch.
 				if(pushParams.containsKey("wxxy1")){//---------BBS页面
 					String tid=pushParams.get("wxxy1").toString();
 					// A non-empty value opens that single post; an empty value opens the forum tab
 					// instead.
 					if(tid!=null&&!"".equals(tid)){
 						Intent intent1 = new Intent(NewMainActivity.this, ForumPostActivity.class);   
 					     
 				        // The post is identified by tid alone; fid is passed empty.
 				        intent1.putExtra("fid", "");
 						intent1.putExtra("tid", tid);
 						startActivity(intent1);
 					}else{
 						intent = new Intent(NewMainActivity.this,BBSTabActivity.class);
 					    startActivity(intent);
 					}
 				}else	if(pushParams.containsKey("wxxy2")){//-------打折页面---------
 					String tid=pushParams.get("wxxy2").toString();
 					if(tid!=null&&!"".equals(tid)){
 						Intent intent2 = new Intent(NewMainActivity.this, DealDetailActivity.class);   
 					     

 				        // Only tid carries data; the price and title extras are sent as empty
 				        // strings.
 				        intent2.putExtra("tid", tid);
						intent2.putExtra("nowprice","");
						intent2.putExtra("price", "");
						intent2.putExtra("showtitle", "");
 						startActivity(intent2);
 					}else{
						intent = new Intent(NewMainActivity.this,com.ralrano.android.MenuTabActivity.class);
						// These static selections outlive any one screen, so they are blanked
						// before the deal list opens.
						com.ralrano.android.util.AppConst.categoryId="";
						com.ralrano.android.util.AppConst.categoryName="";
						com.ralrano.android.util.AppConst.areaId="";
						com.ralrano.android.util.AppConst.areaName="";
						com.ralrano.android.util.AppConst.sortId="";
						com.ralrano.android.util.AppConst.sortName="";
						com.ralrano.android.util.AppConst.keyword="";
 						
 						startActivity(intent);
 					}
 				}else	if(pushParams.containsKey("wxxy3")){//----WIFI页面-----------
 					// For this key only its presence matters; the value is never read.
 					intent = new Intent(NewMainActivity.this,WifiHomeHeadActivity.class);
					startActivity(intent);
 				}else	if(pushParams.containsKey("wxxy4")){//-----违章页面-------------
 			        SharedPreferences cares = getSharedPreferences("caresInfo", Context.MODE_PRIVATE);
					// The default of -1 stands for "no count stored". In that case the car-entry
					// screen opens; otherwise the violation list opens directly.
					int cacheLen = cares.getInt("count", -1);
					if (cacheLen == -1) {// 没有缓存数据
						Intent intent = new Intent(NewMainActivity.this,com.lorbezo.android.MainActivity.class);
						startActivity(intent);
					} else {// 检测到有缓存信息
						intent = new Intent(NewMainActivity.this, CarIllegalActivity.class);
						startActivity(intent);
					}
 				}else	if(pushParams.containsKey("wxxy5")){//---------影院页面----------
					intent = new Intent(NewMainActivity.this, MovieIndexActivity.class);

					// A new Bundle replaces the launch extras and carries the page address and
					// title to the target screen.
					extras = new Bundle();  
					extras.putString("wapUrl", "http://www.portal.example/chepiao/movie/movieHot.php");  
					extras.putString("wapTitle", "影院");  
					intent.putExtras(extras);
					startActivity(intent);
 				}else	if(pushParams.containsKey("wxxy6")){//--------吃货页面-----------
					intent = new Intent(NewMainActivity.this,FactTabActivity.class);
					startActivity(intent);
 				}else	if(pushParams.containsKey("wxxy7")){//-------便民页面-------------
					intent = new Intent(NewMainActivity.this,WebWxActivity.class);
					extras = new Bundle();  
					extras.putString("wapUrl", "http://www.portal.example/bianmin.php?mobile=2");  
					extras.putString("wapTitle", "便民");  
					intent.putExtras(extras);
					startActivity(intent);
 				}else	if(pushParams.containsKey("wxxy8")){//------医院页面-------------
					intent = new Intent(NewMainActivity.this,HospitalActivity.class);
					startActivity(intent);
 				}else	if(pushParams.containsKey("wxxy9")){//------旅游页面-------------
					intent = new Intent(NewMainActivity.this,TravelActivity.class);
					startActivity(intent);
 				}else	if(pushParams.containsKey("wxxy10")){//------商家页面-----------
 					intent = new Intent(NewMainActivity.this,StoreHomeActivity.class);
 			        // Like the deal branch, the static store filters are cleared before the store
 			        // list opens.
 			        ForumConfig.storeClassId="";
 			        ForumConfig.storeDistance="";
 			        ForumConfig.storeOrder="";
 			        ForumConfig.storeKeyword="";
 			        ForumConfig.storeArea="";
 					startActivity(intent);
 				}
 			}
 		}
 		
 		// 由于在此应用中手机屏幕的高度和宽度将会在多处用到，所以将其设置为静态变量，便于访问
 		Display display =this.getWindowManager().getDefaultDisplay();
 		// Pixel size of the display in its orientation at the time of creation; rotating later
 		// does not update these static values.
 		ForumConfig.defaultWidth = display.getWidth();
 		ForumConfig.defaultHeight = display.getHeight();
  		weatherHelper = new WeatherStore();

  		// Either shows weather from preferences right away or starts a WeatherTask whose result
  		// arrives through handler.
  		setupWeather();// 本地天气展现
 
 		// Must be found before setupGrid, which sets the adapter on it.
 		gridPager = (ViewPager)findViewById(R.id.viewpager);//【九宫格】控件 
 		setupGrid();
 		
		// Needed by setupBanner in the cached branch below and released in onDestroy.
		asyncImageLoader = new AsyncImageLoader(this);
        // Used by every imageLoader.displayImage call in this class: memory and disk caching with
        // corners rounded by 2 pixels.
        imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .displayer(new RoundedBitmapDisplayer(2))
                .build();
		handler = new MainHandler(this);
		// If any of the four cached lists is null or empty, all four are fetched again. The else
		// branch reads index 0 of localNewsList and indices 0 to 2 of tipOffList and hotMovieList, so
		// it expects at least that many entries in each.
		if (AppCache.localNewsList == null
				|| AppCache.localNewsList.size() == 0
				|| AppCache.hotMovieList == null
				|| AppCache.hotMovieList.size() == 0
				|| AppCache.tipOffList == null
				|| AppCache.tipOffList.size() == 0
				|| AppCache.bannerList == null
				|| AppCache.bannerList.size() == 0) {
			// Nothing is drawn here; each of the four tasks reports through handler once its list
			// is stored in AppCache.
			loadHomeData();// 加载首页数据
		} else {
			// Safe to read bannerList here, because the check above guarantees it is non-null and
			// non-empty.
			setupBanner();
			// 本地头条新闻
			topNewsTitle.setText(AppCache.localNewsList.get(0).getTitle());
			topNewsContent.setText(AppCache.localNewsList.get(0).getContent());
	        // A failure while starting the image load shows a toast and reports a labelled event
	        // through JsonProcessor.invokeNoResult; the text fields set above stay as they are.
	        try {
		        imageLoader.displayImage(AppCache.localNewsList.get(0).getImageUrl(), topNewsImage,imageOptions,loadingListener);
	        } catch (Exception e) {
	            Toast.makeText(NewMainActivity.this, "网络繁忙，请稍后再试！", Toast.LENGTH_LONG).show();
	            JsonProcessor.invokeNoResult(
	                    "非未知问题",
	                    "首页轮播图问题");
	        }
			// 最新爆料
			try {
				// All three items are read before any text is set. With only two entries, get(2)
				// throws at once, so every revelation row stays blank, and onClick then ignores
				// taps on them.
				NewsItem newinfo1 = AppCache.tipOffList.get(0);
				NewsItem newinfo2 = AppCache.tipOffList.get(1);
				NewsItem newinfo3 = AppCache.tipOffList.get(2);
				revelationsTitle1.setText(newinfo1.getTitle());
				// A null content value throws here and also skips every remaining text in this
				// block.
				revelationsContent1.setText(newinfo1.getContent().trim());
				revelationsTitle2.setText(newinfo2.getTitle());
				revelationsContent2.setText(newinfo2.getContent().trim());
				revelationsTitle3.setText(newinfo3.getTitle());
				revelationsContent3.setText(newinfo3.getContent().trim());
				// The images have their own try, so a failure there does not stop the session and
				// reply texts below from being set.
				try {
	    	        imageLoader.displayImage(AppCache.tipOffList.get(0).getImageUrl(), revelationsImg1,imageOptions,loadingListener);
	    	        imageLoader.displayImage(AppCache.tipOffList.get(1).getImageUrl(), revelationsImg2,imageOptions,loadingListener);
	    	        imageLoader.displayImage(AppCache.tipOffList.get(2).getImageUrl(), revelationsImg3,imageOptions,loadingListener);
	    	    } catch (Exception e) {
	    	        Toast.makeText(NewMainActivity.this, "网络繁忙，请稍后再试！", Toast.LENGTH_SHORT).show();
	    	        JsonProcessor.invokeNoResult(
	    	                "非未知问题",
	    	                "最新爆料图片问题");
	    	    }

				// These session and reply views are looked up here rather than in initViews.
				TextView revelationsSess1 = (TextView)findViewById(R.id.revelationsSess1);
				revelationsSess1.setText(newinfo1.getSessText());
				TextView revelationsReplay1 = (TextView)findViewById(R.id.revelationsReplay1);
				revelationsReplay1.setText(newinfo1.getReplyText());
				TextView revelationsSess2 = (TextView)findViewById(R.id.revelationsSess2);
				revelationsSess2.setText(newinfo2.getSessText());
				TextView revelationsReplay2 = (TextView)findViewById(R.id.revelationsReplay2);
				revelationsReplay2.setText(newinfo2.getReplyText());
				TextView revelationsSess3 = (TextView)findViewById(R.id.revelationsSess3);
				revelationsSess3.setText(newinfo3.getSessText());
				TextView revelationsReplay3 = (TextView)findViewById(R.id.revelationsReplay3);
				revelationsReplay3.setText(newinfo3.getReplyText());
			} catch (Exception e) {
				e.printStackTrace();
	            JsonProcessor.invokeNoResult(
	                    "非未知问题",
	                    "最新爆料数据问题");
			}
			// 最新电影
			try {
				// 替换图片尺寸
				AppCache.hotMovieList.get(0).setImageUrl(AppCache.hotMovieList.get(0).getImageUrl().replace("100X150", "172X240"));
				// The replacement changes the cached items themselves, so later reads of AppCache
				// see the larger size. For example, a URL ending in 100X150.jpg becomes one ending
				// in 172X240.jpg, and running it again changes nothing.
				AppCache.hotMovieList.get(1).setImageUrl(AppCache.hotMovieList.get(1).getImageUrl().replace("100X150", "172X240"));
				// With only two entries, get(2) throws here before any displayImage call, so no
				// poster loads even though two descriptions are set below.
				AppCache.hotMovieList.get(2).setImageUrl(AppCache.hotMovieList.get(2).getImageUrl().replace("100X150", "172X240"));
		        // 加载图片
		        imageLoader.displayImage(AppCache.hotMovieList.get(0).getImageUrl(), movieImage1,imageOptions,loadingListener);
		        imageLoader.displayImage(AppCache.hotMovieList.get(1).getImageUrl(), movieImage2,imageOptions,loadingListener);
		        imageLoader.displayImage(AppCache.hotMovieList.get(2).getImageUrl(), movieImage3,imageOptions,loadingListener);
			} catch (Exception e) {
	            JsonProcessor.invokeNoResult(
	                    "非未知问题",
	                    "电影图片问题");
			}
			// Only the entries the list holds are shown; it may have fewer than three.
			if (AppCache.hotMovieList.size() > 0)
				movieDesc1.setText(AppCache.hotMovieList.get(0).getDescription());
			if (AppCache.hotMovieList.size() > 1)
				movieDesc2.setText(AppCache.hotMovieList.get(1).getDescription());
			if (AppCache.hotMovieList.size() > 2)
				movieDesc3.setText(AppCache.hotMovieList.get(2).getDescription());
		}
    }

	/**
	 * 将json字符串解析为Map
	 * 
	 * @param result
	 *            包含json数据
	 * @return 封装参数的Map集合
	 */
	public static Map parseJsonToMap(String result) {
		// Copies every top-level key with its raw value, so nested objects stay JSONObject or
		// JSONArray and numbers stay numbers. For example, {"wxxy1":123} gives wxxy1 mapped to an
		// Integer whose toString is "123". Null input or malformed JSON returns an empty map,
		// never null.
		Map params = new HashMap();
		try {
			if (result != null) {
				JSONObject jobject = new JSONObject(result);
				Iterator<String> jb = jobject.keys();
				while (jb.hasNext()) {
					String key = jb.next();
					params.put(key, jobject.get(key));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}
    
    /**
     * Looks up each section's views and makes this activity their click listener; onClick then
     * dispatches by view id. Each movie's image and description are both registered, so either one
     * opens the same film.
     */
    private void initViews() {
        topNewsTitle=(TextView)this.findViewById(R.id.topNewsTitle);//【首页头部】控件
        topNewsContent=(TextView)this.findViewById(R.id.topNewsContent);
        topNewsImage=(ImageView)this.findViewById(R.id.topNewsImage);

        revelationsTitle1 =(TextView)this.findViewById(R.id.revelationsTitle1);//【首页最新爆料第一条布局实例】
        revelationsTitle2 =(TextView)this.findViewById(R.id.revelationsTitle2);//【首页最新爆料第二条布局实例】
        revelationsTitle3 =(TextView)this.findViewById(R.id.revelationsTitle3);//【首页最新爆料第三条布局实例】
        revelationsContent1 =(TextView)this.findViewById(R.id.revelationsContent1);
        revelationsContent2 =(TextView)this.findViewById(R.id.revelationsContent2);
        revelationsContent3 =(TextView)this.findViewById(R.id.revelationsContent3);
        revelationsImg1 =(ImageView)this.findViewById(R.id.revelationsImg1);
        revelationsImg2 =(ImageView)this.findViewById(R.id.revelationsImg2);
        revelationsImg3 =(ImageView)this.findViewById(R.id.revelationsImg3);

        movieImage1 =(ImageView)this.findViewById(R.id .movieImage1);//【首页影院第一条布局实例】
        movieImage1.setOnClickListener(this);
        movieImage2 =(ImageView)this.findViewById(R.id .movieImage2);//【首页影院第二条布局实例】
        movieImage2.setOnClickListener(this);
        movieImage3 =(ImageView)this.findViewById(R.id .movieImage3);//【首页影院第三条布局实例】
        movieImage3.setOnClickListener(this);
        movieDesc1 =(TextView)this.findViewById(R.id.movieDesc1);//【首页影院第一条布局实例】
        movieDesc1.setOnClickListener(this);
        movieDesc2 =(TextView)this.findViewById(R.id.movieDesc2);//【首页影院第二条布局实例】
        movieDesc2.setOnClickListener(this);
        movieDesc3 =(TextView)this.findViewById(R.id.movieDesc3);//【首页影院第三条布局实例】
        movieDesc3.setOnClickListener(this);
        
        findViewById(R.id.revelations1).setOnClickListener(this);
        findViewById(R.id.revelations2).setOnClickListener(this);
        findViewById(R.id.revelations3).setOnClickListener(this);
        findViewById(R.id.topNews).setOnClickListener(this);
        findViewById(R.id.qrcode).setOnClickListener(this);
        findViewById(R.id.mainLogo).setOnClickListener(this);
        findViewById(R.id.wifi).setOnClickListener(this);
        findViewById(R.id.user).setOnClickListener(this);
        findViewById(R.id.more).setOnClickListener(this);

		// There are exactly three dots; a banner position picks its dot modulo three.
		dotViews =new ArrayList();
		dotViews.add(findViewById(R.id.v_dot0));
		dotViews.add(findViewById(R.id.v_dot1));
		dotViews.add(findViewById(R.id.v_dot2));
    }

	/**
	 * Rebuilds bannerViews from bannerList on every call and resets both dot indices to 0. It
	 * expects bannerList to be non-null.
	 */
	void setupBanner() {
		// 头部广告展现
		bannerViews= new ArrayList();
		// Every bannerList entry yields exactly one view, so the bannerViews index matches the
		// adapter position. An empty image URL still adds a placeholder view, so no position is
		// skipped.
		for (int i = 0; i < AppCache.bannerList.size(); i++) {
			 ImageView iv = new ImageView(this);
			// Entries with an empty URL show only the galback background with CENTER_CROP; the
			// others also get an asynchronous image load, stretched with FIT_XY.
			if (!AppCache.bannerList.get(i).getImageUrl().equals("")) {
				iv.setScaleType(ScaleType.FIT_XY);
				iv.setBackgroundResource(R.drawable.galback);
				asyncImageLoader.loadImage(AppCache.bannerList.get(i).getImageUrl(), iv, true);
				 bannerViews.add(iv);
			} else {
			    iv.setBackgroundResource(R.drawable.galback);
				iv.setScaleType(ScaleType.CENTER_CROP);
				 bannerViews.add(iv);
			}
		}
		bannerPager = (LoopViewPager) findViewById(R.id.mvp);
  		
		currentBanner = 0;
		previousBanner = 0;

		bannerPager.setAdapter(new BannerPagerAdapter());
		// The listener keeps the dots in step with the pages, and the touch listener receives this
		// activity.
		bannerPager.setOnPageChangeListener(new BannerPageListener());
		bannerPager.setOnSingleTouchListener(new BannerTouchListener(this));
		// Starts on position 0, matching the reset currentBanner.
		bannerPager.setCurrentItem(currentBanner);
		
	}
	
	/**
	 * Starts four independent tasks, and the order in which they finish is not fixed. Without a
	 * network it only shows a toast and starts no task, so the AppCache lists keep whatever they
	 * held.
	 */
	void loadHomeData()
	{
		if (AppUtils.isNetworkAvailable(this)) {
			dataTask =new HomeDataTask();
			dataTask
					.execute(new String[] { "getLocalTopNew" });
			dataTask =new HomeDataTask();
			dataTask
					.execute(new String[] { "getRevelations" });// 最新爆料
			dataTask =new HomeDataTask();
			dataTask
					.execute(new String[] { "getMovie" });// 影院实时上映电影数据
			dataTask =new HomeDataTask();
			dataTask
					.execute(new String[] { "initTopImg" });
		} else {
			AppUtils.showToast(NewMainActivity.this, "通信失败,请检查网络!", 1);
		}
	}
	
    /**
     * The first string parameter picks one of four fetches. fetchData runs in the background and
     * stores its list in AppCache; postResult runs on the main thread and turns the returned
     * status into a handler message. An unknown key returns an empty string, and no message is
     * sent.
     */
    class HomeDataTask extends AsyncTask {
    	@Override
    	protected Object doInBackground(Object... params) {
    		return this.fetchData((String[]) params);
    	}

    	@Override
    	protected void onPostExecute(Object result) {
    		this.postResult((String) result);
    	}

    	protected String fetchData(String... params) {
    		String result = "";
			// Each branch assigns its AppCache list from the background thread. A null result
			// gives "mi_error", but a non-null empty list still counts as success.
			if (params[0].equals("initTopImg")) {// 轮播图

				AppCache.bannerList = JsonProcessor.getTopFlashList("1274");
				if (AppCache.bannerList != null)
					result = "state_topFlash";
				else
					result = "mi_error";
			} else if (params[0].equals("getLocalTopNew")) {// 本地新闻
				AppCache.localNewsList = JsonProcessor
						.getIndexGoodList("1", "501","0","1");
				if (AppCache.localNewsList != null)
					result = "state_localTopNewsLists";
				else
					result = "mi_error";
			} else if (params[0].equals("getRevelations")) {// 最新爆料
				AppCache.tipOffList = JsonProcessor
						.getIndexGoodList("1","476","0","1");
				if (AppCache.tipOffList != null)
					result = "state_revelations";
				else
					result = "mi_error";
			} else if (params[0].equals("getMovie")) {// 影院实时上映电影数据
				// The fetcher is given the activity as its context.
				AppCache.hotMovieList = new ShowtimeFetcher(NewMainActivity.this)
				.loadMovies("http://www.portal.example/chepiao/movie/mtime.php?act=hotting&num=10");
				if (AppCache.hotMovieList != null)
					result = "state_movieLists";
				else
					result = "mi_error";
			}

    		return result;
    	}

    	protected void postResult(String result) {
    		super.onPostExecute(result);

			// Status to message code: banner gives 10, headline gives 101, tip-offs give 102,
			// movies give 103, and "mi_error" gives -1. The shared -1 code does not say which
			// fetch failed.
			if (result.equals("state_topFlash")) {
				Message msg = Message.obtain();
				msg.what = 10;
				handler.sendMessage(msg);
			} else if (result.equals("state_localTopNewsLists")) {
				Message msg = Message.obtain();
				msg.what = 101;
				handler.sendMessage(msg);
			} else if (result.equals("state_revelations")) {
				Message msg = Message.obtain();
				msg.what = 102;
				handler.sendMessage(msg);
			} else if (result.equals("state_movieLists")) {
				Message msg = Message.obtain();
				msg.what = 103;
				handler.sendMessage(msg);
			} else if (result.equals("mi_error")) {
				Message msg = Message.obtain();
				msg.what = -1;
				handler.sendMessage(msg);
			}
    	}
    }
    
	/**
	 * Hands an editor for the new_version preferences to UpdateResultListener along with this
	 * activity; nothing in this method commits the editor.
	 */
	void checkUpdate() {
		com.umeng.update.c.b(this);// 调用友盟自动更新
		final SharedPreferences.Editor versionEditor = versionPrefs.edit();
		com.umeng.update.c.a(this);
		com.umeng.update.c.a(new UpdateResultListener(this,versionEditor));
	}

	/**
	 * Builds one GridView whose SimpleAdapter binds the "image" key to R.id.image and "mTitle" to
	 * R.id.mTitle, with one map per icon. The grid is placed in gridViews, and an adapter built
	 * from this activity is set on gridPager.
	 */
	private void setupGrid() {
		
		gridViews=new ArrayList<View>();
		gridIcons = Emoticons.icons;
        gridTitles=Emoticons.titles;
        
        gridInflater =LayoutInflater.from(this);     
        gridView = (GridView) gridInflater.inflate(R.layout.grid_home, null);
        // A ColorDrawable of color 0 is fully transparent, so no pressed highlight is drawn behind
        // the cells.
        gridView.setSelector(new ColorDrawable(0));
         List<Map<String,Object>> item_List = new ArrayList<Map<String,Object>>();
		 for(int i=0;i<gridIcons.length;i++){
			 Map<String, Object> map = new HashMap<String, Object>();  
          	 map.put("image", gridIcons[i]);  
          	 map.put("mTitle",gridTitles[i]);
          	 item_List.add(map);
		 }
		 
		 SimpleAdapter simpleAdapter = new SimpleAdapter(this, item_List, R.layout.singleexpression,   
	                new String[] { "image","mTitle"}, new int[] {R.id.image,R.id.mTitle});  
		 
		 gridView.setAdapter(simpleAdapter);
		 // Item taps go to MainMenuClickListener, which receives this activity.
		 gridView.setOnItemClickListener(new MainMenuClickListener(this));
		 gridViews.add(gridView);// 九宫格添加进预加载容器中
		 
		 GridPagerAdapter gridPagerAdapter=new GridPagerAdapter(this);
		 gridPager.setAdapter(gridPagerAdapter);
	}
	
	@Override
	public void onClick(View view) {
		Intent targetIntent;
		switch (view.getId()) {
		case R.id.wifi:
			targetIntent = new Intent(this, WifiHomeHeadActivity.class);
			startActivity(targetIntent);
			break;
		case R.id.user:
			//已登录进入个人主页，否则进入登录页
			loginPrefs=getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
			// A missing uid defaults to an empty string, which is treated as logged out and leads
			// to the login screen.
			String uid=loginPrefs.getString("uid", "");
			if(uid==null||uid.equals("")){
				targetIntent = new Intent(this, LoginActivity.class);
			}else
			{
				targetIntent = new Intent(this, WxxyMyHomeActivity1.class);
			}
			startActivity(targetIntent);
			break;
		case R.id.more:
			targetIntent = new Intent(this, MoreActivity.class);
			startActivity(targetIntent);
			break;
        case R.id.qrcode:
        	//二维码/条码
            Intent openCameraIntent = new Intent();
            openCameraIntent.setClass(NewMainActivity.this, MipcaActivityCapture.class);
            // If the scanner is already in the task, the activities above it are cleared instead
            // of stacking a second copy.
            openCameraIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Request code 1 is the value onActivityResult matches to handle the scan result.
            startActivityForResult(openCameraIntent, 1);
            break;
		case R.id.topNews://新闻
			// Non-empty title text is used as the sign that localNewsList was loaded. A tap before the
			// data arrives does nothing. The revelation and movie cases follow the same rule.
			if(topNewsTitle.getText()!=null&&!topNewsTitle.getText().toString().equals(""))
			{
				 targetIntent = new Intent(this, NewsDetailActivity.class);
				 // Every extra comes from the first localNewsList item, the same one shown in the
				 // headline.
				 targetIntent.putExtra("fid", AppCache.localNewsList.get(0).getFid());
				 targetIntent.putExtra("tid", AppCache.localNewsList.get(0).getTid());
				 targetIntent.putExtra("shareurl", AppCache.localNewsList.get(0).getImageUrl());
				 // The target screen reads this extra to know that it was opened from the home
				 // screen.
				 targetIntent.putExtra("resource"	,"NewMainActivity");//用来标记是从首页过来的
	   		     startActivity(targetIntent);
			}
			break;
		case R.id.revelations1:
			if(revelationsTitle1.getText()!=null&&!revelationsTitle1.getText().toString().equals(""))
			{
				 targetIntent = new Intent(this, ForumPostActivity.class);
			     
			     targetIntent.putExtra("fid", AppCache.tipOffList.get(0).getFid());
				 targetIntent.putExtra("tid", AppCache.tipOffList.get(0).getTid());
		   		 startActivity(targetIntent);
			}
	   		 break;
		case R.id.revelations2:
			if(revelationsTitle2.getText()!=null&&!revelationsTitle2.getText().toString().equals(""))
			{
				 targetIntent = new Intent(this, ForumPostActivity.class);
			     
			     targetIntent.putExtra("fid", AppCache.tipOffList.get(1).getFid());
				 targetIntent.putExtra("tid", AppCache.tipOffList.get(1).getTid());
		     	 startActivity(targetIntent);
			}
	   		 break;
		case R.id.revelations3:
			if(revelationsTitle3.getText()!=null&&!revelationsTitle3.getText().toString().equals(""))
			{
				 targetIntent = new Intent(this, ForumPostActivity.class);
			     
			     targetIntent.putExtra("fid", AppCache.tipOffList.get(2).getFid());
				 targetIntent.putExtra("tid", AppCache.tipOffList.get(2).getTid());
		     	 startActivity(targetIntent);
			}
			break;
		case R.id.movieImage1:
		// The image and the description share one case, and both are gated on the description
		// text. With fewer than three movies, the rows that have no entry keep empty descriptions,
		// so taps on them are ignored.
		case R.id.movieDesc1:
			if(movieDesc1.getText()!=null&&!movieDesc1.getText().toString().equals(""))
				openMovieDetail(AppCache.hotMovieList.get(0).getMovieId());
			break;
		case R.id. movieImage2:
		case R.id. movieDesc2:
			if(movieDesc2.getText()!=null&&!movieDesc2.getText().toString().equals(""))
				openMovieDetail(AppCache.hotMovieList.get(1).getMovieId());
			break;
		case R.id. movieImage3:
		case R.id. movieDesc3:
			if(movieDesc3.getText()!=null&&!movieDesc3.getText().toString().equals(""))
				openMovieDetail(AppCache.hotMovieList.get(2).getMovieId());
			break;
		}
	}
	
	/**
	 * Opens the film detail for the given id. The message extra is a fixed string, the same for
	 * every movie.
	 */
	void openMovieDetail(String movieid)
	{
		Intent targetIntent = new Intent(this, FilmDetailActivity.class);
        targetIntent.putExtra("movieid", movieid);
        targetIntent.putExtra("message", "10月10日上映");
   		startActivity(targetIntent);
	}

	/**
	 * In "http_weather" mode it fetches the forecast array and, on success, also fetches current
	 * conditions into weatherInfo; in "Bitmap_show" mode it only echoes the mode. onWeatherResult
	 * turns the outcome into message 17, -1 or 0 for handler.
	 */
	private class WeatherTask extends AsyncTask {
		@Override
		protected Object doInBackground(Object... params) {
			return this.fetchWeather((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			this.onWeatherResult((String) result);
		}
		
		protected String fetchWeather(String... params) {
			String result = "";
			if (params[0].equals("http_weather")) {

				// A null or empty response skips all parsing and ends in "ping_me_error".
				String json = ApiClient.fetchDayWeather("5");// 调用接口
				try {
					if (json != null && !"".equals(json)) {
						JSONObject jobject = new JSONObject(json);
						weatherArray = jobject.getJSONArray("result");
						boolean isWeatherSuc = weatherArray != null ? true : false;
						if (!isWeatherSuc) {// 获取气象局数据失败，使用备用接口
							ShowtimeFetcher stf = new ShowtimeFetcher(NewMainActivity.this);
							String Httpresult = stf.fetchBody("http://api.k780.com:88/?app=weather.future&weaid=260&appkey=YOUR_APP_KEY&sign=YOUR_SIGN");
							if (Httpresult != null && !"".equals(Httpresult)) {
								JSONObject backupObject = new JSONObject(Httpresult);
								weatherArray = backupObject.getJSONArray("result");
								isWeatherSuc = weatherArray != null ? true : false;
							}
						}
						// The success status is fixed before the current-conditions request, so an
						// empty reply there still reports success and leaves weatherInfo as it
						// was.
						if (isWeatherSuc) {// 成功获得天气数据
							result = "weatherData_success";
							ShowtimeFetcher stf = new ShowtimeFetcher(NewMainActivity.this);
							String Httpresult = stf.fetchBody("http://www.weather.com.cn/data/sk/101200201.html");
							if (Httpresult != null&& !Httpresult.equals("")) {
								weatherInfo = RemoteDataParser.parseWeather(Httpresult);
							}
							return result;
						}
					}
					return "ping_me_error";
				} catch (JSONException e) {
					return "ping_me_error";
				}

			} else if (params[0].equals("Bitmap_show")) {
				result = "Bitmap_show";
			}

			return result;
		}

		/**
		 * Runs on the main thread: success gives 17, "ping_me_error" gives -1, and "Bitmap_show"
		 * gives 0; an empty result sends nothing.
		 */
		protected void onWeatherResult(String result) {
			super.onPostExecute(result);

			if (result.equals("weatherData_success")) {
				Message msg = Message.obtain();
				msg.what = 17;
				handler.sendMessage(msg);
			} else if (result.equals("ping_me_error")) {
				Message msg = Message.obtain();
				msg.what = -1;
				handler.sendMessage(msg);
			} else if (result.equals("Bitmap_show")) {
				Message msg = Message.obtain();
				msg.what = 0;
				handler.sendMessage(msg);
			}
		}
	}
    
    /**
     * Cached weather is used only when its stored validTime is later than now and temp1_d is
     * non-empty. A missing validTime defaults to the current time, which is not later than itself,
     * so the first run always fetches. The weather click listener is attached in both cases.
     */
    private void setupWeather(){

    	weatherTopText=(TextView)this.findViewById(R.id.weather_top);
    	weatherBottomText=(TextView)this.findViewById(R.id.weather_bottom);
    	weatherImage=(ImageView)this.findViewById(R.id.weather_img);
    	
    	SharedPreferences weatherPrefs= NewMainActivity.this.getSharedPreferences("store_weather", Context.MODE_PRIVATE);
    	long curTime=System.currentTimeMillis();
    	long validTime=weatherPrefs.getLong("validTime", curTime);
    	String todayTem=weatherPrefs.getString("temp1_d", "");
    	if(validTime>curTime&&!todayTem.equals("")){// 缓存有效
    		showWeather(weatherPrefs);
    	}else{
    		WeatherTask weatherTask=new WeatherTask();
    		weatherTask.execute(new String[] {"http_weather"});
    	}
    	findViewById(R.id.weather_item1).setOnClickListener(new WeatherClickListener(this));
    }
    
    /**
     * Fills the weather views from whichever preferences are passed in; setupWeather passes
     * store_weather. temp1_d goes to the top text, temp1 to the bottom text, and the weather1 text
     * picks the icon through WeatherStore.
     */
    public void showWeather(SharedPreferences loginPrefs)
    {
    		 weatherImage.setVisibility(View.VISIBLE);
             weatherTopText.setText(loginPrefs.getString("temp1_d", ""));
             weatherBottomText.setText(loginPrefs.getString("temp1", ""));
    	     weatherImage.setBackgroundResource(WeatherStore.getWeatherIconRes(WeatherStore.extractWeatherPart(loginPrefs.getString("weather1", ""))));
     }
    // 广告滚动监听器
	private class BannerPageListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageSelected(int position) {
			currentBanner = position % dotViews.size();
			((View) dotViews.get(previousBanner)).setBackgroundResource(R.drawable.dot_normal);
			((View) dotViews.get(currentBanner)).setBackgroundResource( R.drawable.dot_focused);
			previousBanner = currentBanner;
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

	}
    // 广告滚动适配器
    private class BannerPagerAdapter extends PagerAdapter{

		@Override
		public int getCount() {
			// The page count follows bannerList rather than bannerViews. A null list gives zero
			// pages, and onDestroy nulls it.
			return AppCache.bannerList != null ? AppCache.bannerList.size() : 0;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself, so identity is the right test.
			return arg0 == arg1;
		}

		
		/**
		 * Returns the prebuilt view at that index. Because destroyItem never detaches pages, a
		 * page that is revisited may still have a parent, and addView then throws; the catch
		 * prints that exception and still returns the view.
		 */
		@Override
		public Object instantiateItem(View arg0, int arg1) {
			try {
				((ViewPager) arg0).addView((View) bannerViews.get(arg1));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return  bannerViews.get(arg1);
		}

		/**
		 * Left empty, so page views stay attached to the pager once added.
		 */
		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			
		}

		@Override
		public void startUpdate(View arg0) {
			
		}

		@Override
		public void finishUpdate(View arg0) {
			
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
			
		}

		@Override
		public Parcelable saveState() {
			return null;
		}
    	
    }
	/**
	 * Back is always consumed, both its down and up events, and only the first down event with no
	 * repeats counts as a press; every other key goes to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {

		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN
					&& event.getRepeatCount() == 0) {
				handleBackPress();
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	private void handleBackPress() {
		// Strictly more than 2000 ms. A second press 1500 ms after the first exits; one 2500 ms
		// later shows the toast again and restarts the window.
		if (System.currentTimeMillis() - lastBackPressTime > 2 * 1000) {
			Toast.makeText(NewMainActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT)
					.show();
			lastBackPressTime = System.currentTimeMillis();
		} else {
			MyApplication.getInstance().exit();
		}
	}

	/**
	 * Reacts only to the action registered in registerMessageReceiver. It reads the message and
	 * extras strings, and adds the extras line only when extras is non-empty.
	 */
	public class MessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// 从广播接收消息
			if ("com.telbetro.android.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
				String messge = intent.getStringExtra("message");
				String extras = intent.getStringExtra("extras");
				StringBuilder showMsg = new StringBuilder();
				showMsg.append("message : " + messge + "\n");
				if (!StringUtil.isEmpty(extras)) {
					showMsg.append("extras : " + extras + "\n");
				}

			}
		}
	}

	public void registerMessageReceiver() {
		messageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		// For ordered broadcasts, the higher priority places this receiver ahead of receivers with
		// lower values.
		filter.setPriority(1000);
		filter.addAction("com.telbetro.android.MESSAGE_RECEIVED_ACTION");
		registerReceiver(messageReceiver, filter);
	}
    
	@Override
	public void onResume() {
		// The flag is raised before the superclass and the push library are told of the resume.
		isForeground = true;
		super.onResume();
		JPushInterface.onResume(this);
	}

	@Override
	public void onPause() {
		isForeground = false;
		super.onPause();
		JPushInterface.onPause(this);
	}
	
	/**
	 * The receiver is unregistered before the superclass teardown. Nulling the four lists makes
	 * the next onCreate take the loadHomeData path, and it makes the banner adapter report zero
	 * pages.
	 */
	@Override
	protected void onDestroy() {
		unregisterReceiver(messageReceiver);
		super.onDestroy();
		if (asyncImageLoader != null) {
			asyncImageLoader.release();
		}
		AppCache.localNewsList = null;
		AppCache.hotMovieList = null;
		AppCache.tipOffList = null;
		AppCache.bannerList = null;
	}

    // 图片首次加载完成时淡入显示
    static private class FadeInImageListener extends SimpleImageLoadingListener {
        /**
         * Static and synchronized, so it is shared across every listener and activity instance and
         * across threads. It gains one entry per distinct URL, nothing here removes entries, and
         * each lookup scans the whole list.
         */
        static final List<String> displayedUrls = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap) {
            if (loadedBitmap != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedUrls.contains(imageUri);
                if (firstDisplay) {
                    // The 500 ms fade runs only the first time a URL completes; later loads of
                    // that URL, for example from the memory cache, appear without animation.
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedUrls.add(imageUri);
                }
            }
        }
        
    }
    
    /**
     * A field initializer runs when the activity object is constructed, before onCreate, so it is
     * already set when the cached branch passes it to displayImage.
     */
    ImageLoadingListener loadingListener = new FadeInImageListener();
    
   	/**
   	 * 扫描二维码以及解析内容
   	 */
   	@Override
   	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
   		// Only request code 1 with RESULT_OK is handled; a cancelled scan does nothing. The
   		// "result" extra is copied into scanResult and forwarded as "resultString".
   		super.onActivityResult(requestCode, resultCode, data);
   		switch (requestCode) {
   		case 1:
   			if (resultCode == RESULT_OK) {
   				Bundle bundle = data.getExtras();
   				scanResult = bundle.getString("result");
   		        
   		        Intent openQrResult = new Intent();
   		        openQrResult.setClass(NewMainActivity.this, QRCodeResultActivity.class);
   		        openQrResult.putExtra("resultString", scanResult);
   		        startActivity(openQrResult);
   			}
   			break;
   		}
   	}    
}
