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
		// Looping positions wrap modulo 4, so topNewsItems needs at least four entries.
		int realPosition = position % 4;
		Intent i = new Intent(peoplesActivity.getContext(), NewsDetailActivity.class);
		i.putExtra("fid", peoplesActivity.topNewsItems.get(realPosition).getFid());
		i.putExtra("tid", peoplesActivity.topNewsItems.get(realPosition).getTid());
		i.putExtra("shareurl", peoplesActivity.topNewsItems.get(realPosition).getShareUrl());
		peoplesActivity.startActivity(i);
	}
}
