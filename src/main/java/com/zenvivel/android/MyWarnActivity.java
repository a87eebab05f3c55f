/*
 * Lists the signed-in user's reminders in a pull-down list that can fetch more pages, set up in
 * the same way as the message list. The uid comes from "loginInfo" preferences, and the optional
 * "isread" extra sets isRead. A first-page load starts on a background thread with a
 * WarnMessageHandler. Each row shows title, summary and time, and gets a click listener built from
 * the adapter and the row position. Items, counters and the adapter are package-visible so the
 * loader, handler and listener classes that receive this activity can use them.
 */
package com.zenvivel.android;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvivel.model.NoticeItem;
import com.zenvivel.common.BaseActivity;
import com.zenvivel.views.PullDownView;
import com.zenvivel.views.ScrollOverListView;
import com.telbetro.android.R;

import java.util.ArrayList;

public class MyWarnActivity extends BaseActivity{

	private SharedPreferences prefs;
	String uid;
	/**
	 * Keeps "1" only when no extras arrive; an extras bundle without "isread" sets it to null.
	 */
	String isRead="1";
	
	ArrayList<NoticeItem> items;
	ArrayList<NoticeItem> pendingItems;
	ArrayList<NoticeItem> cachedItems = null;
	private LayoutInflater inflater;
	WarnAdapter adapter;

	PullDownView pullDownView;// 下拉刷新组件
	private ScrollOverListView listView;//自定义listview
	private ImageView backButton;
	
	/**当前页数*/
	int page=1;
	int pageIndex=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_layout_warn);
		prefs=getSharedPreferences("loginInfo", MODE_PRIVATE); 
		uid = prefs.getString("uid", "");
		Bundle bundle = this.getIntent().getExtras();
		if(bundle!=null){
			isRead = bundle.getString("isread");
		}

		inflater = this.getLayoutInflater();
		pullDownView = (PullDownView) findViewById(R.id.pulldownview);
		pullDownView.enableAutoFetchMore(true,0);
		listView = pullDownView.getListView();
		
		adapter = new WarnAdapter();
		listView.setDivider(getResources().getDrawable(R.drawable.list_divider_line));
		// The adapter is attached before the first load, so the list starts empty because items is
		// null.
		listView.setAdapter(adapter);
		//初始化加载页面的数据
		loadData(new WarnMessageHandler(this));

		pullDownView.setOnPullDownListener(new WarnRefreshListener(this));
		backButton = (ImageView) findViewById(R.id.back);
		backButton.setOnClickListener(new WarnCloseListener(this));
	}

	


	/**
	 * Every call starts its own thread with the given Handler; nothing here stops two loads from
	 * overlapping.
	 */
	final void loadData(Handler hand) {
		new Thread(new WarnFirstPageLoader(this, hand)).start();
	}

	final void loadMoreData(Handler hand) {

		new Thread(new WarnNextPageLoader(this, hand)).start();
	}
	
	
	public class WarnAdapter extends BaseAdapter {

		/**
		 * Holds the enclosing activity, since inside the adapter the bare word this means the
		 * adapter itself.
		 */
		final MyWarnActivity activity = MyWarnActivity.this;

		public WarnAdapter() {
		}

		@Override
		public int getCount() {
			if(items==null){
				return 0;
			}
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not a NoticeItem.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int arg0, View convertView, ViewGroup arg2) {
			if (convertView == null) {
				convertView =inflater.inflate(R.layout.my_warnlist_item, null);

			}
			// 填充解析内容
			if (items == null || items.size() == 0) {
				convertView = inflater.inflate(R.layout.null_value, null);
			} else {
				
				ImageView imageview=(ImageView) convertView.findViewById(R.id.list_dealinfo_image);
				TextView textTitle = (TextView) convertView
						.findViewById(R.id.hottitle);
				TextView indexNum = (TextView) convertView
						.findViewById(R.id.index_num);
				TextView indexTime = (TextView) convertView
						.findViewById(R.id.replaytime);
				LinearLayout pListIsLayout=(LinearLayout) convertView.findViewById(R.id.linearLayout1);
				// Made visible on every bind because recycled rows may still have it GONE from an
				// earlier non-post reminder.
				pListIsLayout.setVisibility(View.VISIBLE);
				// Resets to the read colour before the isNew check for the same recycling reason.
				indexNum.setTextColor(getResources().getColor(R.color.color_readwarn));
				String typeString=null;
				if(items.size()>arg0){
					textTitle.setText(((NoticeItem)items.get(arg0)).getTitle());
					
					String typeName=((NoticeItem)items.get(arg0)).getTypeName();
					// The middle label shows the summary; typeName is read but not displayed.
					indexNum.setText(((NoticeItem)items.get(arg0)).getSummary());
					indexTime.setText(((NoticeItem)items.get(arg0)).getTime());
					//非帖子类型的提醒隐藏该布局
					typeString =		((NoticeItem)items.get(arg0)).getType();
					// A null type leaves the block visible; any type other than "post", such as
					// "reply", hides it.
					if(typeString!=null){
						if(!typeString.equals("post")){
							pListIsLayout.setVisibility(View.GONE);

						}
					}

					// An isNew value of exactly "1" marks the row with the highlight colour.
					if(((NoticeItem)items.get(arg0)).getIsNew().equals("1")){
						indexNum.setTextColor(getResources().getColor(R.color.color_bind));
					}


				}

				// Here this is the WarnAdapter. A new listener is made on every bind, so a
				// recycled view always gets the position it is currently showing. This happens
				// even when the position check above failed.
				View.OnClickListener save = new WarnItemClickListener(this,arg0);

				convertView.setOnClickListener(save);
				

			}


			return convertView;
		}

	}

}
