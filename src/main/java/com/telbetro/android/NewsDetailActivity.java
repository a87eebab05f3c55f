/*
 * Shows one forum post as a news article page. onCreate shows a spinner, and initData reads the
 * fid, tid, shareurl and resource extras from the launching Intent, binds the views and starts
 * InitPostInfoTask. That task fetches the post off the main thread into postData and then posts a
 * result code to a NewsDetailHandler built with this activity. The share button saves a bundled
 * drawable as a JPEG file once and opens a one-key share sheet with the post title and article
 * link. A short rightward swipe closes the page, and onDestroy recycles and clears the bitmap
 * caches.
 */
package com.telbetro.android;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.zenvivel.android.ForumPostActivity;
import com.zenvivel.common.BaseActivity;
import com.zenvivel.frame.JsonProcessor;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class NewsDetailActivity extends BaseActivity implements GestureDetector.OnGestureListener, View.OnClickListener,
		View.OnTouchListener {
	/**
	 * Written on InitPostInfoTask's background thread and read on the main thread by the share
	 * click; it stays null until a fetch returns a post, and the share click does nothing while it
	 * is null.
	 */
	com.zenvivel.model.PostData postData;

	com.zenvivel.cache.bitmap.BitmapCache bitmapCache;

	String userId;

	Dialog loadingDialog;

	GestureDetector gestureDetector;
	ProgressDialog progressDialog; 
    
	private String forumId;
	String topicId;
	 
	private String shareUrl;

	private Handler handler; 
	private final String imageFileName = "/wxxy_pic.jpg";
	/**
	 * Set by saveShareImage to a path on external storage when it is mounted, otherwise under the
	 * app's files directory; any failure while saving sets it to null.
	 */
	public String savedImagePath;
	SharedPreferences  loginPrefs; 
 
	TextView titleView;
	TextView sourceView;

	TextView timeView;
	TextView webView; 
 
	private ScrollView scrollView;

	private RelativeLayout topLayout; 
	private ImageView backButton;
	private ImageView shareButton;
    
	SharedPreferences unusedPrefs;
	 
	private Intent intent;


    String sourceLabel="来源：网络";

	String resource = ""; 

	private InitPostInfoTask initPostInfoTask;

	/**
	 * The most recent down event recorded by onDown; onFling and onScroll fall back to it when the
	 * detector passes a null start event.
	 */
	protected MotionEvent lastDownEvent = null;

	int screenWidth = 0;
	int screenHeight = 0;
 
	/**
	 * Runs the fetch in doInBackground and turns the outcome into a handler message in
	 * onPostExecute; "initPostInfo" is the only command it acts on.
	 */
	public class InitPostInfoTask extends
			AsyncTask<String, Void, String> {

		protected String doInBackground(String... params) {
			return fetchPostInfo(params);
		}

		protected void onPostExecute(String result) {
			handleResult(result);
		}

		/**
		 * 获取帖子详情
		 * 
		 * @param params
		 * @return
		 */
		protected String fetchPostInfo(String... params) {

			String state = "";

			// Any other command leaves state as "", which handleResult ignores, so no message is
			// sent.
			if (params[0].equals("initPostInfo")) {

				// Uses forumId and topicId, which initData reads from the Intent before it
				// executes this task.
				postData = JsonProcessor.getPostDetail(forumId, topicId, "1", true);

				if (postData == null) {
					state = "mi_error_init";
				} else {
					if (postData != null) {

						// A status of "1" counts as success; any other status maps to the error
						// state.
						if (postData.getStatus().equals("1")) {

							state = "state_forumPostData";

						} else {
							state = "state_forumPostData_error";
						}
					}

				}
			}

			return state;
		}

		/**
		 * Runs on the main thread and maps each state to a message code: "state_forumPostData"
		 * gives 14, "state_forumPostData_error" gives -14 and "mi_error_init" (null post) gives 0.
		 * An empty state sends nothing.
		 */
		protected void handleResult(String result) {
			super.onPostExecute(result);

			if (result.equals("state_forumPostData")) {

				Message msg = Message.obtain();
				msg.what = 14;
				handler.sendMessage(msg);
			} else if (result.equals("state_forumPostData_error")) {

				Message msg = Message.obtain();
				msg.what = -14;
				handler.sendMessage(msg);
			} else if (result.equals("mi_error_init")) {
				Message msg = Message.obtain();
				msg.what = 0;
				handler.sendMessage(msg);
			} 
		}

	}

	public NewsDetailActivity() {
		super();
	}

	/**
	 * Each call builds a new cancelable spinner and keeps it in progressDialog, replacing any
	 * earlier reference, so dismissLoadingDialog closes the latest one.
	 */
	private void showLoadingDialog() {
		progressDialog = new ProgressDialog(NewsDetailActivity.this);
		progressDialog .setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("载入中,请稍候...");
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(true); 
		progressDialog.show(); 
	}
	
	private void dismissLoadingDialog() {
		if ( progressDialog != null) {			 
			progressDialog.dismiss();
		}
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.initPage(savedInstanceState,this.getClass().getName()); 
		setContentView(R.layout.newsimage_detail_head);

		showLoadingDialog();

		// imageSizes is a static map shared with ForumPostActivity; it is created here if absent
		// so that cacheImageSizes can put entries into it.
		if (ForumPostActivity.imageSizes == null) {
			ForumPostActivity.imageSizes = new HashMap<String, String>();
		}
 
		initData();

		// initData has already started the task, but onPostExecute runs on the main thread only
		// after onCreate returns, so handler is set before handleResult uses it.
		handler = new NewsDetailHandler(this);

		// The parent layout, the post text view and the post layout all send their touches to
		// onTouch, and from there into gestureDetector.
		LinearLayout parentId = (LinearLayout) this.findViewById(R.id.parentid);
		parentId.setOnTouchListener(this);

		// The activity supplies the gesture callbacks (onDown, onFling, onScroll and the others)
		// to the detector.
		gestureDetector = new GestureDetector(this);
		gestureDetector.setIsLongpressEnabled(true);

		webView.setOnTouchListener(this);
		webView.setLongClickable(true);
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.post_layout); 
		layout.setOnTouchListener(this);

	}

	/**
	 * 初始化数据
	 */
	private void initData() {

		// Any missing extra comes back as null.
		intent = getIntent();
		forumId = intent.getStringExtra("fid");
		topicId = intent.getStringExtra("tid");

		shareUrl = intent.getStringExtra("shareurl");
		resource = intent.getStringExtra("resource");

		loginPrefs = getSharedPreferences("loginInfo", Context.MODE_PRIVATE);

		// The uid is empty when nobody is logged in, and shareContent reports the share only for a
		// non-empty uid.
		userId = loginPrefs.getString("uid", "");

		scrollView = (ScrollView) this.findViewById(R.id.newscroll);
		topLayout = (RelativeLayout) this.findViewById(R.id.newstoplay);
		

		topLayout.setOnClickListener(this);
 
		backButton = (ImageView) findViewById(R.id.back);
		backButton.setOnClickListener(this);

		shareButton = (ImageView) this.findViewById(R.id.share);
		shareButton.setOnClickListener(this);

		titleView = (TextView) this.findViewById(R.id.newstitle);
		sourceView = (TextView) this.findViewById(R.id.newscomes);
		timeView = (TextView) this.findViewById(R.id.newstime);
		webView = (TextView) this.findViewById(R.id.post_webView);

		// Each AsyncTask can execute only once, so a new task is created here.
		initPostInfoTask = new InitPostInfoTask();
		initPostInfoTask.execute("initPostInfo"); 
	}

	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.newstoplay:

			// Tapping the top bar scrolls the article back to its top.
			scrollView.smoothScrollTo(0, 0);
			break;
		case R.id.back: { 
			
			this.finish();
			break;
		}

		case R.id.newsMore: {
			Intent intent2 = new Intent(this, NewsMainActivity.class);
			startActivity(intent2);
			this.finish();
			break;
		}
		case R.id.share: {
			if (postData != null) {
				ShareSDK.initSDK(this);

				saveShareImage();

				// The shared text is the post title, the app-name tag and the article link for
				// topicId.
				shareContent(false, null, postData.getTitle() + " " + "(来自#"
						+ getString(R.string.app_name) + "# For Android)\n "
						+ com.zenvivel.common.AppUtils.getArticleUrl(topicId));
			}
			break;
		}

		}

	}

	/**
	 * 记录内容中图片的高度和宽度
	 */
	public void cacheImageSizes(String content) {
		// Records each image's height under its src and its width under src + "_w", e.g. <img
		// src='a.jpg' h='120' w='300'/> gives {"a.jpg":"120", "a.jpg_w":"300"}. The loop runs once
		// per "<img " found. Each pass searches from the start of what remains and then cuts
		// content at the next "/>" (or ">" when there is none; with neither the loop stops), so the
		// next pass sees the following tag. Sizes are stored only for a src not already present.
		if (content == null || content.equals(""))
			return;
		int i = 0;
		String actualSRC = "";
		int beg = 0;
		int end = 0;

		// The split only counts tags: content with two "<img " occurrences splits into three
		// pieces, so the loop runs twice.
		String[] arrSrc = content.split("<img ");

		String strWidth = "";
		String strHeight = "";

		for (i = 0; i < arrSrc.length - 1; i++) {
			beg = content.indexOf("<img "); // look for <img in stuff
			if (beg < 0) // continue if none found
				continue;
			beg = beg + 5; // move past <img
			end = content.indexOf("src='", beg); // find first instance of src='
			if (end >= 0) {
				// The src value runs up to the next single quote, so src='a.jpg' gives "a.jpg".
				actualSRC = content.substring(end + 5,
						content.indexOf("'", end + 5)); // substring off end of
														// src
			} else {
				end = content.indexOf("src=\"", end + 5); // find first instance of
														  // src="
				if (end >= 0) {
					actualSRC = content.substring(end + 5,
							content.indexOf("\"", end + 5)); // substring off
															// end of src
				}
			}

			// If this pass finds no src, actualSRC keeps the value from the previous pass.
			if (!ForumPostActivity.imageSizes.containsKey(actualSRC)) {

				beg = content.indexOf("h='");
				if (beg > 0) // if contains single quoted height value
				{
					strHeight = content.substring(beg + 3, content.indexOf("'", beg + 3));
					ForumPostActivity.imageSizes.put(actualSRC, strHeight);
					//保存宽度值
					int widthPos = content.indexOf("w='");
					if (widthPos > 0){
						strWidth = content.substring(widthPos + 3, content.indexOf("'", widthPos + 3));
						ForumPostActivity.imageSizes.put(actualSRC + "_w", strWidth);
					}
				} else // look for height property, must have double quotes
				{
					beg = content.indexOf("height=\"");
					if (beg > 0) {
						strHeight = content.substring(beg + 8, content.indexOf("\"", beg + 8));
						ForumPostActivity.imageSizes.put(actualSRC, strHeight);
						
						//保存宽度值
						int widthPos = content.indexOf("width=\"");
						if (widthPos > 0){
							strWidth = content.substring(widthPos + 7, content.indexOf("\"", widthPos + 7));
							ForumPostActivity.imageSizes.put(actualSRC + "_w", strWidth);
						}
					}
				} 
			}
			// The search starts at the src value of the current tag, so the first "/>" found
			// closes this tag rather than an earlier one.
			int tagEnd = content.indexOf("/>", end + 5);
			if (tagEnd < 0)
				tagEnd = content.indexOf(">", end + 5);
			if (tagEnd < 0)
				break;
			content = content.substring(tagEnd); // continue after the end of the image tag
		}

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

		ShareSDK.stopSDK(this);

		// Each entry is removed from the map before its bitmap is recycled, so the map never holds
		// a recycled bitmap; the cache is then cleared.
		if (bitmapCache != null) {
			Iterator iterator = bitmapCache.bitmaps.entrySet().iterator();

			while (iterator.hasNext()) {
				Map.Entry entry = (Map.Entry) iterator.next();
				Bitmap value = (Bitmap) entry.getValue();
				iterator.remove();
				if (value != null) {
					if (!value.isRecycled()) {
						value.recycle();
					}
				}
			}

			bitmapCache.clear();
		}

		com.zenvivel.cache.bitmap.ImageCacheUtil.clear();
	}

	/**
	 * platform is applied only when non-null; with null the share sheet lists all platforms. The
	 * title URL, URL and site URL are all the article link for topicId.
	 */
	private void shareContent(boolean silent, String platform,
			final String text) {
		OnekeyShare oks = new OnekeyShare();

		oks.setNotification(R.drawable.icon,
				getString(R.string.app_name));

		oks.setTitle(getString(R.string.share));

		oks.setTitleUrl(com.zenvivel.common.AppUtils.getArticleUrl(topicId));

		oks.setText(text);

		oks.setImageUrl(shareUrl);

		oks.setUrl(com.zenvivel.common.AppUtils.getArticleUrl(topicId));

		oks.setComment(getString(R.string.share));
		oks.setSite(getString(R.string.app_name));
		oks.setSiteUrl(com.zenvivel.common.AppUtils.getArticleUrl(topicId));

		oks.setVenueName("Southeast in China");
		oks.setVenueDescription("This is a beautiful place!");

		oks.setSilent(silent);

		if (platform != null) {
			oks.setPlatform(platform);
		}

		oks.show(NewsDetailActivity.this);

		// 分享分数
		if (userId != null && !userId.equals("")) {
			JsonProcessor.doTask(userId, "share", topicId);
		}
	}

	/**
	 * 保存分享图片
	 */
	private void saveShareImage() {
		// The file is written only when it does not exist yet, so later calls reuse the earlier
		// file. Any Throwable, including a failed decode or write, is logged and leaves
		// savedImagePath null.
		try {

			if (Environment.MEDIA_MOUNTED.equals(Environment
					.getExternalStorageState())
					&& Environment.getExternalStorageDirectory().exists()) {

				savedImagePath = Environment.getExternalStorageDirectory()
						.getAbsolutePath() + imageFileName;
			} else {
				savedImagePath = getApplication().getFilesDir()
						.getAbsolutePath() + imageFileName;
			}

			File file = new File(savedImagePath);
			if (!file.exists()) { // 文件不存在则保存到文件

				file.createNewFile();

				Resources res = getResources();
				Bitmap bmp = BitmapFactory.decodeResource(res,
						R.drawable.erweima1);

				FileOutputStream fos = new FileOutputStream(file);
				// Quality 100 is the highest JPEG quality for Bitmap.compress.
				bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos); // 保存图片

				fos.flush();
				fos.close();
			}

		} catch (Throwable e) {

			e.printStackTrace();
			savedImagePath = null;
		}
	}
 
	/**
	 * Closes loadingDialog if it is showing and the spinner from showLoadingDialog; each one is
	 * checked for null first.
	 */
	void dismissDialogs() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}  
		dismissLoadingDialog();
	}

	public boolean onTouch(View v, MotionEvent event) {

		// Because onDown returns true, the detector reports the down event as handled, so these
		// views keep receiving the rest of the gesture.
		return gestureDetector.onTouchEvent(event);
	}

	public boolean onDown(MotionEvent e) {
		lastDownEvent = e;
		return true;
	}

	/**
	 * Closes the page on a mostly horizontal rightward fling. For example, from (100,200) to
	 * (160,230) with velocityX 120: dx is 60 (over 40), |velocityX| is over 90 and dy is 30
	 * (between 0 and 50), so it finishes. A dy of exactly 0 fails both vertical checks. It returns
	 * false on every path.
	 */
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		if (e1 == null) {
			e1 = lastDownEvent;
		}
		if (e1 != null && e2 != null) {
			if ((((e2.getX() - e1.getX() > 40) && (Math.abs(velocityX) > 90))
					&& (((e1.getY() - e2.getY() > 0) && (e1.getY() - e2.getY() < 50)) || ((e2
							.getY() - e1.getY() > 0) && (e2.getY() - e1.getY() < 50)))))
			{
				// Sets the static ForumConfig.debugMode flag, then closes with the
				// left-in/right-out slide.
				com.zenvivel.common.ForumConfig.debugMode = true;
				finish();
				overridePendingTransition(R.anim.left_in, R.anim.right_out);
				return false;
			}
		} else {
			return false;
		}

		return false;
	}

	public void onLongPress(MotionEvent e) {

	}

	/**
	 * Uses the same test as onFling, but with the per-event scroll distance over 10 in place of
	 * the velocity check. It returns true whenever both events are present, so the scroll is
	 * consumed whether or not the page closes.
	 */
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {

		if (e1 == null && lastDownEvent != null) {
			e1 = lastDownEvent;
		}
		if (e1 != null && e2 != null) {
			if ((((e2.getX() - e1.getX() > 40) && (Math.abs(distanceX) > 10))
					&& (((e1.getY() - e2.getY() > 0) && (e1.getY() - e2.getY() < 50)) || ((e2
							.getY() - e1.getY() > 0) && (e2.getY() - e1.getY() < 50)))))
			{
				com.zenvivel.common.ForumConfig.debugMode = true;
				finish();
				overridePendingTransition(R.anim.left_in, R.anim.right_out);
			}
		} else {
			return false;
		}

		return true;

	}

	public void onShowPress(MotionEvent e) {

	}

	public boolean onSingleTapUp(MotionEvent e) {
 
		return false;
	}

}
