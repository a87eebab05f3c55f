/*
 * Lists the items a user has marked as favorites. onCreate shows a progress dialog and starts
 * FavListTask with the uid from the launching intent. The task fetches the list into favList on a
 * background thread and reports a status, which handleResult turns into a Message code for
 * messageHandler. FavAdapter reads favList directly and binds each LinkRecord to a recycled row
 * through a ViewHolder, loading thumbnails with one shared ImageDownloader.
 */
package com.ralrano.android;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import com.lorrelia.android.api.ApiJsonParser;
import com.ralrano.android.util.CommonUtils;
import com.ralrano.android.util.ImageLoader;
import com.ralrano.imagecache2.ImageDownloader;
import com.ralrano.model.KeyRecord;
import com.ralrano.model.LinkRecord;

/**
 * 关注列表显示页面
 */
public class MyFavActivity extends BaseActivity {
	private TextView topBarView;
	private ImageView backButton;
	ListView listView;
	private Intent intent;
	private ProgressDialog progressDialog = null;
	String uid;
	/**
	 * Raw list of LinkRecord items that FavListTask writes off the main thread and FavAdapter
	 * reads; it stays null until a fetch succeeds.
	 */
	ArrayList favList;
	KeyRecord tuanDetail;
	FavAdapter adapter;
	LayoutInflater inflater;
	FavListTask favTask;
	ImageDownloader imageLoader;
	Handler messageHandler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.fav_list);
		MyApplication.getInstance().registerActivity(this);

		backButton = (ImageView) findViewById(R.id.back);
		topBarView = (TextView) findViewById(R.id.topbar);
		topBarView.setText(R.string.settings_title_favorite);
		backButton.setOnClickListener(new FavCloseListener(this));
		
		// Clears any earlier dialog before a new one is shown, so only one is referenced.
		dismissProgress();
		progressDialog = CommonUtils.showProgressDialog(this, null, "", false, true);
		listView = (ListView) findViewById(R.id.fav_list);
		inflater = getLayoutInflater();
		intent = getIntent();
		uid = intent.getStringExtra("uid");
		favTask = new FavListTask();
		favTask.execute(new String[] { "initFavList", uid });
		// Created after the task starts; results still find it because onPostExecute runs on the
		// main thread only after onCreate returns.
		messageHandler = new FavActivityHandler(this);
	}

	
	class FavListTask extends AsyncTask<Object, Object, Object> {
		protected Object doInBackground(Object... params) {
			return runRequest((String[]) params);
		}

		protected void onPostExecute(Object result) {
			handleResult((String) result);
		}

		protected String runRequest(String... args) {
			String state = "";
			// initFavList fetches the list for the uid in args[1], and an empty first argument
			// fetches one item by the id in args[1]; any other value yields "" and no message.
			if (args[0].equals("initFavList")) {
					favList = ApiJsonParser.getMyTuanByFav(args[1]);
				if (favList != null) {
						state = "state_tuanList";
				} else {
					state = "mi_error";
				}
			}else if (args[0].equals("")) {
				tuanDetail = ApiJsonParser.getTuanByTid(args[1]);
				if (tuanDetail != null) {
						state = "state_tuanDetail";
				} else {
					state = "mi_error";
				}
			}
			return state;
		}

		protected void handleResult(String res) {
			super.onPostExecute(res);
			/*
			 * 这里的res是从runRequest 中的state返回回来的
			 * res,就是一个String.
			 */
			if (res.equals("state_tuanList")) {
				// The codes are 10 for a loaded list, 11 for a loaded detail, and -100 when the
				// API returned null.
				Message msg = Message.obtain();
				msg.what = 10;
				messageHandler.sendMessage(msg);
			}else if (res.equals("state_tuanDetail")) {
				Message msg = Message.obtain();
				msg.what = 11;
				messageHandler.sendMessage(msg);
			} else if (res.equals("mi_error")) {
				Message msg = Message.obtain();
				msg.what = -100;
				messageHandler.sendMessage(msg);
			}
		}
	}

	public class FavAdapter extends BaseAdapter {
		final MyFavActivity activity = MyFavActivity.this;
		ImageLoader helper = new ImageLoader();

		public int getCount() {
			// Returns 0 while favList is null, so no rows show before the fetch completes.
			return favList == null ? 0 : favList.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) { 
			ViewHolder holder;
			// A row is inflated only when there is no view to recycle; its child views are cached
			// in a ViewHolder tag, so rebinding skips the lookups.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.deal_list_item2, null);
				holder = new ViewHolder();
				holder.thumbnail = (ImageView) convertView.findViewById(R.id.list_dealinfo_image);
				holder.titleView = (TextView) convertView.findViewById(R.id.list_title);
				holder.boughtView = (TextView) convertView.findViewById(R.id.list_bought);
				holder.detailView = (TextView) convertView.findViewById(R.id.list_detail);
				holder.priceView = (TextView) convertView.findViewById(R.id.list_price);
				holder.newBadge = (ImageView) convertView.findViewById(R.id.deal_isnew);
				holder.regularPriceView = (TextView) convertView.findViewById(R.id.list_regular_price);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// For a position past the end of the list, the row is returned without rebinding.
			if (favList.size() > position) {
				// Concatenating with "" turns a null image slot into the text "null" rather than
				// passing null.
				String imgUrl = "" + ((LinkRecord) favList.get(position)).getSlot3();
				holder.thumbnail.setTag(imgUrl);
				// Created on the first bound row and reused for every later row.
				if (imageLoader == null) {
					imageLoader = new ImageDownloader();
				}
				// The placeholder is set before loading so that a recycled row does not keep the
				// previous item's picture while the new one downloads.
				holder.thumbnail.setImageResource(R.drawable.list_thumbnail_loading);
				imageLoader.loadImage(imgUrl, holder.thumbnail, "cache/zdtImg", MyFavActivity.this, new FavImageCallback(this));
				holder.titleView.setText(((LinkRecord) favList.get(position)).getSlot2());
				holder.boughtView.setText(((LinkRecord) favList.get(position)).getSlot7());
				holder.detailView.setText(((LinkRecord) favList.get(position)).getSlot4());
				holder.priceView.setText( ((LinkRecord) favList.get(position)).getSlot5());
				String regularPriceString = ((LinkRecord) favList.get(position)).getSlot6() + "";
				holder.regularPriceView.getPaint().setFlags( Paint.STRIKE_THRU_TEXT_FLAG );
				holder.regularPriceView.setText(regularPriceString);
				// A slot 9 value of "5" shows the badge; the else is needed because a recycled row
				// may still show it from an earlier item.
				if (((LinkRecord) favList.get(position)).getSlot9().equals("5")) {
					holder.newBadge.setVisibility(View.VISIBLE);
				} else {
					holder.newBadge.setVisibility(View.GONE);
				}
				// A new listener on each bind carries the current position, since a recycled view
				// may have held another one.
				convertView.setOnClickListener(new FavItemClickListener(this, position));
			}
			return convertView;
		}
	}

	static class ViewHolder {
		ImageView thumbnail;
		TextView titleView, boughtView, detailView, priceView, regularPriceView;
		ImageView newBadge;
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


	public void onResume() {
		super.onResume();
		try {
			// onResume also follows onCreate, so the dialog shown there is dismissed when the
			// screen first comes to the foreground, and again on each return.
			dismissProgress();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
