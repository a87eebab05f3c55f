/*
 * Starts a load-more on the PullDownView when the footer is clicked. It acts only when the view is
 * not busy, still has more items, does not already have bit 2 set in loadState, and the list holds
 * at least one item besides headers and footers.
 */
package com.telbetro.views;

import android.view.View;

import com.zenvivel.views.PullDownView;
import com.zenvivel.views.ScrollOverListView;

// Footer点击监听器
class FooterClickListener implements View.OnClickListener {
	final PullDownView pullDownView;

	FooterClickListener(PullDownView pullDownView) {
		this.pullDownView = pullDownView;
	}

	@Override
	public void onClick(View v) {
		// 如果正在加载、不可刷新或加载过程中再次点击则忽略
		if (pullDownView.isBusy || !pullDownView.hasMore
				|| (pullDownView.loadState & 2) == 2) {
			return;
		}

		ScrollOverListView listView = pullDownView.listView;
		// 判断是否有列表项
		if ((listView.getCount() - listView.getHeaderViewsCount()
				- listView.getFooterViewsCount()) > 0) {
			// Bit 2 is set before the load begins, so any further click returns at the guard
			// above. For example, loadState 1 becomes 3, and 3 & 2 == 2.
			pullDownView.loadState |= 2;
			// 开始执行底部加载任务
			pullDownView.prepareLoadMore();
			pullDownView.refreshListener.onLoadMore();
		}
	}
}
