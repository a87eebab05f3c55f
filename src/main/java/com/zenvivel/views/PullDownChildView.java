package com.zenvivel.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

/**
 * PullDownView's twin around a ScrollChildListView, a list placed inside a scrolling page.
 */
public class PullDownChildView extends PullListLayout<ScrollChildListView> {

	public interface ChildPullListener {
		void onRefresh();

		void onLoadMore();
	}

	/** Hands the view to ChildRefreshDoneRunnable, which opens the header and starts the refresh. */
	class ChildHeaderAnimationHolder {
		final PullDownChildView childView = PullDownChildView.this;
	}

	ChildPullListener pullListener = new EmptyChildPullListener(this);

	public PullDownChildView(Context context) {
		super(context);
	}

	public PullDownChildView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnPullDownListener(ChildPullListener listener) {
		pullListener = listener;
	}

	/** False hides the header for good: the page around the list refreshes it instead. */
	public void setPullRefreshEnabled(boolean enabled) {
		pullRefreshEnabled = enabled;
		if (!enabled)
			setHeaderHeight(0);
	}

	@Override
	public void prepareLoadMore() {
		super.prepareLoadMore();
		listView.loading = true;
	}

	@Override
	public void onListScrolled(int firstVisible, int visibleCount, int totalCount) {
		// The screens clear loading once the page they asked for has arrived.
		if (!listView.loading)
			super.onListScrolled(firstVisible, visibleCount, totalCount);
	}

	@Override
	ScrollChildListView createListView(Context context) {
		return new ScrollChildListView(context);
	}

	@Override
	View.OnClickListener createLoadMoreListener() {
		return new PullDownChildLoadMoreListener(this);
	}

	@Override
	Handler createHeaderHandler() {
		return new PullDownChildHandler(this);
	}

	@Override
	Runnable createRefreshRunnable() {
		return new ChildRefreshDoneRunnable(new ChildHeaderAnimationHolder());
	}

	@Override
	Runnable createScrollPositionRunnable() {
		return new ChildScrollPositionRunnable(this);
	}
}
