/*
 * Opens NewsDetailActivity for the first entry of topFlashList, passing its fid, tid and share URL
 * as extras. topFlashList must hold at least one item when the click arrives.
 */
package com.telbetro.android;

import android.content.Intent;
import android.view.View;

class NewsHappyItemClickListener implements View.OnClickListener{
	final NewsHappyActivity activity;
	NewsHappyItemClickListener(NewsHappyActivity activity){
		this.activity = activity;
	}
	public void onClick(View v) {
		Intent intent = new Intent(activity.getActivity(),NewsDetailActivity.class);
		intent.putExtra("fid",activity.topFlashList.get(0).getFid());
		intent.putExtra("tid",activity.topFlashList.get(0).getTid());
		intent.putExtra("shareurl", activity.topFlashList.get(0).getShareUrl());
		activity.startActivity(intent);//新闻标题跳转
	}
}
