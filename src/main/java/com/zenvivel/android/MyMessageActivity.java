/*
 * Shows the signed-in user's notices as a pull-down list that can fetch more pages. onCreate reads
 * the uid saved under "loginInfo", takes the "isread" extra when one was passed, and attaches
 * MessageAdapter to the list inside PullDownView. It then starts a first-page load on a background
 * thread and attaches pull and back listeners. Each loader, handler and listener is given this
 * activity. The list fields and page counters are package-visible, so these classes can reach
 * them, and the adapter renders whatever is in items.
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
import android.widget.TextView;

import com.zenvivel.model.NoticeItem;
import com.zenvivel.common.BaseActivity;
import com.zenvivel.views.PullDownView;
import com.zenvivel.views.ScrollOverListView;
import com.telbetro.android.R;

import java.util.ArrayList;

public class MyMessageActivity extends BaseActivity{

	private SharedPreferences prefs;
	String uid;
	/**
	 * Stays "1" only when the intent has no extras; an extras bundle without an "isread" key sets
	 * it to null, because Bundle.getString returns null for a missing key.
	 */
	String isRead="1";
	
	ArrayList<NoticeItem> items;
	ArrayList<NoticeItem> pendingItems;
	ArrayList<NoticeItem> cachedItems = null;
	private LayoutInflater inflater;
	MessageAdapter adapter;

	PullDownView pullDownView;// 下拉刷新组件
	private ScrollOverListView listView;//自定义listview
	private ImageView backButton;
	
	/**当前页数*/
	int page=1;
	int pageIndex=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_layout_message);
		prefs=getSharedPreferences("loginInfo", MODE_PRIVATE); 
		uid = prefs.getString("uid", "");
		Bundle bundle = this.getIntent().getExtras();
		//获取未读消息提示
		if(bundle!=null){
			isRead = bundle.getString("isread");
		}

		inflater = this.getLayoutInflater();
		pullDownView = (PullDownView) findViewById(R.id.pulldownview);
		pullDownView.enableAutoFetchMore(true,0);
		listView = pullDownView.getListView();
		
		adapter = new MessageAdapter();
		listView.setDivider(getResources().getDrawable(R.drawable.list_divider_line));
		// The adapter is attached before any load, so the list starts with a count of 0 while
		// items is still null.
		listView.setAdapter(adapter);
		//初始化加载页面的数据
		loadData(new MyMessageDataHandler(this));

		pullDownView.setOnPullDownListener(new MyMessagePullListener(this));
		backButton = (ImageView) findViewById(R.id.back);
		backButton.setOnClickListener(new MyMessageBackClickListener(this));
	}

	


	/**
	 * Each call starts a new thread and passes it the given Handler, so two quick calls run two
	 * loaders at once against the same fields.
	 */
	final void loadData(Handler hand) {
		new Thread(new MessageFirstPageLoader(this, hand)).start();
	}

	final void loadMoreData(Handler hand) {

		new Thread(new MessageNextPageLoader(this, hand)).start();
	}
	
	
	public class MessageAdapter extends BaseAdapter {

		public MessageAdapter() {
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
			// Returns the boxed position, not the NoticeItem, so callers must index items
			// themselves.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int arg0, View convertView, ViewGroup arg2) {
			if (convertView == null) {
				convertView =inflater.inflate(R.layout.my_messagelist_item, null);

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
						.findViewById(R.id.index_time);
				
				// Row views are recycled, so the read colour is set first on every bind; otherwise
				// a reused row would keep the highlight from an earlier new item.
				indexNum.setTextColor(getResources().getColor(R.color.color_readwarn));

				// Skips filling the row when the position is past the end of items, which leaves
				// the view with its old text.
				if(items.size()>arg0){
					textTitle.setText(((NoticeItem)items.get(arg0)).getTitle());
					indexNum.setText(((NoticeItem)items.get(arg0)).getTypeName());
					indexTime.setText(((NoticeItem)items.get(arg0)).getTime());
					// An isNew value of exactly "1" switches the type label to the highlight
					// colour.
					if(((NoticeItem)items.get(arg0)).getIsNew().equals("1")){
						indexNum.setTextColor(getResources().getColor(R.color.color_bind));
					}
					
					

				}

			}


			return convertView;
		}

	}

}
