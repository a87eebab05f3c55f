/*
 * Opens a thread from the home list. A click reads the fid and tid of the NewsItem at the captured
 * position in the activity's goodList, starts ForumPostActivity with them, and then tints the row
 * title in the read colour.
 */
package com.zenvivel.android;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zenvivel.model.NewsItem;
import com.telbetro.android.R;

class HomeReadThreadClickListener implements View.OnClickListener {

	final HomeActivity.GoodListAdapter adapter;
	private final int position;
	private final TextView titleView;

	HomeReadThreadClickListener(HomeActivity.GoodListAdapter adapter, int position, TextView txTitle) {
		this.adapter = adapter;
		this.position = position;
		this.titleView = txTitle;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.activity, ForumPostActivity.class);
		intent.putExtra("fid", ((NewsItem) adapter.activity.goodList.get(this.position)).getFid());
		intent.putExtra("tid", ((NewsItem) adapter.activity.goodList.get(this.position)).getTid());
		adapter.activity.startActivity(intent);
		// Recolouring happens after startActivity, marking the row as read. The position is
		// captured when the listener is built, so it must still point to the same item in
		// goodList.
		titleView.setTextColor(adapter.activity.getResources().getColor(R.color.readedcolor));
	}

}
