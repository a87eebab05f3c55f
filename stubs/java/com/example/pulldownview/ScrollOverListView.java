// Stand-in for the pull-down demo widget's ScrollOverListView: the ListView inside PullDownView.
// It tells its PullDownView when the user scrolls to the end of the list; a scroll listener set
// by the app still gets every scroll event.
package com.example.pulldownview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

public class ScrollOverListView extends ListView {
	private OnScrollListener appListener;
	private int scrollState = OnScrollListener.SCROLL_STATE_IDLE;
	PullDownView owner;

	public ScrollOverListView(Context context) {
		super(context);
		super.setOnScrollListener(new EndListener());
	}

	public ScrollOverListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnScrollListener(new EndListener());
	}

	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		appListener = listener;
	}

	/** True when the first row is shown whole at the top. */
	boolean atTop() {
		return getChildCount() == 0
				|| (getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getPaddingTop());
	}

	private class EndListener implements OnScrollListener {
		@Override
		public void onScrollStateChanged(AbsListView view, int state) {
			scrollState = state;
			if (appListener != null) {
				appListener.onScrollStateChanged(view, state);
			}
		}

		@Override
		public void onScroll(AbsListView view, int first, int visible, int total) {
			if (appListener != null) {
				appListener.onScroll(view, first, visible, total);
			}
			// Only a scroll by the user loads more, not a layout pass.
			if (owner != null && scrollState != SCROLL_STATE_IDLE && total > 0
					&& first + visible >= total - owner.loadMoreAhead) {
				owner.scrolledToEnd();
			}
		}
	}
}
