/*
 * Displays one store's details, filled first from a FilmDetail passed in the launching Intent
 * whose getters are read as store fields, such as getIntro as store id and getScore as phone
 * number. It then runs StoreInfoTask in the background to fetch the full detail by store and city
 * id and reports the outcome to a StoreDetailHandler as message 510 or -1. Clicks open a map, a
 * dialer or phone list, an image pager, or expand and collapse text sections. The handler must be
 * created before the task starts, since the task's result is delivered through it.
 */
package com.telbetro.android;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvivel.android.ImagePagerActivity;
import com.zenvivel.common.AppUtils;
import com.zenvivel.common.BaseActivity;
import com.zenvivel.common.DialogUtil;
import com.telbetro.api.ApiParser;
import com.telbetro.cinema.FilmDetail;
import com.telbetro.cinema.OrderInfo;

import java.util.ArrayList;

public class StoreDetailActivity extends BaseActivity implements
		View.OnClickListener {

	ImageView moreMerchantsButton;
	ImageView moreGoodButton;
	ImageView moreRestaurantButton;
	ImageView moreAtmosphereButton;

	LinearLayout goodLayout;
	LinearLayout restaurantLayout;
	LinearLayout atmosphereLayout;
	LinearLayout busLayout;
	DisplayImageOptions imageOptions;


	/**
	 * Line limits applied when a section is expanded; toggleExpand reads them but no assignment
	 * appears in this class.
	 */
	int maxMerchantsLines;
	int maxGoodLines;
	int maxRestaurantLines;
	int maxAtmosphereLines;
	/**
	 * Image addresses for the pager; while null or empty, tapping the store image does nothing.
	 */
	ArrayList imageUrls;

	// 是否显示更多标签
	boolean hasMerchantsMore = false;
	/**
	 * Together with hasMerchantsMore above, these default to false and are not read in this class.
	 */
	boolean hasGoodMore = false;
	boolean hasRestaurantMore = false;
	boolean hasAtmosphereMore = false;

	/**
	 * Line limit every section returns to when collapsed.
	 */
	int collapsedLines = 2; // 默认显示2行
	/**
	 * One flag serves all four sections, so each toggle flips it whatever section was toggled
	 * last.
	 */
	private boolean expanded = false; // 是否已经展开

	/**
	 * While true, the phone row opens the dialer; the SelectTelActivity branch runs only if this
	 * is set to false.
	 */
	boolean useDialer = true;
	Handler handler;
	Intent intent;
	
	/**
	 * Starts as an empty list, so the non-null check in onClick passes unless the field is
	 * replaced.
	 */
	ArrayList telList = new ArrayList();

	String cityId;
	/**
	 * Written by StoreInfoTask on its background thread; null means the fetch gave no result.
	 */
	OrderInfo storeInfo;
	/**
	 * Store summary received from the launching Intent under "storeListData"; null if the caller
	 * sent none.
	 */
	FilmDetail storeListData;
	TextView merchantsView;
	TextView goodView;
	TextView restaurantView;
	TextView atmosphereView;

	ImageView storeImage;
	TextView nameView;
	TextView commPerView;
	TextView specialOfferView;
	TextView tasteView;
	TextView environmentView;
	TextView serviceView;
	TextView addressView;
	TextView telView;
	TextView busView;
	TextView timeView;
	String storeId;
	RatingBar ratingBar;
	TextView imageCountView;
	RelativeLayout imageCountLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.store_detail);

		initViews();
		// Created before the task starts, because onPostExecute sends its result message straight
		// to this handler.
		handler = new StoreDetailHandler(this);
		new StoreInfoTask().execute(new String[] { "getStoreInfo" });

	}

	/**
	 * Binds the views, attaches click listeners, then copies the passed store summary into the
	 * header views.
	 */
	private void initViews() {

		goodLayout = (LinearLayout) findViewById(R.id.good_layout);
		restaurantLayout = (LinearLayout) findViewById(R.id.restaurant_layout);
		atmosphereLayout = (LinearLayout) findViewById(R.id.atmosphere_layout);
		busLayout = (LinearLayout) findViewById(R.id.bus_layout);

		imageCountLayout = (RelativeLayout) findViewById(R.id.imgcount_layout);
		storeImage = (ImageView) findViewById(R.id.store_image);
		nameView = (TextView) findViewById(R.id.store_name);
		ratingBar = (RatingBar) findViewById(R.id.store_ratingbar);
		commPerView = (TextView) findViewById(R.id.comm_per);
		specialOfferView = (TextView) findViewById(R.id.zdka_info);
		tasteView = (TextView) findViewById(R.id.kouwei);
		environmentView = (TextView) findViewById(R.id.huanjing);
		serviceView = (TextView) findViewById(R.id.fuwu);
		addressView = (TextView) findViewById(R.id.address);
		imageCountView = (TextView) findViewById(R.id.store_imgcount);

		telView = (TextView) findViewById(R.id.tel);
		merchantsView = (TextView) findViewById(R.id.merchants);
		goodView = (TextView) findViewById(R.id.good);
		restaurantView = (TextView) findViewById(R.id.restaurant);
		atmosphereView = (TextView) findViewById(R.id.atmosphere);

		moreMerchantsButton = (ImageView) findViewById(R.id.more_merchants);
		moreGoodButton = (ImageView) findViewById(R.id.more_good);
		moreRestaurantButton = (ImageView) findViewById(R.id.more_restaurant);
		moreAtmosphereButton = (ImageView) findViewById(R.id.more_atmosphere);

		busView = (TextView) findViewById(R.id.bus);
		timeView = (TextView) findViewById(R.id.time);

		findViewById(R.id.back).setOnClickListener(this);
	
		findViewById(R.id.map_layout).setOnClickListener(this);

		findViewById(R.id.tel_layout).setOnClickListener(this);

		storeImage.setOnClickListener(this);

		// Keeps the launch Intent in the field; the phone case in onClick later overwrites this
		// same field with the dial Intent.
		intent = getIntent();

		storeListData = (FilmDetail) intent.getSerializableExtra("storeListData");
		if(storeListData!=null){

			// storeId and cityId are the keys StoreInfoTask sends to ApiParser.getStoreDetail.
			storeId = storeListData.getIntro();
			cityId = storeListData.getCategory();
			nameView.setText(storeListData.getFilmId());
			commPerView.setText(storeListData.getGenre());
			ratingBar.setRating(AppUtils.parseRating(storeListData
					.getEnName()));
			specialOfferView.setText(storeListData.getLanguage());
			addressView.setText(storeListData.getPosterUrl());
			telView.setText(storeListData.getScore());
			
			// The default store image is shown while loading, for an empty address and on failure;
			// results are cached in memory and on disc.
			imageOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.default_store_img)
			.showImageForEmptyUri(R.drawable.default_store_img)
			.showImageOnFail(R.drawable.default_store_img)
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.build();
			storeImage.setImageResource(R.drawable.default_store_img);
			// imageLoader is inherited, as this class does not declare it; getFilmName is used as
			// the image address.
			imageLoader.displayImage(storeListData.getFilmName(), storeImage, imageOptions);

		}else{
			// With no passed summary the ids fall back to empty strings, and the fetch still runs
			// with them.
			storeId = "";
			cityId = "";
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.back:
			finish();
			break;
		case R.id.map_layout:
			// An empty or missing getActors value makes the map row do nothing; otherwise the
			// whole summary goes to the map screen.
			if (storeListData == null || storeListData.getActors() == null
					|| storeListData.getActors().equals("")) {

			} else {
				Intent intent = new Intent(this, WxxyMapActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("storeListData", storeListData);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;

		case R.id.merchants_info:

			toggleExpand(merchantsView, moreMerchantsButton);

			break;
		case R.id.tel_layout:
			// The phone row acts only when getScore holds a non-empty number.
			if (storeListData == null || storeListData.getScore() == null
					|| storeListData.getScore().equals("")) {

			} else {

				if (useDialer) {
					// ACTION_DIAL opens the dialer with the number filled in and does not place
					// the call itself.
					Uri uri = Uri.parse("tel:" + storeListData.getScore());
					intent = new Intent(Intent.ACTION_DIAL, uri);
					startActivity(intent);
				} else {
					if (telList != null) {
						intent = new Intent(this, SelectTelActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("tellistData", telList);
						intent.putExtras(bundle);
						startActivity(intent);
					}
				}
			}

			break;

		case R.id.store_image:
			if (imageUrls == null || imageUrls.size() <= 0) {
			} else {
				Intent intent = new Intent(this, ImagePagerActivity.class);
				// The pager receives the list under this extra key; a local intent is used here,
				// so the field is left as it is.
				intent.putExtra("com.zenvivel.universalimageloader.IMAGES", imageUrls);
				startActivity(intent);
			}
			break;

		case R.id.good_info:
			toggleExpand(goodView, moreGoodButton);
			break;
		case R.id.restaurant_info:
			toggleExpand(restaurantView, moreRestaurantButton);
			break;
		case R.id.atmosphere_info:
			toggleExpand(atmosphereView, moreAtmosphereButton);
			break;
		}

	}

	/**
	 * Attaches a MaxLinesPreDrawListener to the text view's tree observer, handing it this
	 * activity and both views.
	 */
	void initExpandableText(TextView textView, ImageView imageView) {
		final ViewTreeObserver vto = textView.getViewTreeObserver();		
		vto.addOnPreDrawListener(new MaxLinesPreDrawListener(this,textView,imageView));
	}

	/**
	 * Each case sets the section's line limit from the shared expanded flag, flips the flag and
	 * swaps the arrow icon between up and down. Example: with expanded false, a tap on good sets
	 * maxGoodLines and the up icon; a following tap on restaurant sees true and collapses
	 * restaurant to 2 lines.
	 */
	private void toggleExpand(TextView textView, ImageView imageView) {
		DialogUtil.logMessage("isMaxLines", "isMaxLines:" + expanded);
		switch (textView.getId()) {
		case R.id.merchants:

			if (!expanded) {
				DialogUtil.logMessage("get_txt_more", "merchants:"
						+ merchantsView.getLineCount() + ",maxMerchants:"
						+ maxMerchantsLines);
				textView.setMaxLines(maxMerchantsLines);
				// postInvalidate queues a redraw of the view after its line limit changes.
				textView.postInvalidate();
				expanded = true;
				imageView.setBackgroundResource(R.drawable.up_icon);
			} else {
				textView.setMaxLines(collapsedLines);
				textView.postInvalidate();
				expanded = false;
				imageView.setBackgroundResource(R.drawable.down_icon);
			}

			break;
		case R.id.good:
			if (!expanded) {
				DialogUtil.logMessage("get_txt_more", "good:"
						+ goodView.getLineCount());
				textView.setMaxLines(maxGoodLines);
				textView.postInvalidate();
				expanded = true;
				imageView.setBackgroundResource(R.drawable.up_icon);
			} else {
				textView.setMaxLines(collapsedLines);
				textView.postInvalidate();
				expanded = false;
				imageView.setBackgroundResource(R.drawable.down_icon);
			}

			break;
		case R.id.restaurant:
			if (!expanded) {
				textView.setMaxLines(maxRestaurantLines);
				textView.postInvalidate();
				expanded = true;
				imageView.setBackgroundResource(R.drawable.up_icon);
			} else {
				textView.setMaxLines(collapsedLines);
				textView.postInvalidate();
				expanded = false;
				imageView.setBackgroundResource(R.drawable.down_icon);
			}

			break;
		case R.id.atmosphere:
			if (!expanded) {
				textView.setMaxLines(maxAtmosphereLines);
				textView.postInvalidate();
				expanded = true;
				imageView.setBackgroundResource(R.drawable.up_icon);
			} else {
				textView.setMaxLines(collapsedLines);
				textView.postInvalidate();
				expanded = false;
				imageView.setBackgroundResource(R.drawable.down_icon);
			}
			break;
		}

	}


	/**
	 * Raw AsyncTask: execute receives a String[] as its whole varargs array, so params arrives as
	 * that String[] and the cast in doInBackground holds.
	 */
	class StoreInfoTask extends AsyncTask {
		@Override
		protected Object doInBackground(Object... params) {

			return loadStoreInfo((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {

			onResult((String) result);
		}

		/**
		 * Maps the fetch to a state string: "mi_error" for a null result, "state_StoreInfo"
		 * otherwise, and "" for any command other than "getStoreInfo".
		 */
		protected String loadStoreInfo(String... param) {
			String state = "";
			if (param[0].equals("getStoreInfo")) {

				// Runs off the main thread and stores the result in the activity field for the
				// handler side to read.
				storeInfo = ApiParser.getStoreDetail(storeId,cityId);
				if (storeInfo == null) {
					state = "mi_error";
				} else {
					state = "state_StoreInfo";
				}

			}

			return state;
		}

		/**
		 * Runs on the main thread from onPostExecute and turns the state into a handler message:
		 * 510 on success, -1 on error; an empty state sends nothing.
		 */
		protected void onResult(String state) {

			super.onPostExecute(state);
			if (state.equals("state_StoreInfo")) {
				Message message = Message.obtain();
				message.what = 510;

				handler.sendMessage(message);
			} else if (state.equals("mi_error")) {
				Message message = Message.obtain();
				message.what = -1;
				handler.sendMessage(message);

			}
		}
	}


}
