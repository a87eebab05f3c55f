/*
 * Opens the thread behind a top banner: a click starts ForumPostActivity with the tid of the
 * BannerItem at the captured position in topBanners.
 */
package com.zenvivel.android;

import android.content.Intent;
import android.view.View;

import com.zenvivel.model.BannerItem;

class HomeThreadClickListener implements View.OnClickListener {

	final HomeActivity.TopBannerAdapter adapter;
	private final int position;

	HomeThreadClickListener(HomeActivity.TopBannerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.activity, ForumPostActivity.class);
		// An empty fid is sent alongside the banner's tid.
		intent.putExtra("fid", "");
		intent.putExtra("tid", ((BannerItem) adapter.activity.topBanners.get(this.position)).getTid());
		adapter.activity.startActivity(intent);
	}

}
