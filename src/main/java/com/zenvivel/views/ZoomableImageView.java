package com.zenvivel.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Image page that fits its bitmap to the view and lets the user zoom (pinch, double tap) and pan
 * (drag, fling). A single tap goes to the listener; while zoomed the pager keeps its hands off the
 * drags.
 */
public class ZoomableImageView extends ImageView {

	private static final float MAX_SCALE = 3f;

	private final Matrix baseMatrix = new Matrix();
	private final Matrix suppMatrix = new Matrix();
	private final Matrix displayMatrix = new Matrix();
	private final float[] matrixValues = new float[9];
	private final GestureDetector gestureDetector;
	private final ScaleGestureDetector scaleDetector;
	private ViewPager viewPager;
	private PullCallback imageTouchedListener;
	private boolean fitPending;

	public ZoomableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (imageTouchedListener != null)
					imageTouchedListener.onTrigger();
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				float target = getScale() > 1f ? 1f : MAX_SCALE;
				zoomTo(target, e.getX(), e.getY(), 200f);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				if (getScale() <= 1f)
					return false;
				panBy(-dx, -dy);
				center(true, true, false);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
				if (getScale() <= 1f)
					return false;
				post(new FlingRunnable(ZoomableImageView.this, 300f, System.currentTimeMillis(),
						vx / 4f, vy / 4f));
				return true;
			}
		});
		scaleDetector = new ScaleGestureDetector(context,
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						float scale = Math.max(1f, Math.min(MAX_SCALE,
								getScale() * detector.getScaleFactor()));
						zoomTo(scale, detector.getFocusX(), detector.getFocusY());
						return true;
					}
				});
	}

	public void setViewpager(ViewPager pager) {
		viewPager = pager;
	}

	public void setOnImageTouchedListener(PullCallback listener) {
		imageTouchedListener = listener;
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		super.setImageBitmap(bitmap);
		suppMatrix.reset();
		if (getWidth() <= 0)
			fitPending = true;
		else
			fitBitmap();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		Drawable drawable = getDrawable();
		if (fitPending && getWidth() > 0 && drawable instanceof BitmapDrawable) {
			fitPending = false;
			post(new SetBitmapRunnable(this, ((BitmapDrawable) drawable).getBitmap()));
		}
	}

	private void fitBitmap() {
		Drawable drawable = getDrawable();
		baseMatrix.reset();
		if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
			float w = drawable.getIntrinsicWidth();
			float h = drawable.getIntrinsicHeight();
			float scale = Math.min(getWidth() / w, getHeight() / h);
			baseMatrix.postScale(scale, scale);
			baseMatrix.postTranslate((getWidth() - w * scale) / 2f, (getHeight() - h * scale) / 2f);
		}
		setImageMatrix(getDisplayMatrix());
		post(new PostInvalidateRunnable(this));
	}

	private Matrix getDisplayMatrix() {
		displayMatrix.set(baseMatrix);
		displayMatrix.postConcat(suppMatrix);
		return displayMatrix;
	}

	float getScale() {
		suppMatrix.getValues(matrixValues);
		return matrixValues[Matrix.MSCALE_X];
	}

	/** Quadratic ease-out: the distance covered at time t of d when going from b by c. */
	float easeOut(float t, float b, float c, float d) {
		t = t / d - 1f;
		return -c * (t * t - 1f) + b;
	}

	void panBy(float dx, float dy) {
		suppMatrix.postTranslate(dx, dy);
		setImageMatrix(getDisplayMatrix());
	}

	/** Zooms to scale (1 = fitted) around the point cx, cy of the view. */
	void zoomTo(float scale, float cx, float cy) {
		float delta = scale / getScale();
		suppMatrix.postScale(delta, delta, cx, cy);
		setImageMatrix(getDisplayMatrix());
		center(true, true, false);
	}

	private void zoomTo(float scale, float cx, float cy, float durationMs) {
		float oldScale = getScale();
		post(new ScaleAnimationRunnable(this, durationMs, System.currentTimeMillis(), oldScale,
				(scale - oldScale) / durationMs, cx, cy));
	}

	/**
	 * Keeps the image on screen: along each axis asked for, an image smaller than the view is
	 * centred and a larger one may not leave a gap at either edge. The move is made at once.
	 */
	void center(boolean horizontal, boolean vertical, boolean animate) {
		Drawable drawable = getDrawable();
		if (drawable == null)
			return;
		RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		getDisplayMatrix().mapRect(rect);
		float dx = 0;
		float dy = 0;
		if (horizontal)
			dx = offset(rect.left, rect.right, getWidth());
		if (vertical)
			dy = offset(rect.top, rect.bottom, getHeight());
		if (dx != 0 || dy != 0)
			panBy(dx, dy);
	}

	private static float offset(float start, float end, int size) {
		if (end - start < size)
			return (size - (end - start)) / 2f - start;
		if (start > 0)
			return -start;
		if (end < size)
			return size - end;
		return 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (viewPager != null)
			viewPager.requestDisallowInterceptTouchEvent(getScale() > 1f);
		scaleDetector.onTouchEvent(event);
		if (!scaleDetector.isInProgress())
			gestureDetector.onTouchEvent(event);
		return true;
	}
}
