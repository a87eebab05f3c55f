/*
 * Shows one deal's details, fetched by id from the server, with its merchant, rating, picture and
 * HTML notes. onCreate runs initViews, which reads the deal id, prices and stored user id and
 * binds the views, then loadDetail shows a loading panel and starts DetailTask. DetailTask fetches
 * the deal on a background thread into the shared dealDetail field and posts code 11 or -100 to
 * the handler; showDetail and showRating fill the screen from that field. MerchantRunnable makes
 * another server call with the deal id and user id and posts 101 or 102. Back cancels a running
 * load before finishing.
 */
package com.ralrano.android;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrelia.android.api.ApiJsonParser;
import com.ralrano.android.util.CommonUtils;
import com.ralrano.android.util.UiUtils;
import com.ralrano.imagecache2.StorageManager;
import com.ralrano.imagecache2.TaskMap;
import com.ralrano.imagecache.ImageLoader;
import com.ralrano.model.KeyRecord;
import com.ralrano.model.MemberRecord;

import java.util.List;

public class DealDetailActivity extends BaseActivity {
	private String dealId, price, nowPrice;
	Intent intent;
	/**
	 * Written by DetailTask on its background thread and read by showDetail and showRating on the
	 * main thread; null until a load succeeds.
	 */
	KeyRecord dealDetail;
	MemberRecord merchantInfo;
	SharedPreferences prefs;
	String uid;
	Bitmap bitmap;
	private ImageLoader imageLoader;
	private DetailTask detailTask;
	private WebSettings webSettings;
	Uri uri;
	ProgressDialog progressDialog = null;
	Bundle bundle;

	LinearLayout detailLayout;
	LinearLayout csPhoneLayout;
	LinearLayout merchantPhoneLayout;
	LinearLayout rateLayout;
	LinearLayout dealLayout;
	LinearLayout merchantLayout;
	RelativeLayout loadingLayout;
	ProgressBar loadingBar;
	TextView loadingText;
	TextView priceView;
	TextView valueView;
	TextView titleView;
	WebView menuWebView;
	WebView tipsWebView;
	TextView merchantNameView;
	TextView merchantAddressView;
	TextView merchantPhoneView;
	TextView boughtView;
	TextView dateView;
	TextView hitsView;
	TextView commentCountView;
	RatingBar ratingBar;
	ImageView picView;
	private Button buyButton;
	private Button infoButton;
	private ImageView backButton;
	private ImageView shareButton;
	private ImageView favoriteButton;
	private ImageView serveRefundIcon;
	private ImageView expireRefundIcon;
	private TextView topBarView;

	private RelativeLayout newsLayout;
	private TextView newsView;

	private TaskMap statsHelper = null;

	private View.OnClickListener clickListener = new DealDetailClickListener(this);

	/**
	 * Receives codes 11 and -100 from DetailTask and 101 and 102 from MerchantRunnable.
	 */
	Handler handler = new DealDetailHandler(this);

	void initViews() {
		intent = getIntent();
		dealId = intent.getStringExtra("tid");
		nowPrice = intent.getStringExtra("nowprice");
		price = intent.getStringExtra("price");
		prefs = getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
		// The user id from the "loginInfo" preferences is later sent with MerchantRunnable's
		// request.
		uid = prefs.getString("uid", "");
		topBarView = (TextView) findViewById(R.id.topbar);
		topBarView.setText(R.string.deal_info);

		loadingText = (TextView) findViewById(R.id.txt_load);
		picView = (ImageView) findViewById(R.id.pic);
		priceView = (TextView) findViewById(R.id.price);
		valueView = (TextView) findViewById(R.id.value);
		titleView = (TextView) findViewById(R.id.showtitle);
		newsLayout = (RelativeLayout) findViewById(R.id.dealnews_layout);
		newsView = (TextView) findViewById(R.id.deal_news);
		newsLayout.setVisibility(View.GONE);
		loadingBar = (ProgressBar) findViewById(R.id.loading_pro);
		loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
		menuWebView = (WebView) findViewById(R.id.deal_menu);
		tipsWebView = (WebView) findViewById(R.id.tips);
		merchantNameView = (TextView) findViewById(R.id.merchant_name);
		merchantAddressView = (TextView) findViewById(R.id.merchant_address);
		merchantPhoneView = (TextView) findViewById(R.id.merchant_phone);

		detailLayout = (LinearLayout) findViewById(R.id.detail_layout);
		rateLayout = (LinearLayout) findViewById(R.id.rate_layout);
		dealLayout = (LinearLayout) findViewById(R.id.deal_layout);
		merchantLayout = (LinearLayout) findViewById(R.id.merchant_layout);
		merchantPhoneLayout = (LinearLayout) findViewById(R.id.merchant_phone_layout);
		csPhoneLayout = (LinearLayout) findViewById(R.id.cs_phone);
		boughtView = (TextView) findViewById(R.id.bought);
		dateView = (TextView) findViewById(R.id.deal_dateline);
		buyButton = (Button) findViewById(R.id.buy);
		infoButton = (Button) findViewById(R.id.infoButton);
		serveRefundIcon = (ImageView) findViewById(R.id.img_servenrefund);
		expireRefundIcon = (ImageView) findViewById(R.id.img_expirerefund);
		backButton = (ImageView) findViewById(R.id.back);
		shareButton = (ImageView) findViewById(R.id.share);
		favoriteButton = (ImageView) findViewById(R.id.favorite);

		shareButton.setVisibility(View.VISIBLE);
		favoriteButton.setVisibility(View.VISIBLE);

		// All eleven tappable views share the one clickListener.
		picView.setOnClickListener(clickListener);
		buyButton.setOnClickListener(clickListener);
		backButton.setOnClickListener(clickListener);
		infoButton.setOnClickListener(clickListener);
		shareButton.setOnClickListener(clickListener);
		favoriteButton.setOnClickListener(clickListener);
		csPhoneLayout.setOnClickListener(clickListener);
		rateLayout.setOnClickListener(clickListener);
		dealLayout.setOnClickListener(clickListener);
		merchantLayout.setOnClickListener(clickListener);
		merchantPhoneLayout.setOnClickListener(clickListener);

		priceView.setText(nowPrice);
		// The intent's prices give a first view before the load; with no original price the value
		// row stays empty and unstruck.
		if (price != null && !price.equals("")) {
			valueView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			valueView.setText(price + "");
		}
	}

	void loadDetail() {
		// Any open dialog is closed first so only the loading panel shows while the request runs.
		dismissProgress();
		loadingBar.setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.VISIBLE);
		loadingText.setText(R.string.data_loading);
		detailLayout.setVisibility(View.GONE);
		// An AsyncTask can execute only once, so each load builds a new task; args[0] picks the
		// request and args[1] is the deal id.
		detailTask = new DetailTask();
		detailTask.execute("gettuanDetail", dealId);
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		boolean isBackPressed = true;
		// The key is read from the event, not keyCode, so event must be non-null here.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// Only the first down press acts; repeats and the up event are still consumed because
			// isBackPressed stays true.
			if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
				if (detailTask != null) {
					if (detailTask.getStatus() == AsyncTask.Status.RUNNING) {
						loadingLayout.setVisibility(View.GONE);
						detailLayout.setVisibility(View.GONE);
						// A cancelled AsyncTask calls onCancelled instead of onPostExecute, so no
						// result message reaches the handler.
						detailTask.cancel(true);
					}
				}
				finish();
			}
		} else {
			isBackPressed = super.onKeyDown(keyCode, event);
		}
		return isBackPressed;
	}

	/**
	 * Requires dealDetail from a successful DetailTask; the server's prices replace the ones from
	 * the intent.
	 */
	void showDetail() {
		loadingLayout.setVisibility(View.GONE);
		detailLayout.setVisibility(View.VISIBLE);
		showRating();
		priceView.setText(dealDetail.getNowPrice());
		valueView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		valueView.setText(dealDetail.getOriginalPrice() + "");
		titleView.setText(dealDetail.getTitle());
		String dealNews = dealDetail.getNews();
		if (dealNews != null && !dealNews.equals("")) {
			newsLayout.setVisibility(View.VISIBLE);
			newsView.setText(dealNews);
		} else {
			newsLayout.setVisibility(View.GONE);
		}

		// getServeRefund and getExpireRefund must be non-null, as equals is called on them.
		if (dealDetail.getServeRefund().equals("1")) {
			serveRefundIcon.setBackgroundResource(R.drawable.support_no);
		}
		if (dealDetail.getExpireRefund().equals("1")) {
			expireRefundIcon.setBackgroundResource(R.drawable.support_no);
		}
		String narrowImages = dealDetail.getImages();
		CommonUtils.logMessage("message", "message:" + narrowImages);
		List<String> narrowImagesArray = UiUtils.extractZoomImageUrls(narrowImages);

		// Only the first extracted URL is shown; with none, the picture is left unchanged.
		if (narrowImagesArray.size() > 0) {
			imageLoader = new ImageLoader(this);
			imageLoader.displayImage(narrowImagesArray.get(0), picView, true);
		}
		String tipsString = dealDetail.getTips();
		String menuString = dealDetail.getMenu();
		// With a null base URL the HTML loads against about:blank; JavaScript is switched on after
		// the load call.
		menuWebView.loadDataWithBaseURL(null, menuString, "text/html", "UTF-8", null);
		webSettings = menuWebView.getSettings();// 设置WebView属性,运行执行js脚本
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		menuWebView.getSettings().setJavaScriptEnabled(true);
		tipsWebView.loadDataWithBaseURL(null, tipsString, "text/html", "UTF-8", null);
		webSettings = tipsWebView.getSettings();// 设置WebView属性,运行执行js脚本
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		tipsWebView.getSettings().setJavaScriptEnabled(true);

		merchantNameView.setText(dealDetail.getMerchantName());
		merchantAddressView.setText(dealDetail.getMerchantAddress());
		merchantPhoneView.setText(dealDetail.getMerchantPhone());
		// The bought count must be a decimal integer string, or parseInt throws
		// NumberFormatException; "12" is formatted into the deal_ison text as 12.
		String buyString = String.format(getResources().getString(R.string.deal_ison), Integer.parseInt(dealDetail.getBoughtCount()));
		boughtView.setText(buyString);
		dateView.setText("" + dealDetail.getDateline());
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.deal_gallery);
		MyApplication.getInstance().registerActivity(this);
		initViews();
		// initViews must come first, since it sets dealId and the views loadDetail uses.
		loadDetail();
		statsHelper = new TaskMap();
		// downloadCount is static, so each new detail screen resets the shared counter to 0.
		StorageManager.downloadCount = 0;
	}

	void showRating() {
		hitsView = (TextView) findViewById(R.id.hits);
		commentCountView = (TextView) findViewById(R.id.ccount);
		ratingBar = (RatingBar) findViewById(R.id.deal_ratingbar);
		ratingBar.setIsIndicator(true);
		commentCountView.setText(dealDetail.getCommentCount() + "");
		if (!dealDetail.getRatePercent().equals("")) {
			hitsView.setText("" + dealDetail.getRatePercent() + "%");
			// Percent maps to stars by dividing by 20: "85" shows "85%" and a rating of 4.25; an
			// empty value leaves both views unchanged, and a non-numeric one makes parseInt throw.
			ratingBar.setRating((float) (Integer.parseInt(dealDetail.getRatePercent()) / 20F));
		}
	}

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

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			dismissProgress();
			// Recycling the bitmap and clearing the image cache release their memory with the
			// activity; failures are printed, not thrown.
			if (bitmap != null) {
				bitmap.recycle();
			}
			if (imageLoader != null) {
				imageLoader.clearCache();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs the named request in the background and maps the outcome to a handler message on the
	 * main thread.
	 */
	class DetailTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(final String... args) {
			return runRequest(args);
		}

		@Override
		protected void onPostExecute(final String result) {
			handleResult(result);

		}

		protected String runRequest(final String... args) {
			String state = "";
			// Any other command leaves state empty and handleResult posts nothing.
			if (args[0].equals("gettuanDetail")) {
				// The result is stored in the activity's field before the message is sent, so the
				// handler side can read it.
				dealDetail = ApiJsonParser.getTuanByTid(args[1]);
				if (dealDetail != null) {
					state = "state_tuanDetail";
				} else {
					state = "mi_error";
				}
			}
			return state;
		}

		protected void handleResult(final String result) {
			super.onPostExecute(result);
			if (result.equals("state_tuanDetail")) {
				Message msg = Message.obtain();
				msg.what = 11;
				handler.sendMessage(msg);
			} else if (result.equals("mi_error")) {
				Message msg = Message.obtain();
				msg.what = -100;
				handler.sendMessage(msg);
			}
		}
	}

	/**
	 * Reads dealDetail's id, so it needs a loaded deal; it posts 101 on a non-null reply and 102
	 * on null.
	 */
	public class MerchantRunnable implements Runnable {
		@Override
		public void run() {
			merchantInfo = new MemberRecord();
			merchantInfo = ApiJsonParser.setTuanFav(dealDetail.getId(), uid);
			// obtainMessage ties the message to this handler, so sendMessage delivers it on the
			// handler's thread.
			Message msg = handler.obtainMessage();
			if (merchantInfo != null) {
				msg.what = 101;
			} else {
				msg.what = 102;
			}
			handler.sendMessage(msg);
		}

	}
}
