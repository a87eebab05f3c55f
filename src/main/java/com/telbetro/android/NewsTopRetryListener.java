package com.telbetro.android;

import android.view.View;

import com.zenvivel.common.AppUtils;
import com.zenvivel.frame.JsonProcessor;

/**
 * Retries a failed first load. Without a network it only closes the progress dialog and shows a
 * toast.
 */
class NewsTopRetryListener implements View.OnClickListener {
	final NewsTopLoadHandler loadHandler;

	NewsTopRetryListener(NewsTopLoadHandler loadHandler) {
		this.loadHandler = loadHandler;
	}

	@Override
	public void onClick(View v) {
		if (AppUtils.isNetworkAvailable(loadHandler.activity.getActivity())) {
			/*
			 * 加载顶部数据
			 */
			loadHandler.activity.topFlashList = JsonProcessor
					.getTopFlashList("1270");
			// The top image is updated before the list load starts, so it is redrawn even if the
			// list fails again.
			loadHandler.activity.updateTopImage();

			loadHandler.activity.fetchGoodList(new NewsTopRetryHandler(this));

		} else {
			loadHandler.activity.dismissProgressDialog();
			try {
				AppUtils.showToast(
						loadHandler.activity.getActivity(), "通信失败,请检查网络!",
						1);
			} catch (Exception e) {
			}
		}
	}
}
