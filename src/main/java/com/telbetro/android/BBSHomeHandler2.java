/*
 * Reacts to messages by their what code: 10 sets up the top images, -1 shows a network-failure
 * toast once, and 25 rebuilds the activity's forumSections from favList and forumList and then
 * saves both. The handler reads and writes the activity's fields directly, so the activity must
 * have filled favList and forumList before a 25 message arrives.
 */
package com.telbetro.android;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zenvivel.common.AppUtils;
import com.zenvivel.model.ForumGroup;
import com.zenvivel.model.SubForum;

import java.util.ArrayList;

class BBSHomeHandler2 extends Handler {
	final BBSHomeActivity bbsActivity;

	BBSHomeHandler2(BBSHomeActivity activity) {
		bbsActivity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 10:
			bbsActivity.setupTopImages();
			break;
		// isLoading is set after the toast, so later -1 messages show nothing while the flag stays
		// true.
		case -1:
			if (!bbsActivity.isLoading) {
				AppUtils.showToast(bbsActivity, "通信失败,请检查网络!", Toast.LENGTH_LONG);
				bbsActivity.isLoading = true;
			}
			break;
		case 25:
			// A fresh list each time keeps a repeated 25 message from duplicating groups, and the
			// favorites group, when present, is always first.
			bbsActivity.forumSections = new ArrayList<ForumGroup>();
			if (bbsActivity.favList != null) {
				int favlistcount = bbsActivity.favList.size();
				if (favlistcount > 0) {
					ForumGroup fGroup = new ForumGroup();
					fGroup.setName("我的版块");
					ArrayList<SubForum> subForumsa = new ArrayList<SubForum>();
					for (int i = 0; i < favlistcount; i++) {
						SubForum subForum = new SubForum();
						subForum.setName(bbsActivity.favList.get(i).getTitle());
						subForum.setId(bbsActivity.favList.get(i).getTid());
						subForumsa.add(subForum);
					}
					fGroup.setSubForums(subForumsa);
					bbsActivity.forumSections.add(fGroup);
				}
				// Favorites are saved whenever favList is non-null, even when it is empty and no
				// group was added.
				bbsActivity.saveFavorites();
			}
			int forumlistcount = bbsActivity.forumList.size();
			for (int i = 0; i < forumlistcount; i++) {
				ForumGroup fg = new ForumGroup();
				fg.setId(bbsActivity.forumList.get(i).getId());
				// The group name is "0", then the 1-based index, then the first two characters, so
				// index 0 gives "01…" and index 9 gives "010…". Names shorter than two characters
				// are used whole.
				String name = bbsActivity.forumList.get(i).getName();
				fg.setName("0" + (i + 1)
						+ name.substring(0, Math.min(2, name.length())));
				int subForumLength = bbsActivity.forumList.get(i).getSubForums()
						.size();
				ArrayList<SubForum> subForums = new ArrayList<SubForum>();
				for (int j = 0; j < subForumLength; j++) {
					SubForum sf = new SubForum();
					sf.setId(bbsActivity.forumList.get(i).getSubForums().get(j)
							.getId());
					sf.setName(bbsActivity.forumList.get(i).getSubForums()
							.get(j).getName());
					subForums.add(sf);
				}
				fg.setSubForums(subForums);
				bbsActivity.forumSections.add(fg);
			}
			bbsActivity.saveForumList();
			break;
		}
	}
}
