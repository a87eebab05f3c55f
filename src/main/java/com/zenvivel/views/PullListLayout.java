package com.zenvivel.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telbetro.android.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * What PullDownView and PullDownChildView share: a header above the list that a pull past the
 * list's top opens (release far enough and the screen is asked to refresh), and a "more" footer
 * row that asks for the next page when tapped or, with auto fetch on, when a scroll shows it.
 * The header shows "loading" until the screen reports its first page; the screen then reports
 * each step back: notifyDidLoad, notifyDidRefresh and setNoMoreData.
 */
abstract class PullListLayout<L extends ScrollOverListView> extends LinearLayout
		implements ScrollOverListView.OnScrollOverListener {

	/** Told the first visible row and the number of rows on screen once the list has changed. */
	public interface ScrollPositionListener {
		void onScrollPosition(int firstVisible, int childCount);
	}

	private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("MM-dd HH:mm");

	public L listView;
	/** Natural height of the header; a refresh shows it at this height. */
	public int headerViewHeight;
	/** True while the first load or a refresh runs. */
	public boolean isBusy = true;
	/** False once the screen reported that no page is left. */
	public boolean hasMore = true;
	/** Bit 2 is set while a load-more runs. */
	public int loadState;
	public ScrollPositionListener scrollPositionListener;
	public ImageView headerArrow;
	public ProgressBar headerProgress;
	boolean pullRefreshEnabled = true;

	private View headerView;
	private TextView headerTips;
	private TextView headerTime;
	private View footerView;
	private ProgressBar footerProgress;
	private TextView footerTips;
	private View.OnClickListener loadMoreListener;
	private Handler headerHandler;
	private boolean autoFetchMore;
	private int autoFetchIndex;

	PullListLayout(Context context) {
		super(context);
		init(context);
	}

	PullListLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	abstract L createListView(Context context);

	abstract View.OnClickListener createLoadMoreListener();

	abstract Handler createHeaderHandler();

	/** The runnable that opens the header and asks the screen to refresh. */
	abstract Runnable createRefreshRunnable();

	abstract Runnable createScrollPositionRunnable();

	private void init(Context context) {
		setOrientation(VERTICAL);
		LayoutInflater inflater = LayoutInflater.from(context);
		headerView = inflater.inflate(R.layout.head, this, false);
		headerArrow = (ImageView) headerView.findViewById(R.id.head_arrowImageView);
		headerProgress = (ProgressBar) headerView.findViewById(R.id.head_progressBar);
		headerTips = (TextView) headerView.findViewById(R.id.head_tipsTextView);
		headerTime = (TextView) headerView.findViewById(R.id.head_lastUpdatedTextView);
		int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		headerView.measure(unspecified, unspecified);
		headerViewHeight = headerView.getMeasuredHeight();
		addView(headerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerViewHeight));
		// Until the first page arrives the header shows the spinner.
		headerArrow.setVisibility(View.INVISIBLE);
		headerTips.setText("加载中...");

		listView = createListView(context);
		listView.setOnScrollOverListener(this);
		addView(listView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

		// The footer row wraps its content, so hiding the content leaves no blank row.
		footerView = inflater.inflate(R.layout.footer, listView, false);
		footerView.findViewById(R.id.footer_arrowImageView).setVisibility(View.GONE);
		footerView.findViewById(R.id.footer_lastUpdatedTextView).setVisibility(View.GONE);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.footer_progressBar);
		footerTips = (TextView) footerView.findViewById(R.id.footer_tipsTextView);
		LinearLayout footerRow = new LinearLayout(context);
		footerRow.addView(footerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		listView.addFooterView(footerRow, null, false);
		showFooterIdle();
		footerView.setVisibility(View.GONE);
		loadMoreListener = createLoadMoreListener();
		footerView.setOnClickListener(loadMoreListener);
		headerHandler = createHeaderHandler();
	}

	public L getListView() {
		return listView;
	}

	/** With enable, a scroll that shows the row index rows above the last asks for the next page. */
	public void enableAutoFetchMore(boolean enable, int index) {
		autoFetchMore = enable;
		autoFetchIndex = index;
	}

	/** The first page has been shown (or failed): the loading header closes, the "more" row shows. */
	public void notifyDidLoad(boolean updateTime) {
		resetHeader(updateTime);
	}

	/** A refresh has finished: the header closes. */
	public void notifyDidRefresh(boolean updateTime) {
		resetHeader(updateTime);
	}

	/** True hides the "more" row (no page left); false shows it. Ends a running load-more. */
	public void setNoMoreData(boolean noMore) {
		hasMore = !noMore;
		loadState &= ~2;
		isBusy = false;
		showFooterIdle();
		footerView.setVisibility(hasMore ? View.VISIBLE : View.GONE);
	}

	public void setHeaderHeight(int height) {
		ViewGroup.LayoutParams params = headerView.getLayoutParams();
		params.height = height;
		headerView.setLayoutParams(params);
	}

	public void prepareRefresh() {
		isBusy = true;
		setHeaderHeight(headerViewHeight);
		headerTips.setText("正在刷新...");
	}

	public void prepareLoadMore() {
		footerProgress.setVisibility(View.VISIBLE);
		footerTips.setText("正在加载...");
	}

	private void showFooterIdle() {
		footerProgress.setVisibility(View.GONE);
		footerTips.setText("查看更多");
	}

	private void resetHeader(boolean updateTime) {
		setHeaderHeight(0);
		headerProgress.setVisibility(View.GONE);
		headerArrow.setVisibility(View.VISIBLE);
		headerArrow.setImageResource(R.drawable.z_arrow_down);
		headerTips.setText("下拉刷新");
		if (updateTime)
			headerTime.setText("更新于：" + TIME_FORMAT.format(new Date()));
		isBusy = false;
		footerView.setVisibility(hasMore ? View.VISIBLE : View.GONE);
		post(createScrollPositionRunnable());
	}

	@Override
	public boolean onPullDown(int deltaY) {
		if (!pullRefreshEnabled || isBusy || (loadState & 2) == 2)
			return false;
		// The header follows half the finger's travel.
		int height = Math.max(0, headerView.getLayoutParams().height + deltaY / 2);
		setHeaderHeight(height);
		boolean release = height >= headerViewHeight;
		headerTips.setText(release ? "松开刷新" : "下拉刷新");
		headerArrow.setImageResource(release ? R.drawable.z_arrow_up : R.drawable.z_arrow_down);
		return height > 0;
	}

	@Override
	public void onPullReleased() {
		if (headerViewHeight > 0 && headerView.getLayoutParams().height >= headerViewHeight) {
			isBusy = true;
			headerHandler.sendEmptyMessage(1);
			post(createRefreshRunnable());
		} else {
			setHeaderHeight(0);
		}
	}

	@Override
	public void onListScrolled(int firstVisible, int visibleCount, int totalCount) {
		if (autoFetchMore && visibleCount > 0 && footerView.getVisibility() == View.VISIBLE
				&& firstVisible + visibleCount >= totalCount - autoFetchIndex)
			loadMoreListener.onClick(footerView);
	}
}
