/*
 * Detects a two-finger scale gesture from raw MotionEvents and reports begin, scale and end to an
 * OnScaleGestureListener. While idle, it waits for a second pointer that is clear of the screen
 * edges, then asks the listener whether to begin. While in progress, each move recomputes the
 * vectors between a saved baseline event and the current event, and the span and scale getters
 * read them. reset recycles both saved events and returns the detector to idle.
 */
package com.telbetro.views;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class MultiTouchDetector {
	public static final String TAG = MultiTouchDetector.class.getSimpleName();

	/**
	 * Because onScale returns false, the detector never advances its baseline event. Every factor
	 * is then measured from the event that started the gesture.
	 */
	public static class SimpleScaleListener implements OnScaleGestureListener {

		@Override
		public boolean onScaleBegin(MultiTouchDetector detector) {
			return true;
		}

		@Override
		public boolean onScale(MultiTouchDetector detector, float x, float y) {
			return false;
		}

		@Override
		public void onScaleEnd(MultiTouchDetector detector) {}
	}

	public interface OnScaleGestureListener {
		boolean onScaleBegin(MultiTouchDetector detector);
		boolean onScale(MultiTouchDetector detector, float x, float y);
		void onScaleEnd(MultiTouchDetector detector);
	}

	private final Context context;
	private final OnScaleGestureListener listener;
	/**
	 * Pointers closer than this distance to any screen edge count as edge touches and delay the
	 * start of a gesture.
	 */
	private final float edgeSlop;

	/**
	 * prevEvent is the baseline for vector comparison and currEvent is the latest copy. Both are
	 * obtained copies that reset or updateVectors recycles.
	 */
	private MotionEvent prevEvent, currEvent;
	private float focusX, focusY, startVectorX, startVectorY, endVectorX,
			endVectorY, startLength, endLength, scaleFactor,
			currPressure, prevPressure;
	private long timeDelta;
	private float rightEdge, bottomEdge;
	private boolean edgeTouched;
	private boolean inProgress;

	public MultiTouchDetector(Context context, OnScaleGestureListener listener) {
		ViewConfiguration viewConfig = ViewConfiguration.get(context);
		this.context = context;
		this.listener = listener;
		edgeSlop = viewConfig.getScaledEdgeSlop();
	}

	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (!inProgress) {
			switch (action & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_POINTER_DOWN:
				DisplayMetrics metrics = context.getResources().getDisplayMetrics();
				// With a 1080 by 1920 display and an edge slop of 24, the right edge is 1056 and
				// the bottom edge is 1896.
				rightEdge = (float) (metrics.widthPixels - edgeSlop);
				bottomEdge = (float) (metrics.heightPixels - edgeSlop);
				// Calling reset first recycles any earlier copies. updateVectors then compares the
				// event with its own copy, so the start and end vectors are equal and timeDelta is
				// 0.
				reset();

				prevEvent = MotionEvent.obtain(event);
				timeDelta = 0;

				updateVectors(event);

				float edgeSlop = this.edgeSlop;
				float rightSlop = this.rightEdge;
				float bottomSlop = this.bottomEdge;
				float x0 = event.getRawX();
				float y0 = event.getRawY();
				float x1 = getRawXOfPointer(event, 1);
				float y1 = getRawYOfPointer(event, 1);

				boolean p0sloppy = x0 < edgeSlop || y0 < edgeSlop
						|| x0 > rightSlop || y0 > bottomSlop;
				boolean p1sloppy = x1 < edgeSlop || y1 < edgeSlop
						|| x1 > rightSlop || y1 > bottomSlop;

				// If any pointer lies in the edge zone, starting is deferred to later moves.
				// Otherwise the listener's return value decides whether a gesture begins.
				if (p0sloppy && p1sloppy) {
					edgeTouched = true;
				} else if (p0sloppy) {
					edgeTouched = true;
				} else if (p1sloppy) {
					edgeTouched = true;
				} else {
					inProgress = listener.onScaleBegin(this);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// While the edge flag is set, each move with two or more pointers rechecks both
				// positions.
				if (edgeTouched && event.getPointerCount() >= 2) {
					edgeSlop = this.edgeSlop;
					rightSlop = this.rightEdge;
					bottomSlop = this.bottomEdge;
					x0 = event.getRawX();
					y0 = event.getRawY();
					x1 = getRawXOfPointer(event, 1);
					y1 = getRawYOfPointer(event, 1);

					p0sloppy = x0 < edgeSlop || y0 < edgeSlop
							|| x0 > rightSlop || y0 > bottomSlop;
					p1sloppy = x1 < edgeSlop || y1 < edgeSlop
							|| x1 > rightSlop || y1 > bottomSlop;

					// 两个触点都离开屏幕边缘后才开始缩放
					if (p0sloppy && p1sloppy) {
						
					} else if (p0sloppy) {
						
					} else if (p1sloppy) {
						
					} else {
						edgeTouched = false;
						inProgress = listener.onScaleBegin(this);
					}
				}
				break;
			}
		} else {
			switch (action & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				break;
			case MotionEvent.ACTION_POINTER_UP:
				updateVectors(event);
				if (!edgeTouched) {
					listener.onScaleEnd(this);
				}
				reset();
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				break;
			case MotionEvent.ACTION_UP:
				break;
			case MotionEvent.ACTION_CANCEL:
				if (!edgeTouched) {
					listener.onScaleEnd(this);
				}
				reset();
				break;
			case MotionEvent.ACTION_MOVE:
				updateVectors(event);
				// The focus is the midpoint of pointers 0 and 1 in view coordinates.
				focusX = (event.getX(0) + event.getX(1)) / 2.0f;
				focusY = (event.getY(0) + event.getY(1)) / 2.0f;
				// A move is skipped when combined pressure falls below 67% of the baseline. For
				// example, 0.6 / 1.0 = 0.6 is skipped, while 0.8 / 1.0 passes.
				if (currPressure / prevPressure > 0.67f) {
					// The baseline advances only when the listener returns true. Otherwise later
					// factors keep measuring from the older event and so accumulate.
					if (listener.onScale(this, focusX, focusY)) {
						prevEvent.recycle();
						prevEvent = MotionEvent.obtain(event);
					}
				}
				break;
			default:
				break;
			}
		}
		// Every path returns true, so the caller treats every event as consumed.
		return true;
	}

	/**
	 * Adds the view's screen offset to pointer i's local X. For example, rawX 300 and getX 100
	 * give an offset of 200, and pointer X 150 becomes 350. If getX(i) throws, pointer 0's raw X
	 * is returned instead.
	 */
	private static float getRawXOfPointer(MotionEvent event, int i) {
		// Raw coordinate relative to the physical screen
		float x = event.getRawX();
		// coordinate relative to the view
		x -= event.getX();

		try {
			x += event.getX(i);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return x;
	}

	private static float getRawYOfPointer(MotionEvent event, int i) {
		// Raw coordinate relative to the physical screen
		float y = event.getRawY();
		// coordinate relative to the view
		y -= event.getY();

		try {
			y += event.getY(i);
		} catch(Exception e){
			e.printStackTrace();
		}
		return y;
	}

	/**
	 * Requires prevEvent to be non-null and both events to carry two pointers. It clears the
	 * cached spans and factor to -1 so the getters recompute them.
	 */
	private void updateVectors(MotionEvent event) {
		if (currEvent != null) {
			currEvent.recycle();
		}
		currEvent = MotionEvent.obtain(event);
		startLength = -1;
		endLength = -1;
		scaleFactor = -1;
		MotionEvent prev = prevEvent;

		float px0 = prev.getX(0);
		float py0 = prev.getY(0);
		float px1 = prev.getX(1);
		float py1 = prev.getY(1);
		float cx0 = event.getX(0);
		float cy0 = event.getY(0);
		float cx1 = event.getX(1);
		float cy1 = event.getY(1);

		float pvx = px1 - px0;
		float pvy = py1 - py0;
		float cvx = cx1 - cx0;
		float cvy = cy1 - cy0;

		startVectorX = pvx;
		startVectorY = pvy;
		endVectorX = cvx;
		endVectorY = cvy;
		timeDelta = event.getEventTime() - prev.getEventTime();
		currPressure = event.getPressure(0) + event.getPressure(1);
		prevPressure = prev.getPressure(0) + prev.getPressure(1);
	}

	private void reset() {
		if (prevEvent != null) {
			prevEvent.recycle();
			prevEvent = null;
		}
		if (currEvent != null) {
			currEvent.recycle();
			currEvent = null;
		}
		edgeTouched = false;
		inProgress = false;
	}

	public boolean isInProgress() {
		return inProgress;
	}

	/**
	 * Returns the length of the current pointer vector and caches it in startLength until the next
	 * updateVectors.
	 */
	public float getCurrentSpan() {
		if (startLength == -1) {
			float vx = endVectorX;
			float vy = endVectorY;
			startLength = (float) Math.sqrt(vx * vx + vy * vy);
		}
		return startLength;
	}

	public float getPreviousSpan() {
		if (endLength == -1) {
			float vx = startVectorX;
			float vy = startVectorY;
			endLength = (float) Math.sqrt(vx * vx + vy * vy);
		}
		return endLength;
	}

	/**
	 * The factor is the current span divided by the previous span. For example, 300 / 200 = 1.5. A
	 * previous span of 0 yields an infinite or NaN value under float division.
	 */
	public float getScaleFactor() {
		if (scaleFactor == -1) {
			scaleFactor = getCurrentSpan() / getPreviousSpan();
		}
		return scaleFactor;
	}
}
