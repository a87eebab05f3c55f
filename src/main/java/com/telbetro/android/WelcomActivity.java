/*
 * Runs the splash screen. It records the display size and density in ForumConfig's static fields,
 * starts repeated location updates, fetches the welcome banner list in the background, and runs
 * splashRunnable on splashHandler three seconds after creation. WelcomeDataTask stores fetched
 * lists in welcomeImages or in AppCache's static fields. When the banner list is non-empty it
 * sends message 1180 to the SplashHandler built in onCreate. The broadcast receiver and location
 * client started in onCreate are both released in onDestroy, and isForeground tracks whether the
 * activity is between onResume and onPause.
 */
package com.telbetro.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.Toast;

import cn.jpush.android.api.InstrumentedActivity;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.zenvivel.common.AppUtils;
import com.zenvivel.common.ForumConfig;
import com.zenvivel.common.StringUtil;
import com.zenvivel.frame.JsonProcessor;
import com.zenvivel.frame.MyApplication;
import com.zenvivel.model.BannerItem;
import com.telbetro.cinema.AppCache;
import com.telbetro.cinema.MovieInfo;
import com.telbetro.cinema.ShowtimeFetcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class WelcomActivity extends InstrumentedActivity {

    Intent intent;
    /**
     * Delay in milliseconds used by scheduleNavigation; at 0 the jump runnable still goes through
     * the message queue rather than running at once.
     */
    public int splashDelay = 0;
    private Handler handler;
    private MessageReceiver messageReceiver;
    //广播定义
    public static boolean isForeground = false;
    private WelcomeDataTask dataTask; //获取数据
    ImageView welcomeImage;
    AlphaAnimation fadeAnimation;
    DisplayImageOptions displayOptions;
    /**
     * Static, so it outlives this activity; assigned in onCreate from ImageLoader.getInstance().
     */
    public static ImageLoader imageLoader = null;
    ArrayList<BannerItem> welcomeImages;
    private DisplayMetrics displayMetrics;
    ImageLoadingListener imageListener = new WelcomActivity.ImageFadeListener();
    private int pendingIndex = -1;
    int selectedIndex=-1;
    Runnable splashRunnable = new SplashDelayRunnable(this);
    Handler splashHandler = new Handler();
    private LocationClient locationClient;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        View view = View.inflate(this, R.layout.loading_layout, null);
        setContentView(view);
        MyApplication.getInstance().addActivity(this);
        com.umeng.a.f.a(false);
        WindowManager windowManager = getWindowManager();
        Display ds = windowManager.getDefaultDisplay();

        ForumConfig.defaultWidth = ds.getWidth();
        ForumConfig.defaultHeight = ds.getHeight();
        displayMetrics = new DisplayMetrics();
        ds.getMetrics(displayMetrics);
        ForumConfig.density = displayMetrics.density;
        startLocation();
        // The task starts before handler is assigned a few lines below. Its result reaches handler
        // only in onPostExecute on the main thread, which cannot run until onCreate returns, so
        // handler is set by then.
        loadWelcomeImage();
        welcomeImage = (ImageView) findViewById(R.id.welimg);
        welcomeImage.setOnClickListener(new SplashClickListener(this));
        displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(2))
                .build();
        imageLoader = ImageLoader.getInstance();
        handler = new SplashHandler(this);
        // Both alpha values are 1.0, so the image stays fully opaque. With setFillAfter, the 3000
        // ms animation lasts exactly as long as the delay posted just below.
        fadeAnimation = new AlphaAnimation(1.0f, 1.0f);
        fadeAnimation.setDuration(3000);
        fadeAnimation.setFillAfter(true);
        splashHandler.postDelayed(splashRunnable, 3000);
        welcomeImage.startAnimation(fadeAnimation);
        //注册广播接收器
        registerPushReceiver();
    }

    public void scheduleNavigation() {
        new Handler().postDelayed(new SplashJumpRunnable(this), splashDelay);
    }

    void loadWelcomeImage() {

        // 判断是否连接网络
        if (AppUtils.isNetworkAvailable(this)) {
            dataTask = new WelcomeDataTask();
            // Without a network no task runs, so no message 1180 is sent from here and only the
            // delayed splashRunnable remains.
            dataTask.execute(new String[]{"getWelimg"});
        } else {
            AppUtils.showToast(this, "通信失败,请检查网络!", Toast.LENGTH_LONG);
        }
    }


    class WelcomeDataTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object... arg) {
            // Runs on a worker thread with the command array given to execute; runRequest picks a
            // branch by its first entry.
            return runRequest((String[]) arg);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleResult((String) result);
        }

        protected String runRequest(String... arg) {
            String ret = "";

            // Each branch fetches one list, keeps it where other screens can read it, and returns
            // a state token, or mi_error when the fetch gave null. An unknown command returns an
            // empty string.
            if (arg[0].equals("initTopImg")) {

                AppCache.bannerList = JsonProcessor
                        .getTopFlashList("1274");
                ret = (AppCache.bannerList != null) ? "state_topFlash" : "mi_error";

            } else if (arg[0].equals("getLocalTopNew")) {

                AppCache.localNewsList = JsonProcessor.getIndexGoodList("1",
                        "501", "0", "1");
                ret = (AppCache.localNewsList != null) ? "state_localTopNewsLists" : "mi_error";

            } else if (arg[0].equals("getRevelations")) {

                AppCache.tipOffList = JsonProcessor.getIndexGoodList("1",
                        "476", "0", "1");
                ret = (AppCache.tipOffList != null) ? "state_revelations" : "mi_error";

            } else if (arg[0].equals("getWelimg")) {
                try {
                    // Exceptions are caught here, so a failed fetch leaves welcomeImages null and
                    // yields mi_error instead of ending the task.
                    welcomeImages = JsonProcessor.getTopFlashList("1283");
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                ret = (welcomeImages != null && welcomeImages.size() > 0) ? "state_Welimg" : "mi_error";

            } else if (arg[0].equals("getMovie")) {

                ShowtimeFetcher fetcher = new ShowtimeFetcher(WelcomActivity.this);
                AppCache.hotMovieList = fetcher.loadMovies("http://www.movie-api.example/chepiao/movie/mtime.php?act=hotting&num=10");

                if (AppCache.hotMovieList != null) {
                    // Also drops titles that are the literal text null. Example: titles ["A", "",
                    // "B"]: at i = 1 the empty entry is removed and i drops to 0, so the loop next
                    // checks "B" at index 1 and ends with ["A", "B"].
                    for (int i = 0; i < AppCache.hotMovieList.size(); i++) {
                        String titleCn = ((MovieInfo) AppCache.hotMovieList.get(i)).getTitleCn();
                        if ("".equals(titleCn) || "null".equals(titleCn)) {
                            AppCache.hotMovieList.remove(i);
                            // the next entry has moved into this index
                            i--;
                        }
                    }
                    ret = "state_movieLists";
                } else {
                    ret = "mi_error";
                }

            }

            return ret;
        }

        protected void handleResult(String result) {
            super.onPostExecute(result);

            // Only the welcome-image token leads anywhere; mi_error and other tokens are ignored,
            // which leaves the screen to the delayed splashRunnable.
            if (result.equals("state_Welimg")) {

                Message msg = Message.obtain();
                msg.what = 1180;

                handler.sendMessage(msg);

            }
        }
    }

    public void registerPushReceiver() {
        messageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // Highest system priority makes this receiver run before lower-priority receivers when
        // this action arrives as an ordered broadcast.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
        registerReceiver(messageReceiver, filter);
    }

    @Override
    public void onResume() {
        isForeground = true;
        super.onResume();
    }

    @Override
    public void onPause() {
        isForeground = false;
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        // The null checks cover a destroy that comes before the receiver or client was created.
        if (messageReceiver != null) {
            unregisterReceiver(messageReceiver);
        }
        if (locationClient != null) {

            locationClient.stop();
        }
        super.onDestroy();
    }

    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
                String messge = intent.getStringExtra("message");
                String extras = intent.getStringExtra("extras");
                StringBuilder showMsg = new StringBuilder();
                // Builds the text from the message and adds the extras line only when extras is
                // non-empty.
                showMsg.append("message : " + messge + "\n");
                if (!StringUtil.isEmpty(extras)) {
                    showMsg.append("extras : " + extras + "\n");
                }
            }
        }
    }

    public void startLocation() {

        locationClient = new LocationClient(this);
        locationClient.registerLocationListener(new SplashLocationListener(this));
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); //打开GPS
        // bd09ll selects Baidu's latitude/longitude coordinates. A 1000 ms scan span asks for a
        // fix about every second until onDestroy stops the client.
        option.setCoorType("bd09ll");//设置坐标系
        option.setScanSpan(1000); //扫描间隔
        locationClient.setLocOption(option);
        locationClient.start();

    }

    private static class ImageFadeListener extends SimpleImageLoadingListener {
        /**
         * Static and synchronized, so it is shared by every listener instance and by the image
         * loader's callback threads. A URI fades in only the first time it loads in the process.
         */
        static final List loadedUrls = Collections.synchronizedList(new LinkedList());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap) {
            if (loadedBitmap != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !loadedUrls.contains(imageUri);
                if (firstDisplay) {
                    // Fades in over 500 ms; later loads of the same URI show without the fade.
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    loadedUrls.add(imageUri);
                }
            }
        }
    }

}
