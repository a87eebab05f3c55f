/*
 * Retry click on the no-data view: it shows a progress dialog, then either restarts the banner and
 * list loads with a NewsPeoplesRetryHandler or, offline, closes the dialog and shows a network
 * toast.
 */
package com.telbetro.android;

import android.view.View;
import android.widget.Toast;

import com.zenvivel.common.AppUtils;
import com.zenvivel.common.DialogUtil;

class NewsPeoplesRetryListener implements View.OnClickListener {
	final NewsPeoplesFirstLoadHandler firstLoadHandler;

	NewsPeoplesRetryListener(NewsPeoplesFirstLoadHandler firstLoadHandler) {
		this.firstLoadHandler = firstLoadHandler;
	}

	@Override
	public void onClick(View v) {
		try {
			// A failure to show the dialog is swallowed so the retry still runs.
			firstLoadHandler.peoplesActivity.progressDialog = DialogUtil
					.showProgressDialog(
							firstLoadHandler.peoplesActivity.getActivity(),
							null, "数据加载中....", false, true);
		} catch (Exception s) {
		}
		if (AppUtils.isNetworkAvailable(firstLoadHandler.peoplesActivity
				.getActivity())) {
			// The banner list is loaded in the background, as on the first load.
			firstLoadHandler.peoplesActivity.startTopImageTask();
			firstLoadHandler.peoplesActivity.fetchNewsList(
					new NewsPeoplesRetryHandler(this));
		} else {
			// The dialog opened above is closed here because no result handler will run to close
			// it.
			firstLoadHandler.peoplesActivity.dismissProgressDialog();
			try {
				AppUtils.showToast(firstLoadHandler.peoplesActivity
						.getActivity(), "通信失败,请检查网络!", Toast.LENGTH_LONG);
			} catch (Exception s) {
			}
		}
	}
}
