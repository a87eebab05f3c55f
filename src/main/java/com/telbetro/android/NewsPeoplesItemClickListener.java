/*
 * Bound to one list row: a click opens NewsDetailActivity with that row's fid, tid and share URL
 * and recolors the row's title with the read color.
 */
package com.telbetro.android;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

class NewsPeoplesItemClickListener implements View.OnClickListener {	

	final NewsPeoplesActivity.NewsAdapter owner;
	/**
	 * position indexes newsItems at click time, so it must still match the row if the list was
	 * replaced or grown since binding.
	 */
	private final int position;
	private final TextView titleView;

	NewsPeoplesItemClickListener(NewsPeoplesActivity.NewsAdapter owner, int position,
			TextView titleView) {
		this.owner = owner;
		this.position = position;
		this.titleView = titleView;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(owner.peoplesActivity.getActivity(), NewsDetailActivity.class);
		i.putExtra("fid", owner.peoplesActivity.newsItems.get(position).getFid());
		i.putExtra("tid", owner.peoplesActivity.newsItems.get(position).getTid());
		i.putExtra("shareurl", owner.peoplesActivity.newsItems.get(position).getShareUrl());
		owner.peoplesActivity.startActivity(i);
		titleView.setTextColor(owner.peoplesActivity.getResources().getColor(R.color.readedcolor));
	}
}
