/*
 * Opens the detail screen for one list row and shows that row's title in the read color. The row
 * index and title view are fixed when the listener is built, so each row needs its own instance.
 */
package com.telbetro.android;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

class NewsStrangeItemClickListener implements View.OnClickListener {
	final NewsStrangeActivity.StrangeListAdapter adapter;
	private final int position;
	private final TextView titleView;

	NewsStrangeItemClickListener(NewsStrangeActivity.StrangeListAdapter adapter, int position, TextView titleView) {
		this.adapter = adapter;
		this.position = position;
		this.titleView = titleView;
	}

	@Override
	public void onClick(View v) {
		// 启动帖子详细
		Intent intent = new Intent(adapter.activity.getActivity(), NewsDetailActivity.class);
		// The fid, tid and shareurl extras come from goodList at the captured position. The list
		// must still hold that index when the click comes.
		intent.putExtra("fid", adapter.activity.goodList.get(position).getFid());
		intent.putExtra("tid", adapter.activity.goodList.get(position).getTid());
		intent.putExtra("shareurl", adapter.activity.goodList.get(position).getShareUrl());
		adapter.activity.startActivity(intent);

		// 更改列表字体颜色
		titleView.setTextColor(adapter.activity.getResources().getColor(R.color.readedcolor));
	}
}
