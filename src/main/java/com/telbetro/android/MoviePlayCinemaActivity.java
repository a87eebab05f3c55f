/*
 * Shows the cinemas screening one movie, whose id arrives in the "movieid" intent extra. onCreate
 * wires the views and calls loadData, which either starts a FetchCinemasTask behind a progress
 * dialog or, with no usable network, shows the no-data layout. The task fills the shared cinemas
 * list on a background thread. Then, on the main thread, it posts message 36 or 37 to the handler
 * built in onCreate.
 */
package com.telbetro.android;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvivel.common.BaseActivity;
import com.zenvivel.common.DialogUtil;
import com.zenvivel.frame.MyApplication;
import com.telbetro.cinema.ShowtimeFetcher;
import com.ralrano.android.util.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class MoviePlayCinemaActivity extends BaseActivity {

	private ProgressDialog progressDialog = null;
	private Handler handler;
	RelativeLayout noDataLayout;
	public TextView movieNameView;
	private FetchCinemasTask loadTask;
	/**
	 * Starts empty; getStringExtra returns null when the intent lacks the extra, so the field can
	 * become null in onCreate.
	 */
	String movieId = "";
	/**
	 * Raw list of HashMap rows, written by the background task and read after it finishes; rows
	 * are looked up by their "cname" key.
	 */
	ArrayList cinemas;
	ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.initPage(savedInstanceState, getClass().getName());
		setContentView(R.layout.movie_play_cinema);
		MyApplication.getInstance().addActivity(this);
		movieId = getIntent().getStringExtra("movieid");
		noDataLayout = (RelativeLayout) findViewById(R.id.nodataId);
		noDataLayout.setOnClickListener(new MoviePlayCinemaClickListener(this));
		movieNameView = (TextView) findViewById(R.id.movieName);

		loadData();

		findViewById(R.id.button_back).setOnClickListener(
				new MoviePlayCinemaFinishListener(this));

		handler = new MoviePlayCinemaHandler(this);

	}

	/**
	 * Toggles between the list area and the no-data layout according to the network check; with no
	 * network no task starts and the toast is the only feedback.
	 */
	void loadData() {
		if (isNetworkAvailable(this)) {
			progressDialog = DialogUtil.showProgressDialog(this, null,
					"数据加载中....", false, true);
			loadTask = new FetchCinemasTask();
			loadTask.execute(new String[] { "playCineam" });
			noDataLayout.setVisibility(View.GONE);
			findViewById(R.id.moviePlayCinema).setVisibility(View.VISIBLE);
		} else {
			UiUtils.showToast(this, "通信失败,请检查网络!", Toast.LENGTH_LONG);
			noDataLayout.setVisibility(View.VISIBLE);
			findViewById(R.id.moviePlayCinema).setVisibility(View.GONE);
		}
	}

	/**
	 * Returns false for a null context or when there is no active network; otherwise returns the
	 * active network's availability flag.
	 */
	public boolean isNetworkAvailable(final Context context) {
		if (context != null) {
			final ConnectivityManager manager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			final NetworkInfo networkinfo = manager.getActiveNetworkInfo();
			if (networkinfo != null) {
				return networkinfo.isAvailable();
			}
		}
		return false;
	}

	/**
	 * Nulling the field makes repeat calls no-ops; any exception thrown by dismiss is printed and
	 * swallowed.
	 */
	void dismissProgressDialog() {
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The String[] action passed to execute arrives as params, and the String result reaches
	 * handleResult on the main thread.
	 */
	private class FetchCinemasTask extends AsyncTask {
		@Override
		protected Object doInBackground(Object... params) {
			return fetchCinemas((String[]) params);
		};

		@Override
		protected void onPostExecute(Object result) {
			handleResult((String) result);
		};

		protected String fetchCinemas(String... params) {

			String retValue = "";

			// Any other action string leaves retValue empty, so handleResult posts no message.
			if (params[0].equals("playCineam")) {
				ShowtimeFetcher f = new ShowtimeFetcher(
						MoviePlayCinemaActivity.this);
				cinemas = f
						.loadShowtimes(
								movieId,
								"http://api.ticketing.example/chepiao/movie/mtime.php?act=appoint");
				// A null or empty list maps to the error result.
				if (cinemas != null && cinemas.size() > 0) {
					String str = (String) ((HashMap) cinemas.get(0))
							.get("cname");
					// Drops later rows whose cname equals the first row's; i-- re-checks the slot
					// that the removal shifted into. Example: names A, B, A, A become A, B, while
					// a repeated B would be kept.
					for (int i = 1; i < cinemas.size(); i++) {
						if (str.equals(((HashMap) cinemas.get(i)).get("cname"))) {
							cinemas.remove(i);
							i--;
						}
					}
					retValue = "playCinema_ok";
				} else {
					retValue = "playCinema_error";
				}
			}

			return retValue;
		}

		protected void handleResult(String result) {

			super.onPostExecute(result);
			// 36 signals a non-empty list, 37 a null or empty one.
			if (result.equals("playCinema_ok")) {
				Message msg = Message.obtain();
				msg.what = 36;
				handler.sendMessage(msg);

			} else if (result.equals("playCinema_error")) {
				Message msg = Message.obtain();
				msg.what = 37;
				handler.sendMessage(msg);
			}
		}
	};

}
