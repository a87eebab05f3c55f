/*
 * Lists the threads of one forum, named by the "fid" extra, with the "list_title" extra as the
 * page title. The first page loads in ThreadListLoader, which fills the shared threads field and
 * posts code 13 or -1 to handler. Pull-down refresh and load-more run the first-page and next-page
 * tasks on plain threads, each given a handler. ThreadListAdapter draws each thread and colours a
 * title as read when its tid is stored in the "threadInfo" preferences.
 */
package com.zenvivel.android;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvivel.common.BaseActivity;
import com.zenvivel.frame.JsonProcessor;
import com.zenvivel.model.ThreadItem;
import com.zenvivel.views.PullDownView;
import com.zenvivel.views.ScrollOverListView;
import com.telbetro.android.R;

import java.util.ArrayList;

/**
 * 进入帖子列表页面的入口
 * 
 */
public class ForumThreadListActivity extends BaseActivity {
	private Intent intent;
	/** 页面标题版块名称 */
	TextView titleText;
	/** 发表帖子按钮 */
	ImageButton postButton;
	/** 发表帖子按钮的响应区域 */
	private LinearLayout postLayout;
	/** 当前页帖子数据及缓冲区 */
	ArrayList threads,threadBuffer;
	/** 当前版块id */
	String fid;
	ThreadListAdapter adapter;
	/** 当前页码 */
	int pageNo = 1;
	/** 帖子排序 */
	String sortType = "1";
	PullDownView pullDownView;
	ScrollOverListView listView;
	private LayoutInflater inflater;
	/**已读过的帖子处理*/
	SharedPreferences threadPrefs;
	private ThreadListLoader loader;
	private Handler handler;
	SharedPreferences cachePrefs;
	int offset=0;
	String searchKey="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forum_thread_list);
		intent = getIntent();
		// 获取fid
		fid = intent.getStringExtra("fid");

		titleText = (TextView) findViewById(R.id.title_text);
		/** 设置标题文字 */
		titleText.setText(intent.getStringExtra("list_title"));

		threadPrefs = getSharedPreferences("threadInfo", MODE_PRIVATE);
		
		/**返回按钮*/
		ImageView closeButton =(ImageView)findViewById(R.id.back);
		closeButton.setOnClickListener(new ForumThreadListCloseListener(
				ForumThreadListActivity.this));
		
		postButton = (ImageButton) findViewById(R.id.img_post);
		postLayout = (LinearLayout) findViewById(R.id.imgpost_layout);
		postButton.setOnClickListener(new ForumThreadListLoginClickListener(ForumThreadListActivity.this));
		postLayout.setOnClickListener(new ForumThreadListLoginRetryListener(ForumThreadListActivity.this));
		inflater = this.getLayoutInflater();
		pullDownView=(PullDownView)findViewById(R.id.pulldownview);
		pullDownView.enableAutoFetchMore(true, 0);
		listView = pullDownView.getListView();
		listView.setCacheColorHint(0);
		
		// The handler must exist before initList starts the load. The pull-down listener is
		// attached only after the first load has been started.
		handler=new ForumThreadListResultHandler(ForumThreadListActivity.this);
		//初始化列表
		initList();
		pullDownView.setOnPullDownListener(new ForumThreadListRefreshListener(ForumThreadListActivity.this));
	}
	/**
	 * 第一次抓取
	 * */
	final void refreshThreads(Handler uiHandler){
		// This runs on a new plain thread, so any UI change must go through the handler passed in.
		new Thread(new ForumThreadListFirstPageTask(ForumThreadListActivity.this,uiHandler)).start();
	}
	/**
	 * 抓取下一页
	 * */
	final void loadMoreThreads(Handler uiHandler){
		new Thread(new ForumThreadListNextPageTask(ForumThreadListActivity.this,uiHandler)).start();
	}
	/**
	 * Loads the first page with the current sortType.
	 */
	void initList() {
		loader = new ThreadListLoader();
		loader.execute(new String[]{"initthreadList"});
	}
	 /**
	  * 发表帖子按钮响应事件
	  * */
	
	final void openPostThread() {
		// The current fid and the title text are handed to the base class's openPostThread.
		super.openPostThread(ForumThreadListActivity.this, fid,titleText.getText().toString());
	}
	/**
	 * 帖子列表适配器
	 * */
	public class ThreadListAdapter extends BaseAdapter{
		final ForumThreadListActivity activity = ForumThreadListActivity.this;

		@Override
		public int getCount() {
			// A null threads list, before the first load finishes or after a failed one, counts as
			// empty.
			return threads == null? 0:threads.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, not the ThreadItem.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, final ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.forum_threadlist_item,
						null);
				// The title's original colours are stored in the tag once per inflated row, so a
				// reused row can be reset before the read check below.
				convertView.setTag(((TextView) convertView.findViewById(R.id.hotlist)).getTextColors());
			}
			// 没有帖子时显示空数据视图
			if (threads == null||threads.size()==0) {
				convertView = inflater.inflate(R.layout.null_value,
						null);
				return convertView;
			}
			// 主题
			TextView hotView = (TextView) convertView.findViewById(R.id.hotlist);
			// 回复
			TextView replyView = (TextView) convertView.findViewById(R.id.index_reply);
			// 发布者昵称
			TextView authorView = (TextView) convertView.findViewById(R.id.index_author);
			// 发布时间
			TextView timeView = (TextView) convertView.findViewById(R.id.index_time);
			ImageView typeImage =(ImageView) convertView.findViewById(R.id.thread_tu_type);

			// If the position is past the end of threads, the row keeps whatever text it already
			// had.
			if (threads.size() > position) {
				hotView.setText(((ThreadItem)threads.get(position)).getSubject());
				if(((ThreadItem)threads.get(position)).getType().equals("2")){
					typeImage.setVisibility(View.VISIBLE);
				}else{
					typeImage.setVisibility(View.GONE);
				}
				replyView.setText(((ThreadItem)threads.get(position)).getReplies());
				authorView.setText(((ThreadItem)threads.get(position)).getAuthor());
				timeView.setText(((ThreadItem)threads.get(position)).getDateline());
				/**已读的帖子标题改变颜色*/
				hotView.setTextColor((ColorStateList) convertView.getTag());
				// Read threads are stored as "count" plus "tid_0" up to "tid_(count-1)". For
				// example, with count 2 only tid_0 and tid_1 are compared, and the loop stops at
				// the first match.
				int count = threadPrefs.getInt("count", 0);
				for (int i = 0; i < count; i++) {
					if (threadPrefs.getString("tid_" + i, "").equals(((ThreadItem)threads.get(position)).getTid())) {
						hotView.setTextColor(getResources().getColor(
								R.color.readedcolor));
						break;
					}
				}
			}
			// A new listener is attached on every bind, so it holds this row's current position
			// and title view.
			ForumThreadListItemClickListener forumThreadListItemClickListener=new ForumThreadListItemClickListener(ThreadListAdapter.this,position,hotView);
			convertView.setOnClickListener(forumThreadListItemClickListener);
			return convertView;
		}
		
	}
	/**
	 * 帖子列表加载任务
	 * */
	class ThreadListLoader extends AsyncTask{
		protected Object doInBackground(Object... params) {
			return loadThreads((String[]) params);
		}

		protected void onPostExecute(Object params) {
			handleResult((String)params);
		}

		protected String loadThreads(String...params) {
			String state="";
			// Any other argument leaves the state empty, and handleResult then sends no message.
			if (params[0].equals("initthreadList")) {
				threads = JsonProcessor.getForumListByFid(fid, "", "",
						sortType);
				if(threads != null){
					state="state_threadLists";
				}else{
					state="mi_error";
				}
			}
			return state;
		}
		protected void handleResult(String params){
			super.onPostExecute(params);
			// Code 13 tells handler that threads holds the new page; -1 reports a failed request.
			if(params.equals("state_threadLists")){
			    //刷新页面
				Message msg = Message.obtain(); 
		      	 msg.what=13;
		      	 handler.sendMessage(msg);
				
			}else if(params.equals("mi_error")){
				Message msg = Message.obtain(); 
		      	 msg.what=-1;
		      	 handler.sendMessage(msg);
			}
		}
	};
}
