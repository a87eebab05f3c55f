package com.zenvivel.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * ListView that tells its PullDownView when it is dragged down past its top, when the finger is
 * lifted after such a drag, and when a scroll brings its last rows into view. A scroll listener
 * set by the screen still gets every scroll event.
 */
public class ScrollOverListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * Set true by the screens right after addHeaderView: a mostly sideways drag then stays with
	 * the header (a banner pager) and does not start a pull.
	 */
	public boolean headerEnabled;

	interface OnScrollOverListener {
		/** The list is at its top and dragged down by deltaY; true while the pull goes on. */
		boolean onPullDown(int deltaY);

		/** The finger was lifted after a pull. */
		void onPullReleased();

		/** A scroll moved the list; the arguments are those of OnScrollListener.onScroll. */
		void onListScrolled(int firstVisible, int visibleCount, int totalCount);
	}

	private OnScrollOverListener scrollOverListener;
	private OnScrollListener screenScrollListener;
	private int scrollState = SCROLL_STATE_IDLE;
	private float lastX;
	private float lastY;
	private float totalDeltaX;
	private float totalDeltaY;
	private boolean pulling;

	public ScrollOverListView(Context context) {
		super(context);
		super.setOnScrollListener(this);
	}

	public ScrollOverListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnScrollListener(this);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Inside a scroll view the height is UNSPECIFIED: the list then takes the height of all rows.
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED)
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	void setOnScrollOverListener(OnScrollOverListener listener) {
		scrollOverListener = listener;
	}

	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		screenScrollListener = listener;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int state) {
		scrollState = state;
		if (screenScrollListener != null)
			screenScrollListener.onScrollStateChanged(view, state);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisible, int visibleCount, int totalCount) {
		// Only scrolls the user makes count; a layout after new data does not start a load.
		if (scrollOverListener != null && scrollState != SCROLL_STATE_IDLE)
			scrollOverListener.onListScrolled(firstVisible, visibleCount, totalCount);
		if (screenScrollListener != null)
			screenScrollListener.onScroll(view, firstVisible, visibleCount, totalCount);
	}

	private boolean isAtTop() {
		return getChildCount() == 0
				|| (getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getListPaddingTop());
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (scrollOverListener == null)
			return super.onTouchEvent(ev);
		float x = ev.getRawX();
		float y = ev.getRawY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = x;
			lastY = y;
			totalDeltaX = totalDeltaY = 0;
			pulling = false;
			break;
		case MotionEvent.ACTION_MOVE:
			int deltaY = (int) (y - lastY);
			totalDeltaX += Math.abs(x - lastX);
			totalDeltaY += Math.abs(y - lastY);
			lastX = x;
			lastY = y;
			boolean sideways = headerEnabled && totalDeltaX > totalDeltaY;
			if (!sideways && (pulling || (deltaY > 0 && isAtTop()))) {
				boolean wasPulling = pulling;
				pulling = scrollOverListener.onPullDown(deltaY);
				if (pulling) {
					if (!wasPulling) {
						// The list lets go of the touch so no row stays pressed or gets clicked.
						MotionEvent cancel = MotionEvent.obtain(ev);
						cancel.setAction(MotionEvent.ACTION_CANCEL);
						super.onTouchEvent(cancel);
						cancel.recycle();
					}
					return true;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (pulling) {
				pulling = false;
				scrollOverListener.onPullReleased();
				return true;
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
