/*
 * Any click opens NewsDetailActivity for the first topFlashList item, passing its fid, tid and
 * share URL; the clicked view is not consulted, so topFlashList must hold at least one item.
 */
package com.telbetro.android;

import android.content.Intent;
import android.view.View;

class NewsStrangeBannerClickListener implements View.OnClickListener {

	final NewsStrangeActivity strangeActivity;

	NewsStrangeBannerClickListener(NewsStrangeActivity activity) {
		strangeActivity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(strangeActivity.getActivity(),
				NewsDetailActivity.class);
		i.putExtra("fid", strangeActivity.topFlashList.get(0).getFid());
		i.putExtra("tid", strangeActivity.topFlashList.get(0).getTid());
		i.putExtra("shareurl", strangeActivity.topFlashList.get(0)
				.getShareUrl());
		strangeActivity.startActivity(i);
	}
}
