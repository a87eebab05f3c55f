/*
 * Handles a click on one row of the news list. It opens NewsDetailActivity for the item at the
 * row's position with its fid, tid and share URL, then colours the row's title with the read
 * colour.
 */
package com.telbetro.android;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

class NewsHappyTitleClickListener implements View.OnClickListener{
	private final int position;
	private final TextView titleView;
	final NewsHappyActivity.NewsListAdapter adapter;
	NewsHappyTitleClickListener(NewsHappyActivity.NewsListAdapter adapter,int position,TextView titleView){
		this.adapter = adapter;
		// The position is fixed when the listener is built, so it must still index newsList when
		// the click arrives.
		this.position=position;
		this.titleView=titleView;
	}
	public void onClick(View v) {//新闻标题跳转
        Intent intent=new Intent(adapter.activity.getActivity(),NewsDetailActivity.class);
        intent.putExtra("fid",adapter.activity.newsList.get(position).getFid());
        intent.putExtra("tid",adapter.activity.newsList.get(position).getTid());
        intent.putExtra("shareurl", adapter.activity.newsList.get(position).getShareUrl());
        adapter.activity.startActivity(intent);
        titleView.setTextColor(adapter.activity.getResources().getColor(R.color.readedcolor));
    }
}
