/*
 * Opens the detail screen for the first item of the top flash list when the top area is clicked.
 */
package com.telbetro.android;

import android.content.Intent;
import android.view.View;

// 顶部栏目点击事件
class NewsTopItemClickListener implements View.OnClickListener {
	final NewsTopActivity activity;

	NewsTopItemClickListener(NewsTopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 启动帖子详细
		Intent intent = new Intent(activity.getActivity(),
				NewsDetailActivity.class);
		// Always reads index 0, so topFlashList must hold at least one item when the click comes.
		intent.putExtra("fid", activity.topFlashList.get(0).getFid());
		intent.putExtra("tid", activity.topFlashList.get(0).getTid());
		intent.putExtra("shareurl", activity.topFlashList.get(0).getShareUrl());
		activity.startActivity(intent);
	}
}
