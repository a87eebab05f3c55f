/*
 * Click handler on the no-data layout. When the network is up it starts the loader and a list
 * fetch whose result goes to a retry handler. Offline, it only dismisses the progress dialog and
 * shows a toast.
 */
package com.telbetro.android;

import android.view.View;

import com.zenvivel.common.AppUtils;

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
			loadHandler.activity.startLoadTask();

			// The retry handler gets this listener so it can reach the activity through
			// loadHandler.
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
