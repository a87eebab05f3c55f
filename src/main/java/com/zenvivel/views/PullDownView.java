package com.zenvivel.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

/**
 * Pull-to-refresh list with a "more" footer around a ScrollOverListView.
 */
public class PullDownView extends PullListLayout<ScrollOverListView> {

	public interface RefreshListener {
		void onRefresh();

		void onLoadMore();
	}

	/** Hands the view to RefreshDoneRunnable, which opens the header and starts the refresh. */
	public class HeaderAnimationHolder {
		public final PullDownView pullView = PullDownView.this;
	}

	public RefreshListener refreshListener = new EmptyPullListener(this);

	public PullDownView(Context context) {
		super(context);
	}

	public PullDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnPullDownListener(RefreshListener listener) {
		refreshListener = listener;
	}

	@Override
	ScrollOverListView createListView(Context context) {
		return new ScrollOverListView(context);
	}

	@Override
	View.OnClickListener createLoadMoreListener() {
		return new PullDownLoadMoreListener(this);
	}

	@Override
	Handler createHeaderHandler() {
		return new PullDownHandler(this);
	}

	@Override
	Runnable createRefreshRunnable() {
		return new RefreshDoneRunnable(new HeaderAnimationHolder());
	}

	@Override
	Runnable createScrollPositionRunnable() {
		return new ScrollPositionRunnable(this);
	}
}
