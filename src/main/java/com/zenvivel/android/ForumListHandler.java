/*
 * Applies forum-list load results to ForumListActivity. Code -1 dismisses the progress dialog,
 * toasts a network failure and shows the no-data layout. Code 12 builds a ForumListAdapter over
 * forumGroups, removes each sub-forum whose image value is 0 from its group, binds the adapter and
 * expands every group. It then writes the group and sub-forum tree to the forumlist preferences as
 * flat indexed keys in one commit. Other codes are ignored.
 */
package com.zenvivel.android;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;

import com.zenvivel.common.AppUtils;
import com.zenvivel.model.ForumGroup;
import com.zenvivel.model.SubForum;
import com.telbetro.android.R;

import java.util.ArrayList;
import java.util.List;

class ForumListHandler extends Handler {

	final ForumListActivity activity;

	ForumListHandler(ForumListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case -1:
			activity.dismissProgressDialog();
			AppUtils
					.showToast(activity, "通信失败,请检查网络!",
							1);
			activity.noDataLayout
					.setVisibility(View.VISIBLE);
			break;
		case 12:
			activity.dismissProgressDialog();
			activity.noDataLayout
					.setVisibility(View.GONE);
			activity.expandableListView = (ExpandableListView) activity
					.findViewById(R.id.elist);
			activity.expandableListView
					.setGroupIndicator(null);
			activity.expandableListView
					.setCacheColorHint(0);
			activity.adapter = activity.new ForumListAdapter(
					activity, activity.forumGroups);
			// ads gathers image-0 sub-forums across all groups, and removeAll drops them by
			// equality; for example, a group whose sub-forums have images 3, 0 and 5 keeps only
			// the first and last.
			List<SubForum> ads = new ArrayList<SubForum>();
			for (int m = 0; m < activity.forumGroups
					.size(); m++) {
				List<SubForum> forums = activity.forumGroups
						.get(m).getSubForums();
				for (int n = 0; n < forums.size(); n++) {
					if (forums.get(n).getImage() == 0) {
						ads.add(forums.get(n));
					}
				}
				forums.removeAll(ads);
			}
			activity.expandableListView
					.setAdapter(activity.adapter);
			// Read before expanding: with every group of the new adapter collapsed, the row count
			// equals the group count, and the expansions inside the loop do not move the bound.
			int gCount = activity
					.expandableListView
					.getCount();
			for (int i = 0; i < gCount; i++) {
				activity.expandableListView
						.expandGroup(i);
			}
			activity.expandableListView
					.setChildDivider(activity
							.getResources()
							.getDrawable(
									R.drawable.list_divider_line));
			activity.expandableListView
					.setDivider(activity
							.getResources()
							.getDrawable(
									R.drawable.list_divider_line));
			activity.expandableListView
					.setCacheColorHint(0);
			// Key layout: count, then per group i fid_i, fup_i, type_i, name_i and subcount_i, and
			// per sub-forum j subfid_i_j, subfup_i_j, subtype_i_j, subname_i_j, todayposts_i_j,
			// image_i_j and content_i_j; group 1's third sub-forum name is stored under
			// subname_1_2.
			activity.forumPrefs = activity
					.getSharedPreferences(
							"forumlist", Context.MODE_PRIVATE);
			activity.editor = activity.forumPrefs
					.edit();
			int count = activity.forumGroups
					.size();
			activity.editor.putInt("count",
					count);
			// Keys for indexes at or past the new counts are not removed, so anything reading them
			// back must stop at count and subcount_i.
			for (int i = 0; i < count; i++) {
				ForumGroup forumGroup = activity.forumGroups
						.get(i);
				activity.editor.remove("fid_"
						+ i);
				activity.editor.putString(
						"fid_" + i,
						forumGroup.getFid());
				activity.editor.remove("fup_"
						+ i);
				activity.editor.putString(
						"fup_" + i,
						forumGroup.getFup());
				activity.editor.remove("type_"
						+ i);
				activity.editor.putString(
						"type_" + i,
						forumGroup.getType());
				activity.editor.remove("name_"
						+ i);
				activity.editor.putString(
						"name_" + i,
						forumGroup.getName());
				ArrayList<SubForum> subForums = forumGroup
						.getSubForums();
				int subCount = subForums
						.size();
				activity.editor
						.remove("subcount_" + i);
				activity.editor.putInt(
						"subcount_" + i,
						subCount);
				for (int j = 0; j < subCount; j++) {
					SubForum subForum = subForums
							.get(j);
					activity.editor.remove("subfid_"
							+ i + "_" + j);
					activity.editor.putString(
							"subfid_" + i
									+ "_" + j,
							subForum.getFid());
					activity.editor
							.remove("subfup_"
									+ i
									+ "_"
									+ j);
					activity.editor.putString(
							"subfup_" + i
									+ "_" + j,
							subForum.getFup());
					activity.editor
							.remove("subtype_"
									+ i
									+ "_"
									+ j);
					activity.editor.putString(
							"subtype_" + i
									+ "_" + j,
							subForum.getType());
					activity.editor
							.remove("subname_"
									+ i
									+ "_"
									+ j);
					activity.editor.putString(
							"subname_" + i
									+ "_" + j,
							subForum.getName());
					activity.editor
							.remove("todayposts_"
									+ i
									+ "_"
									+ j);
					activity.editor.putString(
							"todayposts_"
									+ i + "_"
									+ j,
							subForum.getTodayPosts());
					activity.editor
							.remove("image_"
									+ i
									+ "_"
									+ j);
					activity.editor.putInt(
							"image_" + i
									+ "_" + j,
							subForum.getImage());
					activity.editor
							.remove("content_"
									+ i
									+ "_"
									+ j);
					activity.editor.putString(
							"content_" + i
									+ "_" + j,
							subForum.getContent());
				}
			}
			// commit writes all the edits at once, synchronously on this thread.
			activity.editor.commit();
			break;
		}
	}
}
