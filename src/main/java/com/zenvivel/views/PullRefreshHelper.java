/*
 * Adds pull-down refresh and pull-up load-more to a ScrollView whose content is a LinearLayout. A
 * header is inserted at the top of that layout and a footer at its end. Both are hidden by
 * negative padding equal to their measured height. A PullDownTouchListener drives moveHeader and
 * moveFooter, which grow the padding and move the state field between its seven values.
 * startRefresh and startLoadMore show a spinner and call the RefreshListener. resetHeader and
 * resetFooter hide the views again and return state to idle. Separately, PullRefreshHandler polls
 * on scrollHandler to show or hide the back-to-top button.
 */
package com.zenvivel.views;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telbetro.android.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PullRefreshHelper {
	/** 状态：闲置 */
	private final int stateIdle = 0;
	/** 状态：正在刷新 */
	private final int stateRefreshing = 1;
	/** 状态：正在加载更多 */
	private final int stateLoading = 2;
	/** 状态：下拉中，尚未到达刷新位置 */
	private final int stateReleaseRefresh = 3;
	/** 状态：上拉中，尚未到达加载位置 */
	private final int stateReleaseLoad = 4;
	/** 状态：下拉已到达刷新位置，松手刷新 */
	private final int statePullUpReady = 5;
	/** 状态：上拉已到达加载位置，松手加载 */
	private final int statePullDownReady = 6;
	/** 当前滚动事件状态信息 */
	int state = stateIdle;

	/** 外框 ScrollView 以及其中的内容组件 */
	ScrollView scrollView;
	LinearLayout contentLayout;

	/** 头部刷新区域组件 */
	private View headerView = null;
	private ImageView headArrow;
	private ProgressBar headProgress;
	private TextView headTips;
	private TextView headUpdated;
	/**
	 * Measured once in initHeader. A top padding of minus this value hides the header, and 0 shows
	 * it in full.
	 */
	int headerHeight;

	/** 底部加载更多区域组件 */
	private View footerView = null;
	private ImageView footArrow;
	private ProgressBar footProgress;
	private TextView footTips;
	private TextView footUpdated;
	/**
	 * Measured once in initFooter. A bottom padding of minus this value hides the footer.
	 */
	int footerHeight;

	/** 其高度用于判断是否显示返回顶部按钮的锚点 */
	private LinearLayout topAnchor;
	/** 返回顶部按钮 */
	LinearLayout backToTopView;
	/**
	 * Scroll Y above which the back-to-top button shows. A value of 0 means not yet known, and
	 * updateBackToTop then reads it from the anchor's height.
	 */
	public int contentOffset = 0;
	/**
	 * The Y seen by the previous PullRefreshHandler poll, used to detect that scrolling has
	 * stopped.
	 */
	int lastScrollY = 0;
	/**
	 * Created in initListeners. The polling messages are posted through it.
	 */
	Handler scrollHandler;

	boolean isHeaderLocked = false;
	boolean isFooterLocked = false;

	/** 记录上次触发的滚动事件 Y 坐标 */
	int lastTouchY = 0;
	/** 记录用户触发滚动加载前的触屏点 Y 坐标 */
	int touchDownY = 0;
	/** 记录主 ScrollView 滚动事件的基准点 Y 坐标 */
	int scrollBase = 0;

	/** 刷新动画：上转 */
	private RotateAnimation flipUpAnim;
	/** 刷新动画：下转 */
	private RotateAnimation flipDownAnim;

	/** 下拉刷新及加载更多状态改变事件监听器 */
	private RefreshListener refreshListener = null;

	/** 时间格式化模板 */
	private static SimpleDateFormat timeFormat = new SimpleDateFormat(
			"MM-dd HH:mm");
	/**
	 * 当前刷新区域的布局填充工具
	 */
	private LayoutInflater inflater;

	private boolean pullEnabled = true;
	
	
	/**
	 * 初始化
	 * 
	 * @param sv
	 *            可滚动的 ScrollView
	 * @param cv
	 *            sv 中的内容组件
	 * @param context
	 *            当前应用上下文
	 * @param backTop
	 *            返回顶部按钮
	 * @param anchor
	 *            锚点组件
	 */
	public PullRefreshHelper(ScrollView sv, LinearLayout cv, Context context,
			LinearLayout backTop, LinearLayout anchor) {
		scrollView = sv;
		contentLayout = cv;
		backToTopView = backTop;
		topAnchor = anchor;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// The animations and both views are built before initListeners attaches the touch
		// listener, so no touch arrives while they are still null.
		initFlipAnimations();
		initHeader();
		initFooter();
		initListeners();
	}

	/**
	 * 初始化转向动画
	 */
	private void initFlipAnimations() {
		// Both arrow animations turn 180 degrees about the centre in 250 ms and keep their end
		// angle, so the arrow stays flipped between moves.
		flipUpAnim = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF,
				0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipUpAnim.setInterpolator(new LinearInterpolator());
		flipUpAnim.setDuration(250);
		flipUpAnim.setFillAfter(true);

		flipDownAnim = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF,
				0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipDownAnim.setInterpolator(new LinearInterpolator());
		flipDownAnim.setDuration(250);
		flipDownAnim.setFillAfter(true);
	}

	private void initFooter() {
		footerView = inflater.inflate(R.layout.footer, null);
		footArrow = (ImageView) footerView
				.findViewById(R.id.footer_arrowImageView);
		footProgress = (ProgressBar) footerView
				.findViewById(R.id.footer_progressBar);
		footTips = (TextView) footerView.findViewById(R.id.footer_tipsTextView);
		footUpdated = (TextView) footerView
				.findViewById(R.id.footer_lastUpdatedTextView);

		// The footer is not attached yet, so it is measured directly to learn its height before it
		// is hidden.
		measureView(footerView);
		footerHeight = footerView.getMeasuredHeight();
		Log.e("heightHeaderView", "heightFooterView=" + footerHeight);
		setFooterPadding(-1 * footerHeight);
		contentLayout.addView(footerView);
	}
	
	private void initHeader() {
		headerView = inflater.inflate(R.layout.head, null);
		headArrow = (ImageView) headerView.findViewById(R.id.head_arrowImageView);
		headProgress = (ProgressBar) headerView
				.findViewById(R.id.head_progressBar);
		headTips = (TextView) headerView.findViewById(R.id.head_tipsTextView);
		headUpdated = (TextView) headerView
				.findViewById(R.id.head_lastUpdatedTextView);

		measureView(headerView);
		headerHeight = headerView.getMeasuredHeight();
		setHeaderPadding(-1 * headerHeight);
		contentLayout.addView(headerView, 0);
	}

	public void updateBackToTop() { // 默认contentOffset为0
		// Another user's home has no back-to-top button or anchor.
		if (topAnchor == null || backToTopView == null)
			return;
		// The anchor has no height until it has been laid out, so its height is read lazily. It is
		// read again on later calls while it is still 0.
		if (contentOffset == 0)
			contentOffset = topAnchor.getHeight();
		// For example, with a 300 px anchor, scroll Y 301 shows the button and scroll Y 300 hides
		// it.
		if (scrollView.getScrollY() > contentOffset)
			backToTopView.setVisibility(View.VISIBLE);
		else
			backToTopView.setVisibility(View.GONE);
	}

	public void initListeners() {
		scrollHandler = new PullRefreshHandler(this);
		scrollView.setOnTouchListener(new PullDownTouchListener(this));
	}

	

	/**
	 * 手动触发刷新事件
	 * 
	 * @param isSilence
	 *            若为 true，将只显示刷新区域及刷新状态图标，但不会触发刷新事件；反之则反之。
	 */
	public void startRefresh(boolean isSilence) {
		// Padding 0 shows the header at full height. A null drawable hides the arrow so only the
		// progress bar shows.
		state = stateRefreshing;
		setHeaderPadding(0);

		headArrow.clearAnimation();
		headArrow.setImageDrawable(null);
		headProgress.setVisibility(View.VISIBLE);
		headTips.setText("正在刷新...");

		if (refreshListener != null && !isSilence)
			refreshListener.onRefresh(this);
	}

	/**
	 * 手动触发加载更多事件
	 */
	final void startLoadMore() {
		// These are the same steps as startRefresh, applied to the footer, except that the
		// listener is always called.
		state = stateLoading;
		setFooterPadding(0);

		footArrow.clearAnimation();
		footArrow.setImageDrawable(null);
		footProgress.setVisibility(View.VISIBLE);
		footTips.setText("正在载入...");

		if (refreshListener != null)
			refreshListener.onLoadMore(this);
	}

	/**
	 * 设置 headerView 的 paddingTop 属性
	 * 
	 * @param topPadding
	 */
	private void setHeaderPadding(int topPadding) {
		headerView.setPadding(0, topPadding, 0, 0);
	}

	/**
	 * 设置 footerView 的 paddingBottom 属性
	 * 
	 * @param bottomPadding
	 */
	final void setFooterPadding(int bottomPadding) {
		footerView.setPadding(0, 0, 0, bottomPadding);
	}

	/**
	 * 获取 headerView 的 paddingTop
	 * 
	 * @return 内边距数值
	 */
	final int getHeaderPadding() {
		return headerView.getPaddingTop();
	}

	/**
	 * 获取 footerView 的 paddingBottom
	 * 
	 * @return 内边距数值
	 */
	final int getFooterPadding() {
		return footerView.getPaddingBottom();
	}

	/**
	 * 重置刷新状态
	 */
	public void resetHeader() {
		// Hides the header and restores the arrow, the spinner, the tip text and the last-updated
		// time.
		setHeaderPadding(-1 * headerHeight);

		headProgress.setVisibility(View.GONE);
		headArrow.setImageResource(R.drawable.z_arrow_down);
		headArrow.setVisibility(View.VISIBLE);
		updateTime(headUpdated);
		headTips.setText("下拉刷新");

		// With state idle, the next moveHeader that stays below 0 skips the flip-down animation.
		state = stateIdle;
	}

	/**
	 * 重置加载更多状态
	 */
	public void resetFooter() {
		setFooterPadding(-1 * footerHeight);

		footArrow.setVisibility(View.VISIBLE);
		footArrow.setImageResource(R.drawable.z_arrow_up);
		footProgress.setVisibility(View.GONE);
		footTips.setText("上拉获取更多");
		updateTime(footUpdated);

		state = stateIdle;
	}

	/**
	 * 移动header
	 * 
	 * @param y
	 *            移动的距离
	 */
	final void moveHeader(int y) {
		// The drag is damped by 0.43. For example, a 100 px header reaches padding 0, and the
		// ready state, after about 233 px of drag (100 / 0.43).
		float paddingY = -1 * headerHeight + y * 0.43f;
		headerView.setPadding(0, (int) paddingY, 0, 0);

		// The state checks make the animation and text change once per crossing of 0, not on every
		// move event.
		if (paddingY >= 0 && state != statePullUpReady) {
			state = statePullUpReady;
			headArrow.clearAnimation();
			headArrow.startAnimation(flipUpAnim);
			headTips.setText("松手刷新");
		} else if (paddingY < 0 && state != stateReleaseRefresh) {
			// Coming back from the ready state, the arrow flips down. Coming from idle, it has not
			// been flipped, so no animation runs.
			if (state != stateIdle) {
				headArrow.clearAnimation();
				headArrow.startAnimation(flipDownAnim);
			}
			state = stateReleaseRefresh;
			headTips.setText("下拉刷新");
		}
	}

	/**
	 * 移动footer
	 * 
	 * @param y
	 *            移动的距离
	 */
	final void moveFooter(int y) {
		// The ScrollView follows the drag so the growing footer stays visible. The target is
		// touchDownY minus scrollBase plus the damped drag.
		scrollView.smoothScrollTo(0,
				(int) (touchDownY - scrollBase + y * 0.43f));
		float paddingY = -1 * footerHeight + y * 0.43f;
		setFooterPadding((int) paddingY);

		// This mirrors moveHeader: crossing 0 flips the arrow up once, and dropping back below 0
		// flips it down unless state was idle.
		if (state != statePullDownReady && paddingY >= 0) {
			footArrow.clearAnimation();
			footArrow.startAnimation(flipUpAnim);
			footTips.setText("松手刷新");
			state = statePullDownReady;
		} else if (state != stateReleaseLoad && paddingY < 0) {
			if (state != stateIdle) {
				footArrow.clearAnimation();
				footArrow.startAnimation(flipDownAnim);
			}
			footTips.setText("上拉获取更多");
			state = stateReleaseLoad;
		}
	}

	/**
	 * 为主滚动内容 ScrollView 添加下拉刷新事件监听器
	 * 
	 * @param listener
	 *            监听器数据对象
	 */
	public void setRefreshListener(RefreshListener listener) {
		refreshListener = listener;
	}

	/**
	 * 更改显示的更新时间
	 * 
	 * @param v
	 *            需要修改时间的组件对象
	 */
	private void updateTime(TextView v) {
		v.setVisibility(View.VISIBLE);
		v.setText("更新于：" + timeFormat.format(new Date(System.currentTimeMillis())));
	}

	/**
	 * 计算控件尺寸的方法
	 * 
	 * @param child
	 */
	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		// Views inflated with a null parent have no layout params, so full width and wrap-content
		// height are assumed.
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		// Only a fixed positive height is measured exactly. MATCH_PARENT, WRAP_CONTENT and 0 get
		// UNSPECIFIED, so the view reports its natural height.
		if (lpHeight > 0) {
			childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight,
					View.MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	/**
	 * 下拉刷新及加载更多状态改变监听器
	 */
	public interface RefreshListener {
		void onRefresh(PullRefreshHelper obj);

		void onLoadMore(PullRefreshHelper obj);
	}
}
