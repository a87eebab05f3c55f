/*
 * Shows a wifi venue's details. initViews fills the name, address, phone and cover image from the
 * MemberInfo passed as wifiListData and wires up the click handlers. WifiInfoTask then fetches the
 * full record by its id in the background and stores it in wifiInfo. On success it posts message
 * 511 to the WifiDetailHandler, and on failure it posts -1. onClick sends taps to closing the
 * screen, the map, dialing, the image pager, or toggleExpand, which switches a description between
 * its full and collapsed line counts.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvivel.android.ImagePagerActivity;
import com.zenvivel.common.BaseActivity;
import com.zenvivel.common.DialogUtil;
import com.telbetro.api.ApiParser;
import com.telbetro.cinema.FilmDetail;
import com.telbetro.cinema.MemberInfo;

import java.util.ArrayList;

public class WifiDetailActivity extends BaseActivity implements View.OnClickListener {

	ArrayList imageUrls;
	Handler handler;
	TextView wifiName, address, tel, imgCount, merchants, good, restaurant, atmosphere,
			bus, time;
	ImageView wifiImage, moreMerchants, moreGood, moreRestaurant, moreAtmosphere;
	MemberInfo wifiListData;
	DisplayImageOptions displayOptions;
	/**
	 * Full line count for each section, used as the expanded maxLines by toggleExpand.
	 */
	int maxLinesGood, maxLinesMerchants, maxLinesRestaurant, maxLinesAtmosphere;
	boolean merchantsFlag = false, goodFlag = false, restaurantFlag = false,
			atmosphereFlag = false;
	/**
	 * Collapsed height in lines for every description section.
	 */
	int defaultMaxLines = 6;
	/**
	 * One flag shared by all four sections. toggleExpand reads it to decide whether the next tap
	 * expands or collapses, whichever section is tapped.
	 */
	private boolean expanded = false;

	MemberInfo wifiInfo;
	Intent intent;
	String wifiId;
	RelativeLayout imgCountLayout;

	/**
	 * While true, the phone row opens the dialer directly; when false, it opens SelectTelActivity
	 * with telList.
	 */
	boolean useSystemDialer = true;
	ArrayList telList = new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wifi_detail);
		initViews();

		// Assigned before the task starts, so the message sent from onPostExecute finds it.
		handler = new WifiDetailHandler(this);

		new WifiInfoTask().execute(new String[]{"getWifiInfo"});
	}

	private void initViews() {
		imgCountLayout = (RelativeLayout) findViewById(R.id.imgcount_layout);
		wifiImage = (ImageView) findViewById(R.id.wifi_image);
		wifiName = (TextView) findViewById(R.id.wifi_name);
		address = (TextView) findViewById(R.id.address);
		tel = (TextView) findViewById(R.id.tel);
		imgCount = (TextView) findViewById(R.id.wifi_imgcount);
		merchants = (TextView) findViewById(R.id.merchants);

		good = (TextView) findViewById(R.id.good);
		restaurant = (TextView) findViewById(R.id.restaurant);
		atmosphere = (TextView) findViewById(R.id.atmosphere);
		moreMerchants = (ImageView) findViewById(R.id.more_merchants);
		moreGood = (ImageView) findViewById(R.id.more_good);
		moreRestaurant = (ImageView) findViewById(R.id.more_restaurant);
		moreAtmosphere = (ImageView) findViewById(R.id.more_atmosphere);

		bus = (TextView) findViewById(R.id.bus);
		time = (TextView) findViewById(R.id.time);

		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.map_layout).setOnClickListener(this);
		findViewById(R.id.tel_layout).setOnClickListener(this);
		wifiImage.setOnClickListener(this);

		intent = getIntent();
		wifiListData = (MemberInfo) intent.getSerializableExtra("wifiListData");

		// The MemberInfo fields carry venue data here: nickname is the name, city the address,
		// birthday the phone, and gender the cover image URL.
		if (wifiListData != null) {
			wifiId = wifiListData.getUserId();
			wifiName.setText(wifiListData.getNickname());
			address.setText(wifiListData.getCity());
			tel.setText(wifiListData.getBirthday());
			
			displayOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.default_wxxy_img)
			.showImageForEmptyUri(R.drawable.default_wxxy_img)
			.showImageOnFail(R.drawable.default_wxxy_img)
			.cacheInMemory(true).cacheOnDisc(true)
			.build();
			wifiImage.setImageResource(R.drawable.default_store_img);
			DialogUtil.logMessage("dfsfs", "WifiListData.getCoverpath()="+wifiListData.getGender());
			// The default store image shows until the loader replaces it; displayOptions sets its
			// own placeholder for the loading, empty and failed cases.
			imageLoader.displayImage(wifiListData.getGender(), wifiImage, displayOptions);
		} else {
			// With no extra, the id is an empty string and the detail fetch still runs with it.
			wifiId = "";
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.map_layout:
				// Opens the map only when the level field is non-empty. Level, points and nickname
				// are copied into a FilmDetail's actors, releaseDate and filmId and sent as
				// storeListData.
				if(wifiListData!=null&&wifiListData.getLevel()!=null&&!wifiListData.getLevel().equals("")){
					Intent inthread = new Intent(WifiDetailActivity.this, WxxyMapActivity.class);
					Bundle bun = new Bundle();
					FilmDetail films=new FilmDetail();
					films.setActors(wifiListData.getLevel());
					films.setReleaseDate(wifiListData.getPoints());
					films.setFilmId(wifiListData.getNickname());
					bun.putSerializable("storeListData", films);
					inthread.putExtras(bun);
					startActivity(inthread);
				}
				break;
			case R.id.merchants_info:

				toggleExpand(merchants, moreMerchants);
				break;
			case R.id.tel_layout:
				// Reads the fetched wifiInfo rather than the intent's data, so the row does
				// nothing until WifiInfoTask has succeeded and the record has a non-empty phone.
				if(wifiInfo!=null&&wifiInfo.getBirthday()!=null&&!wifiInfo.getBirthday().equals("")){
				if (useSystemDialer) {
					Uri uri = Uri.parse("tel:" + wifiInfo.getBirthday());
					intent = new Intent(Intent.ACTION_DIAL, uri);
					startActivity(intent);  
				} else {
					if (telList != null) {
						intent = new Intent(WifiDetailActivity.this, SelectTelActivity.class);
						Bundle bun = new Bundle();
						bun.putSerializable("tellistData", telList);
						intent.putExtras(bun);
						startActivity(intent);
					}
				}
				}
				break;
			case R.id.good_info:

				toggleExpand(good, moreGood);
				break;
			case R.id.restaurant_info:

				toggleExpand(restaurant, moreRestaurant);
				break;
			case R.id.atmosphere_info:

				toggleExpand(atmosphere, moreAtmosphere);
				break;
			case R.id.wifi_image:
				// Opens the pager only when imageUrls holds at least one URL.
				if (imageUrls != null && imageUrls.size() > 0) {
					Intent intent = new Intent(this, ImagePagerActivity.class);
					intent.putExtra("com.zenvivel.universalimageloader.IMAGES", imageUrls);
					startActivity(intent);
				}
				break;
			default:
				break;

		}

	}

	/**
	 * Attaches a DescriptionPreDrawListener to the text view's tree observer, given this activity,
	 * the text view and its arrow icon.
	 */
	void setExpandable(TextView textview, ImageView image) {
		ViewTreeObserver viewTreeObserver = textview.getViewTreeObserver();
		viewTreeObserver.addOnPreDrawListener(new DescriptionPreDrawListener(
			this, textview, image));
	}

	/**
	 * Expanding sets the section's stored full line count and the up icon; collapsing sets
	 * defaultMaxLines and the down icon. Example: with maxLinesGood at 10 and expanded false, a
	 * tap on good shows 10 lines and sets expanded. The next tap on any section then collapses
	 * that section to 6 lines.
	 */
	private void toggleExpand(TextView textview, ImageView image) {
		DialogUtil.logMessage("isMaxLines", "isMaxLines:" + expanded);
		switch (textview.getId()) {
			case R.id.merchants:
				if (!expanded) {
					DialogUtil.logMessage("get_txt_more", "merchants:" + merchants.getLineCount()
							+ ",maxMerchants:" + maxLinesMerchants);
					textview.setMaxLines(maxLinesMerchants);
					textview.postInvalidate();
					expanded = true;
					image.setBackgroundResource(R.drawable.up_icon);

				} else {
					textview.setMaxLines(defaultMaxLines);
					textview.postInvalidate();
					expanded = false;
					image.setBackgroundResource(R.drawable.down_icon);
				}

				break;
			case R.id.good:
				if (!expanded) {
					DialogUtil.logMessage("get_txt_more", "good:" + good.getLineCount());
					textview.setMaxLines(maxLinesGood);
					textview.postInvalidate();
					expanded = true;
					image.setBackgroundResource(R.drawable.up_icon);

				} else {
					textview.setMaxLines(defaultMaxLines);
					textview.postInvalidate();
					expanded = false;
					image.setBackgroundResource(R.drawable.down_icon);
				}
				break;
			case R.id.restaurant:
				if (!expanded) {
					textview.setMaxLines(maxLinesRestaurant);
					textview.postInvalidate();
					expanded = true;
					image.setBackgroundResource(R.drawable.up_icon);

				} else {
					textview.setMaxLines(defaultMaxLines);
					textview.postInvalidate();
					expanded = false;
					image.setBackgroundResource(R.drawable.down_icon);
				}
				break;
			case R.id.atmosphere:
				if (!expanded) {
					textview.setMaxLines(maxLinesAtmosphere);
					textview.postInvalidate();
					expanded = true;
					image.setBackgroundResource(R.drawable.up_icon);

				} else {
					textview.setMaxLines(defaultMaxLines);
					textview.postInvalidate();
					expanded = false;
					image.setBackgroundResource(R.drawable.down_icon);
				}
				break;
			default:
				break;

		}
	}

	class WifiInfoTask extends AsyncTask {

		@Override
		protected Object doInBackground(Object... arg) {
			return runRequest((String[]) arg);
		}

		// UI界面更新任务
		@Override
		protected void onPostExecute(Object result) {
			handleResult((String) result);
		}

		/**
		 * Runs on the worker thread and assigns wifiInfo there; any other command returns an empty
		 * string.
		 */
		protected String runRequest(String... params) {
			String ret = "";
			if (params[0].equals("getWifiInfo")) {

				wifiInfo = ApiParser.getWifiShopDetail(wifiId);
				ret = (wifiInfo != null) ? "state_WifiInfo" : "mi_error";
			}
			return ret;
		}

		protected void handleResult(String result) {

			super.onPostExecute(result);
			// Success posts 511 and mi_error posts -1; an empty result from an unknown command
			// posts nothing.
			if (result.equals("state_WifiInfo")) {

				Message msg = Message.obtain();
				msg.what = 511;
				handler.sendMessage(msg);

			} else if (result.equals("mi_error")) {
				Message msg = Message.obtain();
				msg.what = -1;
				handler.sendMessage(msg);
			}
		}
	}

}
