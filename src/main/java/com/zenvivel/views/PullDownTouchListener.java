package com.zenvivel.views;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touches of PullRefreshHelper's ScrollView. A drag that goes on past the top opens the header, one
 * past the bottom the footer; released at full height they start a refresh or a load-more, else
 * they close again. Other touches scroll the ScrollView as usual.
 */
class PullDownTouchListener implements View.OnTouchListener {

	final PullRefreshHelper helper;

	PullDownTouchListener(PullRefreshHelper helper) {
		this.helper = helper;
	}

	// state: 0 idle, 1 refreshing, 2 loading, 3 pulling the header, 4 pulling the footer,
	// 5 header at release height, 6 footer at release height
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int y = (int) event.getRawY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			helper.touchDownY = y;
			helper.lastTouchY = y;
			helper.scrollBase = y - helper.scrollView.getScrollY();
			break;
		case MotionEvent.ACTION_MOVE:
			int scrollY = helper.scrollView.getScrollY();
			if (!helper.isHeaderLocked && !helper.isFooterLocked) {
				// A pull is measured from where the content reached its edge.
				if (scrollY <= 0 && y > helper.lastTouchY) {
					helper.isHeaderLocked = true;
					helper.touchDownY = y;
				} else if (scrollY >= helper.contentLayout.getHeight() - helper.scrollView.getHeight()
						&& y < helper.lastTouchY) {
					helper.isFooterLocked = true;
					helper.touchDownY = y;
					helper.scrollBase = y - scrollY;
				}
			}
			helper.lastTouchY = y;
			int state = helper.state;
			if (helper.isHeaderLocked && (state == 0 || state == 3 || state == 5)) {
				helper.moveHeader(Math.max(0, y - helper.touchDownY));
				return true;
			}
			if (helper.isFooterLocked && (state == 0 || state == 4 || state == 6)) {
				helper.moveFooter(Math.max(0, helper.touchDownY - y));
				return true;
			}
			helper.scrollHandler.sendMessage(helper.scrollHandler.obtainMessage(1));
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			helper.isHeaderLocked = false;
			helper.isFooterLocked = false;
			if (helper.state == 3 || helper.state == 5) {
				if (helper.getHeaderPadding() >= 0)
					helper.startRefresh(false);
				else
					helper.resetHeader();
			} else if (helper.state == 4 || helper.state == 6) {
				if (helper.getFooterPadding() >= 0) {
					helper.startLoadMore();
				} else {
					helper.setFooterPadding(-1 * helper.footerHeight);
					helper.state = 0;
				}
			}
			// Keeps the back-to-top button in step while a fling runs on.
			helper.scrollHandler.sendMessage(helper.scrollHandler.obtainMessage(1));
			break;
		}
		return false;
	}
}
