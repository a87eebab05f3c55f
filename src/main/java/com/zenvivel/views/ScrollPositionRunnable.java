/*
 * If a scroll-position listener is set, reports the PullDownView list's first visible position and
 * its number of visible child views.
 */
package com.zenvivel.views;

class ScrollPositionRunnable implements Runnable {

	final PullDownView view;

	ScrollPositionRunnable(PullDownView pulldownview) {
		super();
		view = pulldownview;
	}

	@Override
	public void run() {
		if (view.scrollPositionListener!= null) {
			int i = view.listView.getFirstVisiblePosition();
			int j = view.listView.getChildCount();
			view.scrollPositionListener.onScrollPosition(i, j);
		}
	}

}
