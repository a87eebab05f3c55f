/*
 * Lists the threads tied to one user id, either those started or those replied to, as chosen by
 * the "uid" and "type" extras. onCreate fixes the title from the type and wires the pull-down list
 * to ThreadListAdapter. It then calls initList, which loads on a new thread with a fresh
 * MyThreadHandler. The adapter reads the shared threads field directly. It colours each title by
 * checking the thread ids stored in the "threadInfo" preferences.
 */
package com.telbetro.android;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvivel.model.ThreadItem;
import com.zenvivel.common.BaseActivity;
import com.zenvivel.views.PullDownView;
import com.zenvivel.views.ScrollOverListView;

import java.util.ArrayList;

public class MyThreadActivity extends BaseActivity {

	ArrayList<ThreadItem> threads, pagedThreads;
	private LayoutInflater inflater;
	String threadType, userId;
	RelativeLayout noDataLayout, myNoPostLayout, emptyLayout;
	FrameLayout listLayout;
	private TextView titleText;
	ThreadListAdapter threadAdapter;
	PullDownView pullDownView;
	ScrollOverListView listView;

	ArrayList filteredThreads = null;
	ProgressDialog progressDialog = null;
	int page = 1;
	String pageParam = "1";
	int loadMode = 0;

	private SharedPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wxxy_mythread_layout);

		prefs = this.getSharedPreferences("threadInfo", Context.MODE_PRIVATE);

		// The intent must carry extras: getExtras returns null otherwise and the next line would
		// throw.
		Bundle mBundle = getIntent().getExtras();
		userId = mBundle.getString("uid");
		threadType = mBundle.getString("type");

		titleText = (TextView) findViewById(R.id.title_text);

		// A type other than "thread" or "reply", or none at all, keeps the layout's own title
		// text.
		if (threadType != null && threadType.equals("thread")) {
			titleText.setText(getResources().getString(
					R.string.myhome_sendthread));
		} else if (threadType != null && threadType.equals("reply")) {
			titleText.setText(getResources()
					.getString(R.string.myhome_replythread));
		}

		findViewById(R.id.back).setOnClickListener(
				new MyThreadFinishListener(this));

		inflater = this.getLayoutInflater();

		pullDownView = (PullDownView) findViewById(R.id.pulldownview);
		pullDownView.enableAutoFetchMore(true, 0);
		listView = pullDownView.getListView();
		threadAdapter = new ThreadListAdapter();
		listView.setDivider(getResources().getDrawable(
				R.drawable.list_divider_line));
		listView.setAdapter(threadAdapter);

		listLayout = (FrameLayout) findViewById(R.id.list_layout);

		noDataLayout = (RelativeLayout) findViewById(R.id.no_data);
		myNoPostLayout = (RelativeLayout) findViewById(R.id.my_no_post);
		emptyLayout = (RelativeLayout) findViewById(R.id.nodataid);
		emptyLayout.setOnClickListener(new MyThreadRefreshListener(this));
		initList();

		pullDownView.setOnPullDownListener(new MyThreadPullListener(this));
	}

	/**
	 * Each initial load gets its own handler instance.
	 */
	void initList() {
		refreshList(new MyThreadHandler(this));
	}

	/**
	 * Loading always runs off the main thread; the runnable receives this activity and the
	 * handler.
	 */
	final void refreshList(final Handler handler) {
		new Thread(new MyThreadLoadRunnable(this, handler)).start();
	}

	final void loadMore(final Handler handler) {
		new Thread(new ThreadListLoader(this, handler)).start();
	}

	/**
	 * Nulling the field makes repeat calls no-ops; exceptions from dismiss are printed, not
	 * thrown.
	 */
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

	/**
	 * Backed directly by the activity's threads field, so the adapter shows whatever list is
	 * currently assigned there.
	 */
	public class ThreadListAdapter extends BaseAdapter {
		final MyThreadActivity activity = MyThreadActivity.this;
		@Override
		public int getCount() {
			// A null list counts as empty.
			return threads == null ? 0 : threads.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the ThreadItem.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			// Recycled views are reused as they come; only a missing view triggers inflation.
			if (view == null) {
				view = inflater.inflate(R.layout.forum_threadlist_item, null);
			}

			// getCount is 0 for a null or empty list, so the placeholder branch below runs only if
			// threads is emptied after the count was read.
			if (threads != null && threads.size() != 0) {
				TextView titleView = ((TextView) view.findViewById(R.id.hotlist));
				TextView replyView = ((TextView) view.findViewById(R.id.index_reply));
				TextView authorView = ((TextView) view.findViewById(R.id.index_author));
				TextView timeView = ((TextView) view.findViewById(R.id.index_time));

				// For a position past the list end the row keeps whatever text it already had.
				if (threads.size() > position) {
					titleView.setText(((ThreadItem) threads.get(position))
							.getTitle());
					replyView
							.setText(((ThreadItem) threads.get(position))
									.getReplyCount());
					authorView.setText(((ThreadItem) threads.get(position))
							.getAuthor());
					timeView.setText(((ThreadItem) threads.get(position))
							.getTime());
					// Reset to the unread colour first, since a recycled row may still carry the
					// read colour.
					titleView.setTextColor(getResources().getColor(
							R.color.color_bind));
					// threads already opened are shown in the "read" colour
					int totalCount = prefs.getInt("count", 0);
					// Scans keys tid_0 to tid_(count-1); with count 3 it checks tid_0, tid_1 and
					// tid_2 and stops at the first match, so each row costs up to count preference
					// reads.
					for (int i = 0; i < totalCount; i++) {
						if (prefs.getString("tid_" + i, "").equals(
								((ThreadItem) threads.get(position)).getTid())) {
							titleView.setTextColor(getResources().getColor(
									R.color.readedcolor));
							break;
						}
					}
				}
				// The listener is given the adapter, the row position and the title view.
				view.setOnClickListener(new ThreadItemClickListener(this,
						position, titleView));
			} else {
				// The placeholder layout is inflated anew each time and gets no click listener.
				view = inflater.inflate(R.layout.null_value, null);
			}
			return view;
		}
	};

}
