/*
 * Opens NewsDetailActivity for a banner item, passing its fid, tid and share URL, each time the
 * looping pager selects a page rather than on a click.
 */
package com.telbetro.android;

import android.content.Intent;

import com.telbetro.views.LoopViewPager;

class NewsPeoplesBannerClickListener implements LoopViewPager.OnPageChangeListener {	

	final NewsPeoplesActivity peoplesActivity;

	NewsPeoplesBannerClickListener(NewsPeoplesActivity activity) {
		peoplesActivity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		// The looping position is reduced modulo the list size, so with 3 items position 7 maps to
		// item 1.
		int realPosition = position % peoplesActivity.topNewsItems.size();
		Intent i = new Intent(peoplesActivity.getActivity(), NewsDetailActivity.class);
		i.putExtra("fid", peoplesActivity.topNewsItems.get(realPosition).getFid());
		i.putExtra("tid", peoplesActivity.topNewsItems.get(realPosition).getTid());
		i.putExtra("shareurl", peoplesActivity.topNewsItems.get(realPosition).getShareUrl());
		peoplesActivity.startActivity(i);
	}
}
