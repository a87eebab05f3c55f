/*
 * Shows a pull-down list of ThreadItem entries fetched for the user whose uid is saved in the
 * "loginInfo" preferences. onCreate sets the title, the back and post buttons, the tappable
 * no-data layout and the pull listener, then calls initList. initList runs FactListTask to fetch
 * the first batch. The task stores the result in factList and posts message 13, or -1 when the
 * fetch returns null, to the handler. refreshList and loadMore run their runnables on new threads
 * with whatever handler the caller passes in.
 */
package com.telbetro.android;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvivel.model.ThreadItem;
import com.zenvivel.common.BaseActivity;
import com.zenvivel.frame.RemoteDataParser;
import com.zenvivel.views.PullDownView;
import com.zenvivel.views.ScrollOverListView;
import com.telbetro.views.FactListAdapter;

import java.util.ArrayList;

public class MyHomeFactActivity extends BaseActivity {

	DisplayImageOptions displayOptions;
	private TextView titleText;
	ImageView noDataImage;
	ArrayList<ThreadItem> factList, factItems;
	RelativeLayout noDataLayout;
	private Handler handler;
	private FactListTask listTask;
	private ImageButton factButton;

	ScrollOverListView listView;
	PullDownView pullDownView;
	FactListAdapter factAdapter;
	SharedPreferences prefs;

	private ImageView backButton;
	/**
	 * currentPage and loadMode start at 1 and 0; startId is passed as the last argument of the
	 * first fetch.
	 */
	int currentPage = 1, loadMode = 0;
	String startId = "1";

	ProgressDialog progressDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.initPage(savedInstanceState, getClass().getName());

		setContentView(R.layout.myfact_list);

		backButton = (ImageView) findViewById(R.id.back);
		backButton.setVisibility(View.VISIBLE);
		titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText(R.string.myhome_fact);
		backButton.setOnClickListener(new MyHomeFactFinishListener(this));

		prefs = getSharedPreferences("threadInfo", Context.MODE_PRIVATE);

		displayOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.vater_big)
				.showImageForEmptyUri(R.drawable.vater_big)
				.showImageOnFail(R.drawable.vater_big).cacheInMemory(true)
				.cacheOnDisc(true).build();

		noDataImage = (ImageView) findViewById(R.id.nodata_imageid);
		noDataLayout = (RelativeLayout) findViewById(R.id.nodataid);
		noDataLayout.setOnClickListener(new MyHomeFactRefreshListener(this));
		pullDownView = (PullDownView) findViewById(R.id.pulldownview);

		factButton = (ImageButton) findViewById(R.id.fact_btn);
		factButton.setOnClickListener(new MyHomeFactBaoliaoListener(this));

		pullDownView.enableAutoFetchMore(true, 0);

		listView = pullDownView.getListView();
		listView.setDivider(null);

		// Created before initList starts the task, whose completion posts to it.
		handler = new MyHomeFactHandler(this);

		initList();

		pullDownView
				.setOnPullDownListener(new MyHomeFactPullListener(this));
	}

	/**
	 * Nulling the field makes repeat calls no-ops; exceptions from dismiss are printed, not
	 * thrown.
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
	 * Each call starts a new thread; the runnable gets this activity and the handler, so results
	 * go to the handler the caller supplies.
	 */
	final void refreshList(final Handler handler) {
		new Thread(new MyHomeFactLoadRunnable(this, handler)).start();
	}

	final void loadMore(final Handler handler) {
		new Thread(new MyHomeFactPageRunnable(this, handler)).start();
	}

	/**
	 * Runs with no network check and no progress dialog.
	 */
	void initList() {
		listTask = new FactListTask();
		listTask.execute(new String[] { "initthreadList" });
	}

	class FactListTask extends AsyncTask {
		@Override
		protected Object doInBackground(Object... params) {
			return fetchThreadList((String[]) params);
		};

		@Override
		protected void onPostExecute(Object result) {
			handleResult((String) result);
		};

		protected String fetchThreadList(String... params) {

			String retValue = "";
			// Any other action string returns empty, and handleResult then posts nothing.
			if (params[0].equals("initthreadList")) {
				SharedPreferences loginSettings = getSharedPreferences(
						"loginInfo", Context.MODE_PRIVATE);
				// A missing uid is sent as the empty string.
				String uid = loginSettings.getString("uid", "");
				factList = RemoteDataParser.parseForumBaoLiaoList(uid, "2",
						"17", "", startId);
				// Only null counts as failure; an empty list still reports success.
				if (factList != null) {
					retValue = "state_threadLists";
				} else
					retValue = "mi_error";
			}
			return retValue;
		}

		protected void handleResult(String result) {
			super.onPostExecute(result);
			// 13 for a fetched list, -1 for a null one.
			if (result.equals("state_threadLists")) {
				Message msg = Message.obtain();
				msg.what = 13;
				handler.sendMessage(msg);

			} else if (result.equals("mi_error")) {
				Message msg = Message.obtain();
				msg.what = -1;
				handler.sendMessage(msg);

			}
		}
	};

}
