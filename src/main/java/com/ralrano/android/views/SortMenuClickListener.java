/*
 * Follows the SortView listener's flow for SortMenuView: with a network connection it copies
 * values[position] into AppConst.sortMenuValue, clears the keyword and posts what=3 to the
 * handler; a set listener gets onSelect with value and label and selectedText is updated, while no
 * connection means just a toast.
 */
package com.ralrano.android.views;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.ralrano.android.adapter.ChooseAdapter;
import com.ralrano.android.util.AppConst;
import com.ralrano.android.util.UiUtils;

class SortMenuClickListener implements ChooseAdapter.ItemClickListener {
	final SortMenuView sortMenuView;

	SortMenuClickListener(SortMenuView sortMenuView) {
		this.sortMenuView = sortMenuView;
	}

	@Override
	public void onItemClick(View view, int position) {
		if (UiUtils.isNetworkAvailable(sortMenuView.context)) {
			Message m = Message.obtain();
			m.what = 3;
			AppConst.sortMenuValue = sortMenuView.values[position];
			AppConst.keyword = "";
			sortMenuView.handler.sendMessage(m);
			if (sortMenuView.listener != null) {
				sortMenuView.selectedText = sortMenuView.labels[position];
				sortMenuView.listener.onSelect(sortMenuView.values[position],
						sortMenuView.labels[position]);
			}
		} else {
			UiUtils.showToast(sortMenuView.context, "通信失败,请检查网络!", Toast.LENGTH_LONG);
		}
	}
}
