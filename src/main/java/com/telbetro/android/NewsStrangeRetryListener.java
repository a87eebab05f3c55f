/*
 * Retry tap on the no-data layout: online it starts the load task and fetches goodList into a
 * NewsStrangeRetryHandler; offline it closes any progress dialog and shows a network toast,
 * swallowing toast failures.
 */
package com.telbetro.android;

import android.view.View;
import android.widget.Toast;

import com.zenvivel.common.AppUtils;

class NewsStrangeRetryListener implements View.OnClickListener {
	final NewsStrangeFirstLoadHandler firstLoadHandler;

	NewsStrangeRetryListener(NewsStrangeFirstLoadHandler firstLoadHandler) {
		this.firstLoadHandler = firstLoadHandler;
	}

	@Override
	public void onClick(View v) {
		if (AppUtils.isNetworkAvailable(firstLoadHandler.strangeActivity
				.getActivity())) {
			// The banner list is loaded in the background, as on the first load.
			firstLoadHandler.strangeActivity.startLoadTask();
			firstLoadHandler.strangeActivity.fetchGoodList(
					new NewsStrangeRetryHandler(this));
		} else {
			firstLoadHandler.strangeActivity.dismissProgressDialog();
			try {
				AppUtils.showToast(firstLoadHandler.strangeActivity
						.getActivity(), "通信失败,请检查网络!", Toast.LENGTH_LONG);
			} catch (Exception s) {
			}
		}
	}
}
