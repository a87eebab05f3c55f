// Stand-in for the pull-down demo widget PullDownView (layout id pulldownview): a list with
// pull-to-refresh and load-more. Pulling the list down from its top past a threshold and letting
// go calls onRefresh; scrolling to the end (when load-more is enabled) or clicking the footer
// calls onLoadMore. The app reports back when the first load, a refresh or a load-more is done
// and whether more pages exist. The equivalent names its callers use are kept side by side.
package com.example.pulldownview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PullDownView extends LinearLayout {
	/** Told when the user asks for a refresh or for more rows. */
	public interface OnPullDownListener {
		void onRefresh();

		void onLoadMore();
	}

	private final int barHeight;
	private final TextView header;
	private final TextView emptyView;
	private final ScrollOverListView listView;
	private final TextView footer;
	private OnPullDownListener listener;
	private boolean autoLoadMore;
	/** Rows before the end at which scrolling starts loading more. */
	int loadMoreAhead;
	private boolean loaded;
	private boolean refreshing;
	private boolean loadingMore;
	private boolean noMore;
	private boolean pulling;
	private float downY;
	private int pullDistance;

	public PullDownView(Context context) {
		this(context, null);
	}

	public PullDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		barHeight = (int) (48 * getResources().getDisplayMetrics().density);
		header = bar(context);
		header.setText("加载中...");
		addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));
		emptyView = bar(context);
		emptyView.setText("暂无数据");
		emptyView.setVisibility(GONE);
		addView(emptyView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));
		listView = new ScrollOverListView(context);
		listView.owner = this;
		addView(listView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		footer = bar(context);
		footer.setVisibility(GONE);
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadMore();
			}
		});
	}

	private static TextView bar(Context context) {
		TextView bar = new TextView(context);
		bar.setGravity(Gravity.CENTER);
		return bar;
	}

	public ScrollOverListView getListView() {
		return listView;
	}

	public void setOnPullDownListener(OnPullDownListener listener) {
		this.listener = listener;
	}

	/**
	 * Adds the load-more footer; with auto, scrolling to within ahead rows of the end loads more
	 * as well.
	 */
	public void enableLoadMore(boolean auto, int ahead) {
		autoLoadMore = auto;
		loadMoreAhead = ahead;
		if (footer.getParent() == null) {
			listView.addFooterView(footer, null, false);
		}
		updateFooter();
	}

	public void setup(boolean auto, int ahead) {
		enableLoadMore(auto, ahead);
	}

	/** The first load is done; with toTop the list shows its first row. */
	public void notifyLoaded(boolean toTop) {
		loaded = true;
		finishRefresh(toTop);
	}

	public void notifyLoadComplete(boolean toTop) {
		notifyLoaded(toTop);
	}

	/** A refresh is done; with toTop the list shows its first row. */
	public void notifyRefreshed(boolean toTop) {
		loaded = true;
		finishRefresh(toTop);
	}

	public void notifyRefreshComplete(boolean toTop) {
		notifyRefreshed(toTop);
	}

	public void setRefreshing(boolean toTop) {
		notifyRefreshed(toTop);
	}

	/** A load (more) is done: true when there are no more pages to load. */
	public void setNoMore(boolean none) {
		noMore = none;
		loadingMore = false;
		updateFooter();
	}

	public void setHasMore(boolean none) {
		setNoMore(none);
	}

	/** Shows the "no data" line above the list while the list is empty. */
	public void setEmpty(boolean empty) {
		emptyView.setVisibility(empty ? VISIBLE : GONE);
		updateFooter();
	}

	private void finishRefresh(boolean toTop) {
		refreshing = false;
		setHeaderHeight(0);
		updateFooter();
		if (toTop) {
			listView.setSelection(0);
		}
	}

	private void updateFooter() {
		footer.setVisibility(loaded && emptyView.getVisibility() != VISIBLE ? VISIBLE : GONE);
		footer.setText(noMore ? "没有更多了" : loadingMore ? "正在加载..." : "加载更多");
		footer.setClickable(!noMore && !loadingMore);
	}

	void scrolledToEnd() {
		if (autoLoadMore) {
			loadMore();
		}
	}

	private void loadMore() {
		if (!loaded || refreshing || loadingMore || noMore || listener == null) {
			return;
		}
		loadingMore = true;
		updateFooter();
		listener.onLoadMore();
	}

	private void refresh() {
		refreshing = true;
		setHeaderHeight(barHeight);
		header.setText("正在刷新...");
		if (listener != null) {
			listener.onRefresh();
		}
	}

	private void setHeaderHeight(int height) {
		if (!loaded && !refreshing) {
			return;
		}
		header.setVisibility(height > 0 ? VISIBLE : GONE);
		ViewGroup.LayoutParams params = header.getLayoutParams();
		params.height = height;
		header.setLayoutParams(params);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
			pulling = false;
		} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && loaded && !refreshing
				&& !loadingMore && listView.atTop()
				&& event.getY() - downY > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
			pulling = true;
		}
		return pulling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			pulling = false;
			return loaded && !refreshing;
		case MotionEvent.ACTION_MOVE:
			if (!pulling && loaded && !refreshing && !loadingMore && listView.atTop()
					&& event.getY() - downY > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
				pulling = true;
			}
			if (pulling) {
				pullDistance = (int) Math.max(0, (event.getY() - downY) / 2);
				header.setText(pullDistance >= barHeight ? "松开刷新" : "下拉刷新");
				setHeaderHeight(pullDistance);
			}
			return pulling;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			boolean release = pulling && event.getActionMasked() == MotionEvent.ACTION_UP
					&& pullDistance >= barHeight;
			if (pulling && !release) {
				setHeaderHeight(0);
			}
			pulling = false;
			pullDistance = 0;
			if (release) {
				refresh();
			}
			return true;
		default:
			return pulling;
		}
	}
}
