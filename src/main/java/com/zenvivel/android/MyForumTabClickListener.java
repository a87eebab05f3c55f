/*
 * Click listener that sets ForumTabActivity's static forum radio button to checked; it only stores
 * the adapter reference.
 */
package com.zenvivel.android;

import android.view.View;

class MyForumTabClickListener implements View.OnClickListener {

	final MyForumActivity.MyForumAdapter adapter;

	MyForumTabClickListener(MyForumActivity.MyForumAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		ForumTabActivity.forumRadioButton.setChecked(true);
		
	}

}
