/*
 * Shows one forum thread: the opening post sits in a list header and the replies are list rows,
 * with a bottom input bar for replying or commenting and a paged emoticon panel. Every network
 * call goes through RefreshTask. Its first string argument picks the work, which runs off the main
 * thread and updates shared fields such as postData, currentPage, totalPages and favorited. The
 * result string then becomes a numbered Message for the activity's handler. showReplies pushes the
 * current replies into ReplyListAdapter and tells the pull-down view whether more pages remain.
 * Rows fill the static imageSizes map through recordImageSizes as they are bound, and onDestroy
 * recycles the cached bitmaps.
 */
package com.zenvivel.android;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.zenvivel.common.AppUtils;
import com.zenvivel.common.BaseActivity;
import com.zenvivel.common.Emoticons;
import com.zenvivel.common.ForumConfig;
import com.zenvivel.frame.JsonProcessor;
import com.zenvivel.image.helper.ImageTagHandler;
import com.zenvivel.cache.bitmap.BitmapCache;
import com.zenvivel.image.helper.HtmlImageGetter;
import com.zenvivel.cache.bitmap.ImageCacheUtil;
import com.zenvivel.model.ApiResult;
import com.zenvivel.model.FavResult;
import com.zenvivel.model.PostData;
import com.zenvivel.model.RateResult;
import com.zenvivel.model.ReplyItem;
import com.zenvivel.model.UserInfo;
import com.zenvivel.views.CommentAdapter;
import com.zenvivel.views.PullDownView;
import com.zenvivel.views.ResizeLayout;
import com.zenvivel.views.ScrollOverListView;
import com.telbetro.android.GuideActivity;
import com.telbetro.android.LoginActivity;
import com.telbetro.android.MainActivity;
import com.telbetro.android.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ForumPostActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Holds "w_reply" or "w_comment". The send button runs sub_reply only for "w_reply" and
	 * sub_comment for any other value, and the emoticon button is offered only in "w_reply".
	 */
	String replyMode="w_reply";
	boolean liked=false;
	/**
	 * True while replies holds only the opening poster's replies; the more menu labels its toggle
	 * row from this flag.
	 */
	boolean filterByAuthor=false;
	/**
	 * Set by runTask after a favorite is saved or removed; the more menu and the favorite row read
	 * it to choose between adding and removing.
	 */
	boolean favorited=false;

	private ArrayList<ReplyItem> filteredReplies = null;
	ReplyListAdapter replyAdapter;
	String userId, commentId,userName;
	ScrollOverListView listView;
	LayoutInflater inflater;
	Intent intent;
	private ImageView backButton, inputAvatar;
	Button shareButton, moreButton;
	private Button inputButton;
	Button forumNameButton;
	private LinearLayout emoticonButton;
	private RelativeLayout emoticonView;
	/**
	 * When true, MessageHandler sends a logged-out user to LoginActivity. The share button clears
	 * it and focusReply sets it again.
	 */
	boolean autoLoginPrompt = true;
	RelativeLayout inputBar;
	private View headerView;
	RelativeLayout postLayout;
	ImageView avatarView;
	TextView nameText,timeText,subjectText,seeText,commentCountText,webViewText,titleText;
	EditText inputText;
	private final String imageFileName = "/wxxy_pic.jpg";
	private LinearLayout pageSelector;
	private ImageView page0Dot,page1Dot,page2Dot,page3Dot;
	private ViewPager emoticonPager;
	ArrayList<View> pageViews;
    /**
     * currentPage starts at 1, and each successful initPostInfo or refreshPostInfo raises it by
     * one, so it is 2 after the first load. onLoadMore raises it before fetching and requests that
     * page number. totalPages is derived from the reply count and page size.
     */
    int  currentPage=1,totalPages=0;
	int[] faceIds,aliIds,coolmonkeyIds,dogIds;
	String[] faceNames,aliNames,coolmonkeyNames,dogNames;

	RefreshTask refreshTask;
	String fid;
	String tid;
	ApiResult apiResult;
	FavResult favResult;
	RateResult rateResult;
	PostData postData , loadMoreData;
	ArrayList<ReplyItem> replies;
	MessageHandler messageHandler = new MessageHandler();
	private Handler handler;
	Dialog dialog;
	ProgressDialog loadingDialog;
	private String favoriteId;
	DisplayImageOptions displayOptions;
	Context context;
	PullDownView pullDownView;
	
	private GridView faceGrid,aliGrid,coolmonkeyGrid,dogGrid;
	
	ReplyItem replyCopy;
	
	LinearLayout contentLayout;
	ResizeLayout rootLayout;

	/**
	 * When a reply's message equals this text, getView shows this styled text in place of the HTML
	 * rendering.
	 */
	SpannableStringBuilder pendingText;
	ReplyItem selectedReply;
	int pendingIndex=0,pendingCount,pendingOffset=0;
	int selectedPosition;
	boolean appendMode;
	boolean touched;
	SharedPreferences threadPrefs;

	/**
	 * Static and public. showReplies replaces it with a new list on each call, getView hands it to
	 * the image getter of long messages, and onDestroy clears it and sets it to null.
	 */
	public static ArrayList imageList;
	public String sharePath;
	/**
	 * Static and created in onCreate only while null. recordImageSizes adds heights under the url
	 * and widths under url + "_w". onDestroy does not clear it, so entries outlive one activity
	 * instance.
	 */
	public static Map imageSizes;
	/**
	 * Created on the first showReplies and shared with the image getters and tag handlers of
	 * rendered messages; onDestroy recycles its bitmaps and empties it.
	 */
	private Map imageBitmaps;
	BitmapCache bitmapCache;
	private String resource="";
	SharedPreferences loginPrefs, unusedPrefs;

	/**
	 * Builds a new cancelable spinner on each call and keeps it in loadingDialog, so
	 * dismissLoading and dismissDialogs close the latest one.
	 */
	private void showLoading(){
		loadingDialog  = new ProgressDialog(this);
		loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		loadingDialog.setMessage("载入中,请稍候...");
		loadingDialog.setIndeterminate(false);
		loadingDialog.setCancelable(true);
		loadingDialog.show();
	}
	
	private void dismissLoading(){
		if(loadingDialog != null){
			loadingDialog.dismiss();
		}
	}
	
	/**
	 * Must run on the main thread after replies has been set. imageList is reset before rows are
	 * rebound so they fill a fresh list. The adapter is created and attached only once; later
	 * calls just notify it.
	 */
	public void showReplies(){
		
		if(imageBitmaps == null) {
			imageBitmaps = new HashMap();
		}

		imageList = new ArrayList();

		listView.setVisibility(View.VISIBLE);

		if (replyAdapter == null) {
			replyAdapter = new ReplyListAdapter();
			listView.setAdapter(replyAdapter);
		}
		replyAdapter.notifyDataSetChanged();
		
		pullDownView.notifyDidRefresh(true);
		pullDownView.notifyDidLoad(false);
		
		// Example: 45 replies at 20 per page give totalPages 3, and after the first load
		// currentPage is 2. Since 3 <= 2 is false, loading more stays enabled; once currentPage
		// reaches 3, no more data is signalled.
		if (totalPages <= currentPage) {
			pullDownView.setNoMoreData(true);
		} else {
			pullDownView.setNoMoreData(false);
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before initPage so that call already sees the value.
		super.registerEnabled = false;
		super.initPage(savedInstanceState,getClass().getName());
		setContentView(R.layout.threaddetail_listview);
		context = ForumPostActivity.this;
		// The spinner is shown before initViews starts the first fetch and stays up until
		// dismissDialogs or dismissLoading closes it.
		showLoading();
		// The same placeholder is used while loading, for an empty uri and on failure; avatars are
		// cached both in memory and on disc.
		displayOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.vater_big)
				.showImageForEmptyUri(R.drawable.vater_big)
				.showImageOnFail(R.drawable.vater_big)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.build()
				;

		if (imageSizes == null){
			imageSizes = new HashMap();
		}
		initViews();
		// handler is assigned after initViews has started the first RefreshTask. This still works
		// because onPostExecute is delivered on the main thread, which cannot happen before
		// onCreate returns.
		handler = new ForumPostHandler(this);
	}
	
	
	// Caches the height of each inline image by its url, and the width under url + "_w".
	public void  recordImageSizes(String htmlContent){
		// Null or empty html is skipped.
		if (htmlContent != null && !htmlContent.equals("")) {
			int parms = 0;
			String imgUrl = "";
			String h = "";
			String w = "";

			// Each "<img " in the original text gives one pass of the loop. Each pass reads the
			// first tag still left in htmlContent and then cuts htmlContent down to start at the
			// next ">". So the next pass sees the next tag. For "<img src='a.png' h='40'
			// w='60'/>" this stores "a.png" -> "40" and "a.png_w" -> "60".
			String[] imageInfo = htmlContent.split("<img ");
			// The pass count equals the number of image tags. For example, text with two "<img "
			// tags splits into three pieces, giving two passes.
			int length = imageInfo.length - 1;
			for (int i = 0; i < length; i++) {
				parms = htmlContent.indexOf("<img ");
				if (parms >= 0) {
					parms += 5;
					// The url comes from a single-quoted src when one is found after the tag
					// start. A double-quoted src is tried only when none is found.
					int index = htmlContent.indexOf("src='", parms);
					if (index >= 0) {
						imgUrl = htmlContent.substring(index + 5,htmlContent.indexOf("'", index + 5));
					} else {
						index += 5;
						index = htmlContent.indexOf("src=\"", index);
						if (index >= 0) {
							imgUrl = htmlContent.substring(index + 5,htmlContent.indexOf("\"", index + 5));
						}
					}

					// A url already in imageSizes keeps its first recorded size, and the size
					// search is skipped for it.
					if (!imageSizes.containsKey(imgUrl)) {
						// Both size searches scan from the start of the remaining text, not from
						// the src match. A match at position 0 is not accepted because the test is
						// > 0. A width is stored only after a height was found.
						int sizeIndex = htmlContent.indexOf("h='");
						if (sizeIndex > 0) {
							sizeIndex += 3;
							h = htmlContent.substring(sizeIndex,htmlContent.indexOf("'", sizeIndex));
							imageSizes.put(imgUrl, h);

							sizeIndex = htmlContent.indexOf("w='");
							if (sizeIndex > 0) {
								sizeIndex += 3;
								w = htmlContent.substring(sizeIndex,htmlContent.indexOf("'", sizeIndex));
								imageSizes.put(imgUrl + "_w", w);
							}
						} else {
							// Double-quoted height and width attributes are read only when no h='
							// appears anywhere in the remaining text.
							sizeIndex = htmlContent.indexOf("height=\"");
							if (sizeIndex > 0) {
								sizeIndex += 8;
								h = htmlContent.substring(sizeIndex,htmlContent.indexOf("\"", sizeIndex));
								imageSizes.put(imgUrl, h);

								sizeIndex = htmlContent.indexOf("width=\"");
								if (sizeIndex > 0) {
									sizeIndex += 7;
									w = htmlContent.substring(sizeIndex,htmlContent.indexOf("\"", sizeIndex));
									imageSizes.put(imgUrl + "_w", w);
								}
							}
						}
					}

					index += 5;
					htmlContent = htmlContent.substring(htmlContent.indexOf(">", index));
				}
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		// Teardown stops ShareSDK, then removes each bitmap from bitmapCache.bitmaps and
		// imageBitmaps and recycles those not yet recycled. It then empties the static imageList,
		// sets it to null, and finally clears ImageCacheUtil.
		super.onDestroy();
		// Pairs with the initSDK call made when the share button is pressed.
		ShareSDK.stopSDK(this);
		if(bitmapCache != null){
			Iterator iterator = bitmapCache.bitmaps.entrySet().iterator();

			while (true){
			  if (!iterator.hasNext()){
					bitmapCache.clear();
					break;
			  }
			  Map.Entry entry = (Map.Entry)iterator.next();

			  Bitmap bitmap = (Bitmap)entry.getValue();

			  iterator.remove();

			  if ((bitmap != null) && (!bitmap.isRecycled())){
					bitmap.recycle();
				}

			}
		}
		if (imageBitmaps != null){
			Iterator iterator = imageBitmaps.entrySet().iterator();

			while(true){
				if (!iterator.hasNext()){
					imageBitmaps.clear();
					break;
				}
				Map.Entry entry = (Map.Entry)iterator.next();

				Bitmap bitmap = (Bitmap)entry.getValue();

				if ((bitmap != null) && (!bitmap.isRecycled()))
					bitmap.recycle();

				iterator.remove();
			}
		}
		if (imageList != null){
			imageList.clear();
			// After this, code reading imageList sees null until the next showReplies creates a
			// new list.
			imageList = null;
		}
		ImageCacheUtil.clearAll();
	}
	
	/**
	 * The title link, url and site url all point at the thread through AppUtils.getThreadUrl(tid).
	 * The image is whatever sharePath holds, which is null when prepareShareImage failed. A null
	 * platform leaves setPlatform uncalled.
	 */
	private void shareContent(boolean silent, String platform, String text) {
		OnekeyShare oks = new OnekeyShare();
		oks.setNotification(R.drawable.icon, getString(R.string.app_name));
		oks.setTitle(getString(R.string.share));
		oks.setTitleUrl(AppUtils.getThreadUrl(tid));
		oks.setText(text);
		oks.setImagePath(sharePath);
		oks.setUrl(AppUtils.getThreadUrl(tid));
		oks.setComment(getString(R.string.share));
		oks.setSite(getString(R.string.app_name));
		oks.setSiteUrl(AppUtils.getThreadUrl(tid));
		oks.setVenueName("Southeast in China");
		oks.setVenueDescription("This is a beautiful place!");
		oks.setSilent(silent);
		if (platform != null) {
			oks.setPlatform(platform);
		}
		oks.show(this);
	}
	
	/**
	 * Picks external storage when it is mounted and its directory exists, and the app's files
	 * directory otherwise. The bundled drawable is written there as a full-quality JPEG only when
	 * no file exists yet; an existing file at that path is used as is.
	 */
	private void prepareShareImage() {
			try {
				if (Environment.MEDIA_MOUNTED.equals(Environment
						.getExternalStorageState())
						&& Environment.getExternalStorageDirectory().exists()) {
					sharePath = Environment.getExternalStorageDirectory()
							.getAbsolutePath() + imageFileName;
				} else {
					sharePath = getApplication().getFilesDir().getAbsolutePath()
							+ imageFileName;
				}
				File imageFile = new File(sharePath);
				if (!imageFile.exists()) {
					imageFile.createNewFile();
					Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
							R.drawable.erweima1);
					FileOutputStream outStream = new FileOutputStream(imageFile);
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
					outStream.flush();
					outStream.close();
				}
			} catch (Throwable t) {
				t.printStackTrace();
				sharePath = null;
			}
	}
	
	private void initViews() {
		// fid, tid and resource come from the launching intent; a resource of "10" changes where
		// back leads.
		intent = getIntent();
		fid = intent.getStringExtra("fid");
		tid = intent.getStringExtra("tid");
		resource = intent.getStringExtra("resource");
		
		// uid and username are read once here. onClick and MessageHandler reread uid so that a
		// login made in the meantime is picked up.
		loginPrefs = getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
		userId = loginPrefs.getString("uid", "");
		userName = loginPrefs.getString("username", "");
		inflater = LayoutInflater.from(this);
		headerView = inflater.inflate(R.layout.threaddetail_listviewhead, null);
		contentLayout = (LinearLayout) findViewById(R.id.content_layout);
		pullDownView = (PullDownView) findViewById(R.id.pulldownview);
		pullDownView.enableAutoFetchMore(true, 0);
		listView = pullDownView.getListView();
		listView.setDividerHeight(0);
		// The opening post is added as a header that cannot be selected, so it stays above the
		// reply rows that ReplyListAdapter supplies.
		listView.addHeaderView(headerView,null,false);
			listView.setCacheColorHint(0);
		listView.setOnTouchListener(new ReplyTouchListener(this));
		pullDownView.setOnPullDownListener(new PullDownListener(this));
		inputAvatar = (ImageView) findViewById(R.id.input_image);
		// The input bar avatar is loaded only when someone is logged in; any loader error is
		// printed and ignored.
		if(!userId.equals("")){
			try {
				imageLoader.displayImage(AppUtils.getAvatarUrl(userId, 2),inputAvatar);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		rootLayout = (ResizeLayout) findViewById(R.id.thread_root_layout);
		rootLayout.setOnResizeListener(new ResizeListener(this));
		
		backButton = (ImageView) findViewById(R.id.back);
		backButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.title_text);
		shareButton = (Button) findViewById(R.id.share);
		shareButton.setOnClickListener(this);
		
		moreButton = (Button) findViewById(R.id.forum_more);
        moreButton.setOnClickListener(this);
        
		inputBar = (RelativeLayout) findViewById(R.id.input_bar);
		
		postLayout = (RelativeLayout) headerView.findViewById(R.id.post_layout);
		postLayout.setOnClickListener(this);
		
		subjectText = (TextView) headerView.findViewById(R.id.post_subject);

		avatarView = (ImageView) headerView.findViewById(R.id.avater);
		avatarView.setOnClickListener(this);

		forumNameButton = (Button) headerView.findViewById(R.id.forum_name);
		forumNameButton.setOnClickListener(this);
		seeText = (TextView) headerView.findViewById(R.id.index_see);
		commentCountText = (TextView) headerView.findViewById(R.id.index_comment);
		nameText = (TextView) headerView.findViewById(R.id.post_name);
		timeText = (TextView) headerView.findViewById(R.id.post_time);
		nameText.setOnClickListener(this);

		webViewText = (TextView) headerView.findViewById(R.id.post_webView);
		inputText = (EditText) findViewById(R.id.input_text);
		inputText.setOnTouchListener(new UserTouchListener(this));
		inputButton = (Button) findViewById(R.id.input_button);
		inputButton.setOnClickListener(this);
		emoticonButton = (LinearLayout) findViewById(R.id.chatting_biaoqing_btn);
		emoticonButton.setOnClickListener(this);

		emoticonView = (RelativeLayout) findViewById(R.id.bq_view);
		pageSelector = (LinearLayout) findViewById(R.id.page_select);
		page0Dot = (ImageView) findViewById(R.id.page0_select);
		page1Dot = (ImageView) findViewById(R.id.page1_select);
		page2Dot = (ImageView) findViewById(R.id.page2_select);
		page3Dot = (ImageView) findViewById(R.id.page3_select);
		faceIds =Emoticons.faceIds;
	    faceNames =Emoticons.faceNames;
		aliIds =Emoticons.aliIds;
	    aliNames =Emoticons.aliNames;
		coolmonkeyIds =Emoticons.coolmonkeyIds;
	    coolmonkeyNames =Emoticons.coolmonkeyNames;
		dogIds =Emoticons.dogIds;
	    dogNames =Emoticons.dogNames;
		emoticonPager = (ViewPager) findViewById(R.id.viewpager);		
		initEmoticons();
		// The panel starts hidden. With replyMode at its default "w_reply", the emoticon button
		// stays visible.
		hideEmoticonPanel();
		refreshTask = new RefreshTask();
		// The first load passes "1", so a null result reports mi_error_init, which reaches the
		// handler as message 0 rather than -1.
		refreshTask.execute(new String[]{"initPostInfo","1"});
	}

	/**
	 * Only the face grid gets its adapter here; the other three grids are added empty, and
	 * EmoticonGrid fills each one when its page is selected. The order in pageViews (faces, cool
	 * monkey, dog, ali) fixes page positions 0 to 3 as handled in onPageSelected.
	 */
	private void initEmoticons(){
		pageViews = new ArrayList<View>();
		faceGrid = (GridView) inflater.inflate(R.layout.grid_baby, null);
		List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
		// Each map holds one drawable id under "image", which SimpleAdapter binds into R.id.image
		// of each cell.
		for (int i = 0; i < faceIds.length; i++) {
			Map<String, Object> listItem = new HashMap<String, Object>();
			listItem.put("image", faceIds[i]);
			listItems.add(listItem);
		}
		SimpleAdapter simpleAdapter = new SimpleAdapter(context, listItems,R.layout.singleexpression, new String[] { "image" },
				new int[] {R.id.image });
		faceGrid.setAdapter(simpleAdapter);
		faceGrid.setOnItemClickListener(new EmojiClickListener2(this));		
		pageViews.add(faceGrid);

		coolmonkeyGrid = (GridView) inflater.inflate(R.layout.grid_coolmonkey, null);
		pageViews.add(coolmonkeyGrid);

		dogGrid = (GridView) inflater.inflate(R.layout.grid_dog, null);
		pageViews.add(dogGrid);

		aliGrid = (GridView) inflater.inflate(R.layout.grid_ali, null);
		pageViews.add(aliGrid);

		ForumPagerAdapter mPagerAdapter  = new ForumPagerAdapter(this);
			
		emoticonPager.setAdapter(mPagerAdapter);
		emoticonPager.setOnPageChangeListener(new EmoticonGrid());
	}
	
	/**
	 * The opening button is hidden while the panel is up; hideEmoticonPanel brings it back.
	 */
	private void showEmoticonPanel(){
		emoticonView.setVisibility(View.VISIBLE);	
		emoticonButton.setVisibility(View.GONE);
		emoticonPager.setVisibility(View.VISIBLE);
		pageSelector.setVisibility(View.VISIBLE);
	}
	
	/**
	 * The opening button reappears only in "w_reply" mode, so comment mode never offers emoticons.
	 */
	final void hideEmoticonPanel(){
		emoticonView.setVisibility(View.GONE);
		if(replyMode.equals("w_reply")){
			emoticonButton.setVisibility(View.VISIBLE);	
		}else{
			emoticonButton.setVisibility(View.GONE);
		}
		emoticonPager.setVisibility(View.GONE);
		pageSelector.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {		
		// uid is reread on every click so that a login finished in another screen counts at once.
		userId = loginPrefs.getString("uid", "");
		switch (v.getId()) {
		case R.id.back:
			// When the thread was opened with resource "10", back compares the installed version
			// code with the one stored under "version_key". If the installed one is higher, it
			// stores it and goes to the guide screen; otherwise it goes to MainActivity. Both
			// paths finish this activity. If the package lookup fails, the error is printed and
			// the activity stays open.
			if (resource != null && !resource.equals("")&& resource.equals("10")) {
				try {
					PackageManager pm = getPackageManager();
					PackageInfo info;			
					info = pm.getPackageInfo("com.telbetro.android", 0);
					final int VERSION_CODE = info.versionCode;
					SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
					int oldVersionCode = prefs.getInt("version_key", 0);
					if(VERSION_CODE > oldVersionCode){
						prefs.edit().putInt("version_key", VERSION_CODE).commit();
						startActivity(new Intent(this, GuideActivity.class));
						finish();
					}else{
						intent = new Intent(this, MainActivity.class);
						startActivity(intent);
						finish();
					}
				} catch (PackageManager.NameNotFoundException e) {					
					e.printStackTrace();
				}
			} else {
				finish();
			}
			break; 
		case R.id.avater:
		    if (postData != null) {
			  openUserHome(postData.getAuthorId(),postData.getAuthor(),postData.getGroupTitle());
		    }
		    break;
		case R.id.post_name:
			dismissDialogs();
			if(postData != null) {
			  openUserHome(postData.getAuthorId(),postData.getAuthor(),postData.getGroupTitle());
			}
		    break;
		case R.id.thread_root_layout:
			showReplyBar("w_reply");
			break;
		case R.id.forum_more:
			// Every row of the more menu routes back to this onClick, and its labels follow
			// filterByAuthor and favorited at the moment it opens.
			dialog = AppUtils.showStyledDialog(this, R.layout.main_top_right_dialog, R.style.MyDialogStyleTop);
			
			TextView looklz = (TextView) dialog.findViewById(R.id.looklz);
			TextView fav = (TextView) dialog.findViewById(R.id.fav);
			
			if(filterByAuthor) {
				looklz.setText("查看所有");
			} else {
				looklz.setText("只看楼主");
			}
			
			if(favorited) {
				fav.setText("取消收藏");
			} else {
				fav.setText("收藏");
			}
			
			dialog.findViewById(R.id.more_dialog).setOnClickListener(this);
			dialog.findViewById(R.id.look_post_layout).setOnClickListener(this);
			dialog.findViewById(R.id.w_reply_layout).setOnClickListener(this);
			dialog.findViewById(R.id.fav_layout).setOnClickListener(this);
			dialog.findViewById(R.id.good_layout).setOnClickListener(this);
			break;
			
		case R.id.good_layout:
			dismissDialogs();
			// A like is sent only while liked is false, with a loading dialog shown while the
			// thread_pingfen task runs.
			if(!liked){
				dialog = AppUtils.showDialog(this, R.layout.loading, 0, 0);
				refreshTask = new RefreshTask();
				refreshTask.execute(new String[]{"thread_pingfen"});
			} else {
				AppUtils.showToast(this, "您已经赞过此帖了!", 1);
			}
			break;
		case R.id.fav_layout:
			dismissDialogs();	
			dialog = AppUtils.showDialog(this, R.layout.loading, 0, 0);
			// Adding sends forum_floor; removing sends delete_thread with favoriteId, which only a
			// successful save in runTask sets.
			if (!favorited) {
				refreshTask = new RefreshTask();
				refreshTask.execute(new String[]{"forum_floor"});
			} else {
				refreshTask = new RefreshTask();
				refreshTask.execute(new String[]{"delete_thread"});
			}
			break;
		case R.id.more_dialog:
			dismissDialogs();
			break;
		case R.id.look_post_layout:
			dismissDialogs();
			// Needs postData loaded, since the opening poster's id comes from it.
			if(postData != null) {
				toggleLandlordFilter(postData.getAuthorId(), "楼主");
			}
			break;
		case R.id.w_reply_layout:
			focusReply("w_reply");
			break;
		case R.id.forum_name:
			if(postData != null) {
			  intent = new Intent(this, ForumThreadListActivity.class);
			  intent.putExtra("list_title", postData.getForumName());
			  intent.putExtra("fid", postData.getForumId());
			  startActivity(intent);
			}
			break;
		case R.id.chatting_biaoqing_btn:
			showEmoticonPanel();			
			break;		
		case R.id.share:
		    if (postData != null) {
			// Sharing clears autoLoginPrompt, so MessageHandler stops opening the login screen
			// until focusReply sets it again.
			autoLoginPrompt=false;
			ShareSDK.initSDK(this);
			prepareShareImage();
			StringBuffer content = new StringBuffer();
			// The shared text is the subject, a newline with the app-name tag, and then the thread
			// url.
			content.append(postData.getSubject())
					.append("  \n来自#").append(getString(R.string.app_name))
					.append("Android客户端# ").append(AppUtils.getThreadUrl(tid));
			shareContent(false, null, content.toString());
			}
			break;
		case R.id.input_button:
			// Nothing is sent for empty text, and a logged-out user only gets a toast. The mode
			// picks sub_reply for the thread or sub_comment for a reply's comments.
			if( userId!=null&&!userId.equals("")){
			if(!inputText.getText().toString().equals("")){
				dialog = AppUtils.showDialog(this, R.layout.loading, 0, 0);
				if(replyMode.equals("w_reply")){
					refreshTask = new RefreshTask();
					refreshTask.execute(new String[]{"sub_reply"});
				} else {
					refreshTask = new RefreshTask();
					refreshTask.execute(new String[]{"sub_comment"});
				}
			} 
			}else{
				AppUtils.showToast(this, "您还没有登录，请先登录账户!", 2);
			}
			break;
		default:
			break;
		}
	}
	
	void loadMoreReplies(Handler handler) {
		Thread thread = new Thread(new PageCountLoader(this,handler));
	  	thread.start();
	}
	
	void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) inputText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
	    imm.hideSoftInputFromWindow(inputText.getWindowToken(), 0);
	}
	
	/**
	 * Closes the menu or loading dialog held in dialog, then the progress spinner; either one may
	 * be absent.
	 */
	void dismissDialogs(){
		if(dialog != null && dialog.isShowing()){
			dialog.dismiss();
		}
		dismissLoading();
	}
	
	/**
	 * Any mode other than "w_comment" gets the reply label.
	 */
	void showReplyBar(String mode) {
		dismissDialogs();
		this.replyMode = mode;
		if(mode.equals("w_comment")) {
			inputButton.setText("点评");
		} else {
			inputButton.setText("回复");
		}
		inputBar.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Re-enables the login prompt and shows the bar, then moves focus into inputText before asking
	 * for the keyboard.
	 */
	void focusReply(String mode) {
		autoLoginPrompt=true; 
		dismissDialogs();
		this.replyMode = mode;
		showReplyBar(mode);
		inputText.setFocusableInTouchMode(true);
		inputText.requestFocus();
		showSoftInput();
	}

	/**
	 * toggleSoftInput flips the keyboard's state rather than only opening it.
	 */
	void showSoftInput() {
		InputMethodManager inputManager = (InputMethodManager) inputText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	void clearInput() {
		inputText.setText("");
	}

	// A reply always goes to the thread; the name of the reply's author starts the text.
	void replyToPost(String author, String pid, String message) {
		focusReply("w_reply");
		inputText.setText("回复 " + author + ":");
		// The cursor goes after the prefix so typing continues the reply.
		inputText.setSelection(inputText.getText().length());
	}
	
	/**
	 * Null, empty and "0" uids are ignored. Otherwise the user goes to TabMyHomeActivity as a
	 * serialized UserInfo with isOther set to true.
	 */
	void openUserHome(String uid , String username, String grouptitle){
		if( uid!=null&&!uid.equals("")&&!uid.equals("0"))
		{
		intent = new Intent(this,TabMyHomeActivity.class);
		Bundle bundles=new Bundle();
		UserInfo userinfo=new UserInfo();
		userinfo.setUid(uid);
		userinfo.setUsername(username);
		userinfo.setGroupTitle(grouptitle);
		bundles.putSerializable("userdata", userinfo);
		bundles.putBoolean("isOther", true);
		intent.putExtras(bundles);
		startActivity(intent);
		}
	}
	
	/**
	 * Filtering copies each reply whose author id matches into a new ReplyItem and replaces
	 * replies with those copies, so the full list is gone until the second call reloads page 1
	 * through initPostInfo.
	 */
	void toggleLandlordFilter(String landlordId, String landlord) {
		if(!filterByAuthor) {
			filteredReplies = new ArrayList<ReplyItem>();
			for(int i=0; i< replies.size(); i++) {
				if(replies.get(i).getAuthorId().equals(landlordId)) {
					replyCopy = new ReplyItem();
					replyCopy.setThreadId(replies.get(i).getThreadId());
					replyCopy.setAuthor(replies.get(i).getAuthor());
					replyCopy.setAuthorId(replies.get(i).getAuthorId());
					replyCopy.setDateline(replies.get(i).getDateline());
					replyCopy.setMessage(replies.get(i).getMessage());
					replyCopy.setSubject(replies.get(i).getSubject());
					replyCopy.setPostId(replies.get(i).getPostId());
					replyCopy.setCommentFlag(replies.get(i).getCommentFlag());
					replyCopy.setCommentCount(replies.get(i).getCommentCount());
					replyCopy.setComments(replies.get(i).getComments());
					filteredReplies.add(replyCopy);
				}
			}
			
			// When no reply matches, a toast is shown, replies is left as it was and the flag
			// stays false.
			if(filteredReplies.size() != 0) {
				replies = new ArrayList<ReplyItem>();
				replies = filteredReplies;
				showReplies();
				filterByAuthor = true;
			} else {
			    AppUtils.showToast(this, "没有发表回复", 1);
			}
		} else {
			filterByAuthor = false;
			refreshTask = new RefreshTask();
			refreshTask.execute(new String[]{"initPostInfo","1"});
		}
	}
	
	/**
	 * Message 1 with arg1 equal to 1 hides the emoticon panel. Any other arg1 first sends a
	 * logged-out user to login while autoLoginPrompt is on, then shows the panel only in "w_reply"
	 * mode. Every other message code hides the panel.
	 */
	class MessageHandler extends Handler{
		@Override public void handleMessage(Message msg) {
			switch(msg.what){
			case 1:
				if(msg.arg1==1) {
					hideEmoticonPanel();
				} else {
					userId = loginPrefs.getString("uid", "");
					if( (userId==null||userId.equals(""))&&autoLoginPrompt){
						ForumConfig.showTips=false;
						intent = new Intent(ForumPostActivity.this,LoginActivity.class);
					    startActivity(intent);
					}
					if(replyMode.equals("w_reply")){
						showEmoticonPanel();				
					} else {
						hideEmoticonPanel();
					}
				}
				break;
			default:
				hideEmoticonPanel();
			}
			super.handleMessage(msg);
		}
	}
	
	/**
	 * Marks the selected page's dot. For pages 1 to 3 it also builds a fresh adapter and click
	 * listener for that grid each time the page is selected; page 0's adapter comes from
	 * initEmoticons.
	 */
	class EmoticonGrid implements ViewPager.OnPageChangeListener {
		final ForumPostActivity activity = ForumPostActivity.this;

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	
		@Override
		public void onPageScrolled(int position, float offset, int offsetPixels) {
		}
	
		@Override
		public void onPageSelected(int position) {
			switch(position){
			case 0:
				page0Dot.setImageDrawable(getResources().getDrawable(R.drawable.page_focused));
				page1Dot.setImageDrawable(getResources().getDrawable(R.drawable.page_unfocused));
				break;
			case 1:
		 		page1Dot.setImageDrawable(getResources().getDrawable(R.drawable.page_focused));				
		 		page0Dot.setImageDrawable(getResources().getDrawable(R.drawable.page_unfocused));
		 		page2Dot.setImageDrawable(getResources().getDrawable(R.drawable.page_unfocused));
		 		page3Dot.setImageDrawable(getResources().getDrawable(R.drawable.page_unfocused));
		 		
		 		List<Map<String, Object>> listItems2 = new ArrayList<Map<String, Object>>();
				for (int i = 0; i < coolmonkeyIds.length; i++) {
					Map<String, Object> listItem2 = new HashMap<String, Object>();
					listItem2.put("image", coolmonkeyIds[i]);
					listItems2.add(listItem2);
				}
				SimpleAdapter simpleAdapter2 = new SimpleAdapter(context, listItems2,R.layout.singleexpression, new String[] { "image" },
						new int[] {R.id.image });
				coolmonkeyGrid.setAdapter(simpleAdapter2);
				coolmonkeyGrid.setOnItemClickListener(new FaceClickListener(this));		
				break;
			case 2:
				page2Dot.setImageDrawable(getResources().getDrawable(R.drawable.page_focused));
				page1Dot.setImageDrawable(getResources().getDrawable(R.drawable.page_unfocused));
				page0Dot.setImageDrawable(getResources().getDrawable(R.drawable.page_unfocused));
				page3Dot.setImageDrawable(getResources().getDrawable(R.drawable.page_unfocused));
				
				List<Map<String, Object>> listItems3 = new ArrayList<Map<String, Object>>();
				for (int i = 0; i < dogIds.length; i++) {
					Map<String, Object> listItem3 = new HashMap<String, Object>();
					listItem3.put("image", dogIds[i]);					
					listItems3.add(listItem3);
				}
				SimpleAdapter simpleAdapter3 = new SimpleAdapter(context, listItems3,R.layout.singleexpression, new String[] { "image" },
						new int[] {R.id.image });
				dogGrid.setAdapter(simpleAdapter3);
				dogGrid.setOnItemClickListener(new EmojiClickListener(this));		
				break;
			case 3:
				page3Dot.setImageDrawable(getResources().getDrawable(R.drawable.page_focused));
				page2Dot.setImageDrawable(getResources().getDrawable(R.drawable.page_unfocused));
				page1Dot.setImageDrawable(getResources().getDrawable(R.drawable.page_unfocused));
				page0Dot.setImageDrawable(getResources().getDrawable(R.drawable.page_unfocused));
				List<Map<String, Object>> listItems4 = new ArrayList<Map<String, Object>>();
				for (int i = 0; i < aliIds.length; i++) {
					Map<String, Object> listItem4 = new HashMap<String, Object>();
					listItem4.put("image", aliIds[i]);					
					listItems4.add(listItem4);
				}
				SimpleAdapter simpleAdapter4 = new SimpleAdapter(context, listItems4,R.layout.singleexpression, new String[] { "image" },
						new int[] {R.id.image });
				aliGrid.setAdapter(simpleAdapter4);
				aliGrid.setOnItemClickListener(new StickerClickListener(this));		
				break;
			default:
				break;
			}
		}
	}	
	
	public class ReplyListAdapter extends BaseAdapter{
		final ForumPostActivity activity = ForumPostActivity.this;

	    private  ImageLoadingListener imageListener = new ImageShowListener();	
		@Override
		public int getCount() {
			// Zero rows while replies is null.
			return replies!=null ? replies.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not a ReplyItem.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			if(replies !=null){
				// A new row is inflated only when none is recycled, and its views are kept in a
				// ViewHolder tag so reused rows skip findViewById.
				if (convertView == null) {
					convertView=LayoutInflater.from(ForumPostActivity.this).inflate(R.layout.threaddetail_item, null);
					viewHolder = new ViewHolder();
					viewHolder.nameText = (TextView) convertView.findViewById(R.id.post_name);
					viewHolder.messageText = (TextView) convertView.findViewById(R.id.post_message_1);
					viewHolder.timeText = (TextView) convertView.findViewById(R.id.post_time);
					viewHolder.floorText = (TextView) convertView.findViewById(R.id.post_num);
					viewHolder.commentList = (ListView) convertView.findViewById(R.id.commentlist);
					viewHolder.moreLayout = (LinearLayout) convertView.findViewById(R.id.more_buttom_layout);
					viewHolder.moreText = (TextView) convertView.findViewById(R.id.more_buttom_text);
					viewHolder.avatarView = (ImageView) convertView.findViewById(R.id.avater);
					viewHolder.quoteTimeText = (TextView) convertView.findViewById(R.id.post_yy_time);
					viewHolder.quoteMessageText = (TextView) convertView.findViewById(R.id.post_yy_message);
					convertView.setTag(viewHolder);
				}else{
					viewHolder = (ViewHolder) convertView.getTag();
				}
				if(convertView !=null && replies.size() > position){
					viewHolder.nameText.setText(replies.get(position).getAuthor());
					// A message longer than 10 characters that starts with "<div class" (in any
					// case) is shown as a quote block. Other long messages go through the full
					// image pipeline, and messages of 10 characters or fewer use the simpler image
					// getter.
					if (replies.get(position).getMessage().length() > 10){
						String str = replies.get(position).getMessage().substring(0,10);
						if (str.equalsIgnoreCase("<div class")){
							String sss = replies.get(position).getMessage();
							convertView.findViewById(R.id.post_yy_layout).setVisibility(View.VISIBLE);
							String  time = "未知",name = "未知",message = "未知";
							// Splitting on runs of tags keeps only the text between them. For
							// example, "<div class='q'><i>12:00</i><b>bob</b></div>hello" yields
							// "", "12:00", "bob", "hello", giving time 12:00, name bob and message
							// hello. With fewer than four parts, all three keep their placeholder
							// text.
							String[] mName = sss.split("(<.+?>)+");
							if(mName.length >=4){
								time = mName[1];
								name = mName[2];
								message =  mName[mName.length - 1];
							}
							viewHolder.quoteTimeText.setText(time);
							// The quote message view gets the name part, while the text after the
							// last tag becomes the row's message.
							viewHolder.quoteMessageText.setText(name);
							viewHolder.messageText.setText(Html.fromHtml(message,new HtmlImageGetter(viewHolder.messageText , ForumPostActivity.this), null));
						}else{
							convertView.findViewById(R.id.post_yy_layout).setVisibility(View.GONE);
							// imageSizes is filled for this message before Html.fromHtml runs the
							// image getter on it.
							recordImageSizes(replies.get(position).getMessage());
							Spanned localSpanned =Html.fromHtml(replies.get(position).getMessage(),
								new HtmlImageGetter(ForumPostActivity.this,viewHolder.messageText, null,imageBitmaps, ForumPostActivity.imageList), new ImageTagHandler(ForumPostActivity.this, null ,imageBitmaps));
							viewHolder.messageText.setText(localSpanned);
						}
					    viewHolder.messageText.setMovementMethod(LinkMovementMethod.getInstance());
					}else{
						convertView.findViewById(R.id.post_yy_layout).setVisibility(View.GONE);
						viewHolder.messageText.setText(Html.fromHtml(replies.get(position).getMessage(), new  HtmlImageGetter(viewHolder.messageText , ForumPostActivity.this), new ImageTagHandler(ForumPostActivity.this, null ,imageBitmaps)));
				    }
					// Comparing against pendingText's plain string lets a reply that matches it
					// keep its spans.
					if(pendingText != null && replies.get(position).getMessage().equals(pendingText.toString())){
						viewHolder.messageText.setText(pendingText);
					}
					viewHolder.timeText.setText(replies.get(position).getDateline());
					try {
						imageLoader.displayImage(AppUtils.getAvatarUrl(replies.get(position).getAuthorId(), 2),viewHolder.avatarView,displayOptions,imageListener);
					} catch (Exception e) {
						e.printStackTrace();
					}  
					viewHolder.floorText.setText(replies.get(position).getFloor());
					// A comment block appears only for commentFlag "1" with a non-empty count.
					if(replies.get(position).getCommentFlag().equals("1")){
							if(!replies.get(position).getCommentCount().equals("")){
							convertView.findViewById(R.id.dplayoutid).setVisibility(View.VISIBLE);
							viewHolder.commentList.setVisibility(View.VISIBLE);
							viewHolder.commentList.setAdapter( new CommentAdapter(ForumPostActivity.this, imageLoader,displayOptions, replies.get(position).getComments()));
							// Three comments are listed inline; the more row shows the rest, e.g.
							// 5 comments leave 2.
							if(Integer.parseInt(replies.get(position).getCommentCount()) > 3){
								viewHolder.moreLayout.setVisibility(View.VISIBLE);
								String txt = String.format(getResources().getString(R.string.click_load_more),Integer.parseInt(replies.get(position) .getCommentCount())-3);
								viewHolder.moreText.setText(txt);
								viewHolder.moreLayout.setOnClickListener(new CommentOpenListener(this , position));
							}else{
								viewHolder.moreLayout.setVisibility(View.GONE);
							}
						}
					}else{
						convertView.findViewById(R.id.dplayoutid).setVisibility(View.GONE);
						viewHolder.commentList.setVisibility(View.GONE);
						viewHolder.moreLayout.setVisibility(View.GONE);
					}
					// Listeners are made on each bind with the current position, so a recycled row
					// acts on the reply it now shows.
					viewHolder.nameText.setOnClickListener(new ForumReplyClickListener(this , position));
					viewHolder.avatarView.setOnClickListener(new ForumQuoteClickListener(this ,position));
					convertView.findViewById(R.id.btn_comment).setOnClickListener(new CommentClickListener(this, position));
				}
			}			
			return convertView;
		}
	}

	// Fades an avatar in only the first time its uri is shown.
    private static class ImageShowListener extends SimpleImageLoadingListener
    {
      /**
       * Static and synchronized, so the fade-once record is shared by all adapters and loader
       * callbacks. It grows by one entry per new uri and nothing in this class clears it.
       */
      static final List<String> shownUris =  Collections.synchronizedList(new LinkedList<String>());

      @Override
      public void onLoadingComplete(String uri, View view, Bitmap bitmap)
      {
        // A failed load gives no bitmap and therefore no fade.
        if (bitmap != null)
        {
          ImageView imageView = (ImageView)view;
          boolean firstDisplay = !shownUris.contains(uri);

          if (firstDisplay)
          {
            FadeInBitmapDisplayer.animate(imageView, 500);
            shownUris.add(uri);
          }
        }
      }
    }
	
	/**
	 * Holds one row's views so getView looks them up only when the row is first inflated.
	 */
	static class ViewHolder {
		public TextView nameText = null;
		public TextView messageText = null;
		public TextView quoteTimeText = null;
		public TextView quoteMessageText = null;
		public TextView timeText = null;
		public TextView floorText = null;
		public ListView commentList = null;
		public LinearLayout moreLayout = null;
		public TextView moreText = null;
		public ImageView avatarView = null;
	}
	
	/**
	 * A new instance is run for each command. params[0] picks the work, and for initPostInfo
	 * params[1] equal to "1" picks the first-load path.
	 */
	public class RefreshTask extends AsyncTask<Object, String, String>{
		@Override
		protected String doInBackground(Object... params) {
			return runTask((String[]) params);
		}
		@Override
		protected void onPostExecute(String result) {
			handleResult(result);
		}
		/**
		 * This runs on the background thread. It writes postData, currentPage, totalPages
		 * and favorited, which the UI thread reads without locking.
		 */
		protected String runTask(String...params){
			String state="";
			// With "1", a null result returns mi_error_init at once. Any other value passes false,
			// and a null result becomes mi_error.
			if(params[0].equals("initPostInfo")) {

				if(params[1].equals("1")){
					postData =  JsonProcessor.getPostDetail(fid, tid, "1",true);
					if(postData==null){
						return "mi_error_init";
					}
				} else {
					postData =  JsonProcessor.getPostDetail(fid, tid, "1",false);
				}
				if(postData != null) {
					// Only status "1" counts as loaded; currentPage and totalPages change only
					// then.
					if(postData.getStatus().equals("1")){
						currentPage++;						
						// page count rounded up
						totalPages = Integer.parseInt(postData.getReplyCount())/Integer.parseInt(postData.getPageSize());
						if(Integer.parseInt(postData.getReplyCount())%Integer.parseInt(postData.getPageSize()) > 0) {
							totalPages = totalPages + 1;
						}
						state = "state_forumPostData";
					}else{
						state = "state_forumPostData_error";
					}					
				} else {
					state = "mi_error";
				}
			} else if(params[0].equals("refreshPostInfo")) {
				PostData tempData =  JsonProcessor.getPostDetail(fid, tid, "1",true);
				if(tempData == null){
					state =  "mi_error";
				}else{
			        postData = tempData;
				    if(postData.getStatus().equals("1")){
						state = "state_forumPostData";
						currentPage++;
						// Example: 41 replies at 20 per page give 41/20 = 2 with a remainder of 1,
						// so totalPages is 3.
						totalPages = Integer.parseInt(postData.getReplyCount())/Integer.parseInt(postData.getPageSize());
						if(Integer.parseInt(postData.getReplyCount())%Integer.parseInt(postData.getPageSize()) > 0) {
							totalPages = totalPages + 1;
						}
					}else{
						state = "state_forumPostData_error";
					}
				}
			} else if(params[0].equals("onLoadMore")) {
				// The page number is raised before the fetch and lowered again if the fetch
				// returns null, so a retry asks for the same page. When the raised number passes
				// totalPages, no request is made.
				if(postData != null) {
					currentPage++;
					totalPages = Integer.parseInt(postData.getReplyCount())/Integer.parseInt(postData.getPageSize());
					if(Integer.parseInt(postData.getReplyCount())%Integer.parseInt(postData.getPageSize()) > 0) {
						totalPages = totalPages + 1;
					}
					if(totalPages >= currentPage) {
						loadMoreData =  JsonProcessor.getPostDetail("", postData.getThreadId(), currentPage+"",false);
						if(loadMoreData != null) {
							state = "state_onLoadMore";
						} else {
							currentPage--;
							state = "mi_error";
						}
					} else {
						state = "state_onLoadMore_finish";
					}
				} else {
					state = "mi_error";
				}
			}else if(params[0].equals("sub_reply")){
				// The text is read from inputText when the background work runs.
				apiResult = JsonProcessor.setReplyByTid(tid, inputText.getText().toString(), userId);
				if(apiResult!=null){
					state = "state_sub_reply";
				}else{
					state = "mi_error";
				}
			}else if(params[0].equals("sub_comment")){
				apiResult = JsonProcessor.setPostComment(tid, commentId, userId, inputText.getText().toString());
				if(apiResult!=null){
					state = "state_sub_comment";
				}else{
					state = "mi_error";
				}
			} else if (params[0].equals("forum_floor")) {
				// A successful save stores the returned favorite id; removal sends that id back
				// with the final argument "1".
				favResult = JsonProcessor.saveMyFav("thread", tid, null, userId, null,
						"0");
				if (favResult != null) {
					if (favResult.getStatus().equals("1")) {
						state = "saveFav_success";
						favoriteId = favResult.getFavId();
						favorited = true;
					} else {
						state = "saveFav_fail";
					}
				} else {
					state = "mi_error";
				}
			} else if (params[0].equals("delete_thread")) {
				favResult = JsonProcessor.saveMyFav("thread", tid, null, userId,
						favoriteId, "1");
				if (favResult != null) {
					if (favResult.getStatus().equals("1")) {
						state = "saveFav_success";
						favorited = false;
					} else {
						state = "saveFav_fail";
					}
				} else {
					state = "mi_error";
				}
			} else if(params[0].equals("thread_pingfen")){
				rateResult =JsonProcessor.setPostRating(tid, userId);
				if (rateResult != null) {
					if (rateResult.getStatus().equals("1")) {
						state = "savepingfen_success";
					} else {
						state = "savepingfen_fail";
					}
				} else {
					state = "mi_error";
				}
			}
			// An unknown command leaves state empty, and handleResult then sends no message.
			return state;
		}
		/**
		 * Maps each result string to a Message code for handler: 14 and -14 for a thread load, 18
		 * and -18 for load more, 15 for a reply and 17 for a comment. It sends 19 and 24 for
		 * favorites, 25 and 26 for likes, -1 for a network error and 0 for a failed first load.
		 */
		protected void handleResult(String result){
			super.onPostExecute(result);
			if(result.equals("state_forumPostData")){
				// replies is taken from postData on the main thread, so the adapter sees the new
				// list before message 14 is handled; the adapter may still be null before the
				// first showReplies.
				replies = postData.getReplies();
				if (replyAdapter != null) {
					replyAdapter.notifyDataSetChanged();
				}
		        Message msg = Message.obtain();
				msg.what = 14;
				handler.sendMessage(msg);
			}else if(result.equals("state_forumPostData_error")){
				Message msg = Message.obtain();
				msg.what = -14;
				handler.sendMessage(msg);
			} else if(result.equals("state_onLoadMore")) {
				Message msg = Message.obtain();
				msg.what = 18;
				handler.sendMessage(msg);
			} else if(result.equals("state_onLoadMore_finish")) {
				Message msg = Message.obtain();
				msg.what = -18;
				handler.sendMessage(msg);
			}else if(result.equals("state_sub_reply")){
				Message msg = Message.obtain();
				msg.what = 15;
				handler.sendMessage(msg);
			}else if(result.equals("state_sub_comment")){
				Message msg = Message.obtain();
				msg.what = 17;
				handler.sendMessage(msg);
			}else if(result.equals("mi_error")){
				Message msg = Message.obtain();
				msg.what = -1;
				handler.sendMessage(msg);
			}else if(result.equals("saveFav_success")){
				Message msg = Message.obtain();
				msg.what = 19;
				handler.sendMessage(msg);
			}else if(result.equals("saveFav_fail")){
				Message msg = Message.obtain();
				msg.what = 24;
				handler.sendMessage(msg);
			} else if(result.equals("savepingfen_success")){
				Message msg = Message.obtain();
				msg.what = 25;
				handler.sendMessage(msg);
			}else if(result.equals("savepingfen_fail")){
				Message msg = Message.obtain();
				msg.what = 26;
				handler.sendMessage(msg);
			}else if(result.equals("mi_error_init")){
				Message msg = Message.obtain();
				msg.what = 0;
				handler.sendMessage(msg);
			}
		}
	}
	  
	  @Override
	  public boolean onKeyDown(int keyCode, KeyEvent event)
	  {
	    // Back runs the same version check as the back button when resource is "10".
	    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
	      if ((resource != null) && (!resource.equals("")) && (resource.equals("10"))) {
	    	  try {
				PackageManager pm = getPackageManager();
				PackageInfo info;			
				info = pm.getPackageInfo("com.telbetro.android", 0);
				final int VERSION_CODE = info.versionCode;
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
				int oldVersionCode = prefs.getInt("version_key", 0);
				if(VERSION_CODE > oldVersionCode){
					prefs.edit().putInt("version_key", VERSION_CODE).commit();
					startActivity(new Intent(this, GuideActivity.class));
					finish();
				}else{
					intent = new Intent(this, MainActivity.class);
					startActivity(intent);
					finish();
				}
			} catch (PackageManager.NameNotFoundException e) {					
				e.printStackTrace();
			}
	      } else {
	        finish();
	      }
	    }
	    // The super call still runs after finish, so the default back handling applies as well.
	    return super.onKeyDown(keyCode, event);
	  }
}
