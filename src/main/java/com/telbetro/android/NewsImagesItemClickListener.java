/*
 * Handles a click on one row of the image news list. It opens NewsImageDetailActivity for the show
 * at its position, passing showId as "fid", hallName as "tid" and startTime as "newstitlestr",
 * then colours the row title as read.
 */
package com.telbetro.android;

import android.content.Intent;
import android.view.View;

class NewsImagesItemClickListener implements View.OnClickListener{

	private final int position;
	final NewsImagesActivity.NewsListAdapter adapter;

	NewsImagesItemClickListener(NewsImagesActivity.NewsListAdapter adapter,int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public void onClick(View v) {//标题点击下载并显示新闻图片
		Intent intent=new Intent(adapter.activity.getActivity(),NewsImageDetailActivity.class);
		intent.putExtra("fid",adapter.activity.newsList.get(position).getShowId());
		intent.putExtra("tid",adapter.activity.newsList.get(position).getHallName());
		intent.putExtra("newstitlestr",adapter.activity.newsList.get(position).getStartTime());
		adapter.activity.startActivity(intent);
		// The clicked view's tag must be a NewsImagesActivity.ViewHolder. Otherwise this cast
		// throws after the detail screen has already started.
		NewsImagesActivity.ViewHolder holder=(NewsImagesActivity.ViewHolder)v.getTag();
		holder.titleView.setTextColor(adapter.activity.getResources().getColor(R.color.readedcolor));
    }
}
