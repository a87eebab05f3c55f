/*
 * Adds a pull-to-refresh header at the top and a pull-up-to-load footer at the bottom of a
 * LinearLayout inside a ScrollView. Each is hidden by a negative padding equal to its measured
 * height. PullTouchListener, installed on the ScrollView, reads the raw touch position and drives
 * moveHeader, moveFooter, startRefresh and startLoad through the shared state field. The
 * RefreshListener then does the work, and the caller ends it with resetHeader or resetFooter.
 * While the state is refreshing or loading, moves are ignored, so the reset call is what allows
 * the next pull.
 */
package com.telbetro.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telbetro.android.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 为ScrollView中的LinearLayout添加下拉刷新、上拉加载更多的头部和底部。
 */
public class PullRefreshView {
	/**
	 * Static, so every instance formats its timestamps as month-day hour:minute through this one
	 * formatter.
	 */
	private static SimpleDateFormat dateFormat = new SimpleDateFormat(
			"MM-dd HH:mm");

	/**
	 * Set by PullTouchListener when a move reaches the top or bottom edge, and cleared on touch
	 * up.
	 */
	boolean pullingDown = false;
	boolean pullingUp = false;
	private boolean autoLoadEnabled = true;
	/**
	 * Raw Y at the start of the current pull; PullTouchListener rebases it when a pull begins at
	 * an edge.
	 */
	int touchStartY = 0;
	/**
	 * contentHeight and viewportHeight are filled in by PullTouchListener and used by moveFooter
	 * to keep the footer scrolled into view.
	 */
	int contentHeight = 0;
	int viewportHeight = 0;

	private RefreshListener listener = null;

	/**
	 * PullTouchListener compares state against the literals 0 to 6, so these values must not
	 * change without it.
	 */
	private final int STATE_IDLE = 0;
	private final int STATE_REFRESHING = 1;
	private final int STATE_LOADING = 2;
	private final int STATE_PULL_DOWN = 3;
	private final int STATE_PULL_UP = 4;
	private final int STATE_RELEASE_DOWN = 5;
	private final int STATE_RELEASE_UP = 6;
	int state = STATE_IDLE;

	private View headView = null;
	private View footerView = null;
	int headHeight;
	int footerHeight;
	
	private RotateAnimation flipAnimation;
	private RotateAnimation reverseFlipAnimation;

	private LayoutInflater inflater;

	private ImageView headArrow;
	private ProgressBar headProgress;

	private ImageView footerArrow;
	private ProgressBar footerProgress;

	private TextView headTips;
	private TextView headLastUpdated;
	private TextView footerTips;
	private TextView footerLastUpdated;

	ScrollView scrollView;
	LinearLayout contentLayout;
	private RelativeLayout parent; 

	/**
	 * setTouchListener runs last, so the header and footer and their heights exist before any
	 * touch can move them.
	 */
	public PullRefreshView(ScrollView scrollView, LinearLayout contentLayout, Context context,RelativeLayout parent) {
		this.scrollView = scrollView;
		this.contentLayout =  contentLayout;
		this.parent = parent;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		initAnimations();
		initHeader();
		initFooter();
		setTouchListener();
	}
	private void initAnimations() {
		// flipAnimation turns the arrow 180 degrees around its centre in 250 ms and holds the end
		// position. reverseFlipAnimation turns it back, and the two alternate as the pull crosses
		// the release threshold.
		flipAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipAnimation.setInterpolator(new LinearInterpolator());
		flipAnimation.setDuration(250);
		flipAnimation.setFillAfter(true);
		reverseFlipAnimation = new RotateAnimation( -180,0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		reverseFlipAnimation.setInterpolator(new LinearInterpolator());
		reverseFlipAnimation.setDuration(250);
		reverseFlipAnimation.setFillAfter(true);
	}

 

	private void initFooter() {
		footerView = inflater.inflate(R.layout.footer, null);
		footerArrow = (ImageView) footerView
				.findViewById(R.id.footer_arrowImageView);
		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.footer_progressBar);
		footerTips = (TextView) footerView
				.findViewById(R.id.footer_tipsTextView);
		footerLastUpdated = (TextView) footerView
				.findViewById(R.id.footer_lastUpdatedTextView);
		// The footer is not laid out yet, so it is measured by hand to get a height; without this,
		// getMeasuredHeight would return 0 and nothing would be hidden.
		measureView(footerView);
		footerHeight = footerView.getMeasuredHeight();
		 
		// A negative bottom padding equal to the height collapses the footer out of sight; a
		// padding of 0 shows it fully.
		setFooterPadding(-1 * footerHeight);
		contentLayout.addView(footerView);
	}

	private void initHeader() {
		headView = inflater.inflate(R.layout.head, null);
		headArrow = (ImageView) headView
				.findViewById(R.id.head_arrowImageView);
		headProgress = (ProgressBar) headView
				.findViewById(R.id.head_progressBar);
		headTips = (TextView) headView.findViewById(R.id.head_tipsTextView);
		headLastUpdated = (TextView) headView
				.findViewById(R.id.head_lastUpdatedTextView);
		measureView(headView);
		headHeight = headView.getMeasuredHeight();
		setHeaderPadding(-1 * headHeight);
		// Index 0 places the header above everything already in contentLayout, while the footer is
		// appended after it.
		contentLayout.addView(headView, 0);
 
	}

	public void onMove() {
	}
 
	 
	
	public void setTouchListener(){
		scrollView.setOnTouchListener(new PullTouchListener(this)); 
	}

	/**
	 * With headerOnly true, only the header switches to its refreshing look and the listener is
	 * not called. Either way the state stays refreshing until resetHeader.
	 */
	public void startRefresh(boolean headerOnly) {
		state = STATE_REFRESHING;
		setHeaderPadding(0);
		headArrow.clearAnimation();
		headArrow.setImageDrawable(null);
		headProgress.setVisibility(View.VISIBLE);
		headTips.setText("正在刷新...");
		if (listener != null) {
			if (!headerOnly)
				listener.onRefresh(this);
		}
	}

	final void startLoad() {

		// Shows the footer fully with its progress bar and asks the listener for more; touch moves
		// are ignored until resetFooter.
		state = STATE_LOADING;
		setFooterPadding(0);
		footerArrow.clearAnimation();
		footerArrow.setImageDrawable(null);
		footerProgress.setVisibility(View.VISIBLE);
		footerTips.setText("正在载入...");
		if (listener != null) {
			listener.onLoadMore(this);
		}
	}

	void setHeaderPadding(int top) {
		headView.setPadding(0, top, 0, 0);
	}

	final void setFooterPadding(int bottom) {
		footerView.setPadding(0, 0, 0, bottom);
	}

	final int getHeaderPaddingTop() {
		return headView.getPaddingTop();
	}

	final int getFooterPaddingBottom() {
		return footerView.getPaddingBottom();
	}

	/**
	 * 刷新完毕调用本方法
	 * */
	public void resetHeader() {

		// Hides the header again, restores the down arrow and stamps the current time.
		setHeaderPadding(-1 * headHeight);
		headProgress.setVisibility(View.GONE);
		headArrow.setImageResource(R.drawable.z_arrow_down);
		headArrow.setVisibility(View.VISIBLE);
		updateLastUpdated(headLastUpdated); 
 
		headTips.setText("下拉刷新");

		state = STATE_IDLE;
	}

	/**
	 * 分页完毕调用本方法
	 * */
	public void resetFooter() {
 
		setFooterPadding(-1 * footerHeight);
		footerArrow.setVisibility( View.VISIBLE);
		footerArrow.setImageResource(R.drawable.z_arrow_up);
		footerProgress.setVisibility(View.GONE);
		footerTips.setText("上拉获取更多");
		updateLastUpdated(footerLastUpdated);

		state = STATE_IDLE;
	}

	final void moveHeader(int yMove) {
		// The finger distance is damped by 0.43. With headHeight 100, yMove 200 gives padding -14
		// and keeps the pull state, while yMove 233 gives 0.19 and switches to release.
		float moveSpace = -1 * headHeight + yMove * 0.43f;
		headView.setPadding(0, (int) moveSpace, 0, 0);
 
		// Each branch runs only on a state change, so the arrow animates once per threshold
		// crossing. The reverse flip is skipped when coming straight from idle, where the arrow
		// was never flipped.
		if (moveSpace >= 0 && state != STATE_RELEASE_DOWN) { 
			state = STATE_RELEASE_DOWN;
			headArrow.clearAnimation();
			headArrow.startAnimation(flipAnimation);
			headTips.setText("松手刷新");
		} else if (moveSpace < 0 && state != STATE_PULL_DOWN) {
			if (state != STATE_IDLE) {
				headArrow.clearAnimation();
				headArrow.startAnimation(reverseFlipAnimation);
			}
			state = STATE_PULL_DOWN;
			headTips.setText("下拉刷新");
		}
	}

	final void moveFooter(int yMove) {
 
		 
		// Scrolls so the bottom of the content plus the damped pull stays visible; for example,
		// content 2000, viewport 800 and yMove 100 scroll to 1243.
		scrollView.smoothScrollTo(0, (int) (contentHeight - viewportHeight + yMove*0.43f));
		// Uses the same damping and threshold as the header: the footer switches to release once
		// its bottom padding reaches 0.
		float moveSpace = -1 * footerHeight + yMove * 0.43f;
		setFooterPadding((int) moveSpace);
		
		if (state != STATE_RELEASE_UP && moveSpace >= 0) {

			footerArrow.clearAnimation();
			footerArrow.startAnimation(flipAnimation);
			footerTips.setText("松手刷新");
			state = STATE_RELEASE_UP;
		} else if (state != STATE_PULL_UP && moveSpace < 0) {
			if (state != STATE_IDLE) {
				footerArrow.clearAnimation();
				footerArrow.startAnimation(reverseFlipAnimation);
			}

			footerTips.setText("上拉获取更多");
			state = STATE_PULL_UP;
		}
	}

	// 调用本方法设置监听器
	public void setRefreshListener(RefreshListener l) {
		listener = l;
	}

	public interface RefreshListener {
		public void onRefresh(PullRefreshView view);

		public void onLoadMore(PullRefreshView view);
	}

	private void updateLastUpdated(TextView lastUpdatedTextView) {
		lastUpdatedTextView.setVisibility(View.VISIBLE);
		// Timestamp shown in the header or footer after each reset.
		String time = dateFormat
				.format(new Date(System.currentTimeMillis()));

		lastUpdatedTextView.setText("更新于：" + time);

	}

	/**
	 * Measures a view that is not attached; missing layout params default to full width and
	 * wrapped height.
	 */
	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0 + 0,
				p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		// A fixed positive height is measured exactly; wrap or fill heights are measured
		// unspecified so the view reports its natural height.
		if (lpHeight > 0) {
			childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight,
					View.MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	public int pendingCount = 0;
	private int unusedCounter = 0;
}
