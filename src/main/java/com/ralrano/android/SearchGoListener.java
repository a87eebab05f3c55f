package com.ralrano.android;

import android.view.View;

import com.ralrano.android.util.AppConst;

/**
 * 搜索: the deal list reloads with the typed keyword (message 4) and the search screen closes.
 */
class SearchGoListener implements View.OnClickListener {
	final DealSearchActivity activity;

	SearchGoListener(DealSearchActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		AppConst.keyword = activity.searchText.getText().toString().trim();
		if (MainActivity.handler != null) {
			MainActivity.handler.sendEmptyMessage(4);
		}
		activity.finish();
	}
}
