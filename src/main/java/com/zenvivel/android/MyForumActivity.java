package com.zenvivel.android;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvivel.common.BaseActivity;
import com.zenvivel.common.DialogUtil;
import com.zenvivel.frame.JsonProcessor;
import com.zenvivel.model.FavResult;
import com.zenvivel.model.ThreadItem;
import com.telbetro.android.R;

import java.util.ArrayList;

/**
 * 我的版块: the favourite sections of the logged-in user, the "myforum" tab of ForumTabActivity.
 * A long press shows the delete buttons; the last row switches to the forum tab to add sections.
 */
public class MyForumActivity extends BaseActivity {

	ListView listView;
	ArrayList<ThreadItem> items;
	MyForumAdapter adapter;
	boolean deleteMode = false;
	Handler cancelHandler;
	FavResult messageHelper;
	SharedPreferences loginPrefs;
	SharedPreferences myFavPrefs;
	String uid;

	private LayoutInflater inflater;
	private ProgressDialog progressDialog;
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_forum);
		inflater = getLayoutInflater();
		listView = (ListView) findViewById(R.id.myforum_list);
		adapter = new MyForumAdapter();
		listView.setAdapter(adapter);
		handler = new MyForumHandler(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloaded each time the tab is shown, so sections added in the forum tab appear.
		loginPrefs = getSharedPreferences("loginInfo", MODE_PRIVATE);
		uid = loginPrefs.getString("uid", "");
		progressDialog = DialogUtil.showProgressDialog(getParent() != null ? getParent() : this,
				null, "数据加载中....", false, true);
		new MyForumLoadTask().execute(new String[] { "getmyfav" });
	}

	void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	void refreshList() {
		adapter.notifyDataSetChanged();
	}

	/** Loads the favourite sections; 19 loaded, 20 empty, -1 network error. */
	private class MyForumLoadTask extends AsyncTask<String, Void, ArrayList> {
		@Override
		protected ArrayList doInBackground(String... params) {
			return JsonProcessor.getMyFavList("forum", null, null, uid, "1");
		}

		@Override
		protected void onPostExecute(ArrayList list) {
			Message msg = Message.obtain();
			if (list == null) {
				msg.what = -1;
			} else if (list.size() == 0) {
				msg.what = 20;
			} else {
				items = new ArrayList<ThreadItem>();
				for (Object o : list) {
					ThreadItem item = (ThreadItem) o;
					// The favourite's id is the section's fid.
					item.setFid(item.getTid());
					items.add(item);
				}
				msg.what = 19;
			}
			handler.sendMessage(msg);
		}
	}

	/** Cancels a favourite section: params "forum_floor", fid, favid; 19 ok, 24 refused, -1 no reply. */
	class CancelFavoriteTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			String state = "";
			if (params[0].equals("forum_floor")) {
				uid = loginPrefs.getString("uid", "");
				messageHelper = JsonProcessor.saveMyFav("forum", params[1], null, uid, params[2], "1");
				if (messageHelper != null) {
					state = messageHelper.getStatus().equals("1") ? "cancel_success" : "cancel_fail";
				} else {
					state = "ping_me_error";
				}
			}
			return state;
		}

		@Override
		protected void onPostExecute(String state) {
			Message msg = Message.obtain();
			if (state.equals("cancel_success")) {
				msg.what = 19;
			} else if (state.equals("cancel_fail")) {
				msg.what = 24;
			} else if (state.equals("ping_me_error")) {
				msg.what = -1;
			} else {
				return;
			}
			cancelHandler.sendMessage(msg);
		}
	}

	public class MyForumAdapter extends BaseAdapter {

		final MyForumActivity activity = MyForumActivity.this;
		private boolean editMode = false;

		void setEditMode(boolean editMode) {
			this.editMode = editMode;
		}

		public int getCount() {
			// The sections and one last row that leads to the forum tab.
			return (items == null ? 0 : items.size()) + 1;
		}

		public Object getItem(int position) {
			return items != null && position < items.size() ? items.get(position) : null;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View row = inflater.inflate(R.layout.my_forum_item, null);
			TextView nameText = (TextView) row.findViewById(R.id.myforum_name);
			ImageView iconView = (ImageView) row.findViewById(R.id.myforum_icon);
			Button deleteButton = (Button) row.findViewById(R.id.delete_myForum);
			ThreadItem item = (ThreadItem) getItem(position);
			if (item == null) {
				nameText.setText("添加版块");
				iconView.setVisibility(View.INVISIBLE);
				deleteButton.setVisibility(View.INVISIBLE);
				row.setOnClickListener(new MyForumTabClickListener(this));
				return row;
			}
			nameText.setText(item.getTitle());
			if (item.getIcon() != null && !item.getIcon().equals("")) {
				imageLoader.displayImage(item.getIcon(), iconView);
			}
			deleteButton.setVisibility(editMode ? View.VISIBLE : View.INVISIBLE);
			deleteButton.setOnClickListener(new FavoriteCancelClickListener(this, item));
			return row;
		}
	}
}
