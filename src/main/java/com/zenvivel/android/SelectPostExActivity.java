/*
 * Shows forum categories and their sub-forums in a two-level expandable list so that the user can
 * pick a forum to post in. onCreate starts ForumListTask, which fetches the list through
 * JsonProcessor.getForumList on a background thread into forumList. Back on the main thread, the
 * task sends message 12 on success or -1 on failure to SelectPostHandler. ForumListAdapter reads
 * ForumGroup entries and their SubForum children from the list it is given, and taps on a child
 * name go to SelectPostItemClickListener. finishWithResult returns the launching Intent with
 * RESULT_OK and closes the screen.
 */
package com.zenvivel.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvivel.model.ForumGroup;
import com.zenvivel.model.SubForum;
import com.zenvivel.common.BaseActivity;
import com.zenvivel.frame.JsonProcessor;
import com.telbetro.android.R;

import java.util.ArrayList;

/**
 * 集合父子列表实现论坛列表
 */
public class SelectPostExActivity extends BaseActivity implements
		View.OnClickListener {

	private LinearLayout dialogLayout;

	/**
	 * Filled by ForumListTask on its background thread with ForumGroup elements; it is null when
	 * JsonProcessor returns nothing.
	 */
	ArrayList forumList;
	private Handler handler;
	private ForumListTask forumTask;
	ExpandableListView forumListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forum_bbs_choose);
		initForumList();

		// The handler is assigned after the task has started. This works because onPostExecute is
		// posted to the main thread and so cannot run before onCreate returns.
		handler = new SelectPostHandler(this);
	}

	/**
	 * Launching Intent, stored in initForumList and returned by finishWithResult.
	 */
	Intent intent;

	// 初始化加载
	void initForumList() {
		intent = getIntent();
		dialogLayout = (LinearLayout) findViewById(R.id.dialog_layout);
		dialogLayout.setOnClickListener(this);
		forumTask = new ForumListTask();
		// The string argument picks the work in loadForumList; any other value gives an empty
		// result, and no message is sent.
		forumTask.execute("initForumList");
	}

	// 关闭页面
	@Override
	public void onClick(View v) {
		// Both branches close the screen without a result.
		switch (v.getId()) {
		case R.id.dialog_layout:
			finish();
			break;
		default:
			finish();
			break;
		}
	}

	/**
	 * Returns the Intent stored in initForumList, as it is, with RESULT_OK, then closes the
	 * screen.
	 */
	void finishWithResult(int requestCode, Intent data) {
		setResult(Activity.RESULT_OK, intent);

		finish();
	}

	/**
	 * 二级列表的适配器，存放所有的论坛分类及子论坛
	 */
	class ForumListAdapter extends BaseExpandableListAdapter {
		final SelectPostExActivity activity = SelectPostExActivity.this;
		// 上下文对象
		private Context context;
		// 代表总列表的集合，组成一个父子集合结构
		private ArrayList forums;

		public ForumListAdapter(Context context, ArrayList forums) {
			super();
			this.context = context;
			this.forums = forums;
		}

		/**
		 * 获得父项的数量
		 */
		@Override
		public int getGroupCount() {
			return forums.size();
		}

		/**
		 * 获得某个父项下子项目的数量
		 */
		@Override
		public int getChildrenCount(int groupPosition) {
			// Every element of forums is cast to ForumGroup, and its getSubForums list supplies
			// the children.
			return ((ForumGroup) forums.get(groupPosition)).getSubForums()
					.size();
		}

		/**
		 * 获取指定父类位置的数据
		 */
		@Override
		public Object getGroup(int groupPosition) {
			return forums.get(groupPosition);
		}

		/**
		 * 获取父项中指定的子项目数据
		 */
		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return ((ForumGroup) forums.get(groupPosition)).getSubForums().get(
					childPosition);
		}

		/**
		 * 获取指定的父项id
		 */
		@Override
		public long getGroupId(int groupPosition) {
			// Group and child ids are their positions, so child ids restart at 0 in each group.
			return groupPosition;
		}

		/**
		 * 获得子项的 ID
		 */
		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		/**
		 * 具体的父子列表数据和id是否稳定
		 */
		@Override
		public boolean hasStableIds() {
			return true;
		}

		/**
		 * 获得显示父项的操作
		 */
		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			// 定义一个相对布局存放所有父列表视图
			RelativeLayout rl = (RelativeLayout) LayoutInflater.from(context)
					.inflate(R.layout.forum_bbs_first, null);
			TextView addForum = (TextView) rl.findViewById(R.id.first_add_forum);
			// A new row is inflated on every call, and the arrow drawable follows the expanded
			// state each time the row is drawn.
			if (isExpanded) {// 列表展开了
				addForum.setBackgroundResource(R.drawable.rrow_open);
			} else {
				addForum.setBackgroundResource(R.drawable.rrow_first);
			}

			TextView forumName = (TextView) rl.findViewById(R.id.forum_name);
			String groupname = ((ForumGroup) forums.get(groupPosition))
					.getName();
			forumName.setText(groupname);
			return rl;
		}

		/**
		 * 获取显示指定组中的指定子元素数据
		 */
		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			// 获取该数目子项对应的视图
			RelativeLayout rlChild = (RelativeLayout) LayoutInflater.from(
					context).inflate(R.layout.forum_bbs_children, null);
			// 获取视图中的各个组件
			TextView forumName = (TextView) rlChild
					.findViewById(R.id.children_forum_name);
			TextView addForum = (TextView) rlChild
					.findViewById(R.id.children_add_forum);
			TextView deleteForum = (TextView) rlChild
					.findViewById(R.id.children_delete_forum);
			TextView postNum = (TextView) rlChild.findViewById(R.id.btn_post_num);
			// 根据该子条目的组索引和组内索引获取要操作的子条目
			SubForum child = (SubForum) getChild(groupPosition, childPosition);

			String name = child.getName();
			// Runs each time this child row is built, including when it scrolls back into view.
			child.markVisited();

			forumName.setText(name);
			postNum.setText(child.getPostCount());
			// 点击某个条目后的处理
			forumName.setOnClickListener(new SelectPostItemClickListener(this,forumName, child));
			// 返回该索引对应的子条目视图
			return rlChild;
		}

		/**
		 * 子项是否可选中
		 */
		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			// The list treats no child as selectable, so taps are handled only by the listener set
			// on the name text.
			return false;
		}
	}

	/**
	 * 异步加载操作，获取论坛所有分类
	 */
	private class ForumListTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			return loadForumList(params);
		}

		/**
		 * Runs on the background thread. It replaces forumList with JsonProcessor's result and
		 * reports forumLists_ok or ping_me_error, or an empty string for an unknown command.
		 */
		protected String loadForumList(String... params) {
			String result = "";
			if (params[0].equals("initForumList")) {
				forumList = new ArrayList();
				forumList = JsonProcessor.getForumList();
				if (forumList != null) {
					result = "forumLists_ok";
				} else {
					result = "ping_me_error";
				}
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			onForumListLoaded(result);
		}

		/**
		 * Runs on the main thread. It maps the result to message 12 or -1 for the handler and
		 * sends nothing for an empty result.
		 */
		protected void onForumListLoaded(String result) {
			super.onPostExecute(result);
			if (result.equals("forumLists_ok")) {
				Message msg = Message.obtain();
				msg.what = 12;
				handler.sendMessage(msg);
			} else if (result.equals("ping_me_error")) {
				Message msg = Message.obtain();
				msg.what = -1;
				handler.sendMessage(msg);

			}

		}

	}

}
