package com.telbetro.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.zenvivel.image.helper.RotatableBitmap;

/**
 * A full-screen image page that pans and zooms. The bitmap is fitted into the view by a base
 * matrix (its scale is baseZoom); the user's pan and zoom live in a second matrix, whose scale
 * getScale() returns: 1 is the fitted size, minZoom to maxZoom the allowed range.
 */
public class ImageViewTouch extends ImageView {

	/** Fits the bitmap into the view. */
	private final Matrix baseMatrix = new Matrix();
	/** The user's pan and zoom on top of the fitted bitmap. */
	private final Matrix suppMatrix = new Matrix();
	private final Matrix displayMatrix = new Matrix();
	private final float[] matrixValues = new float[9];

	/** The bitmap shown; the screens know it under several names. */
	public final RotatableBitmap bitmapHolder = new RotatableBitmap(null);
	public final RotatableBitmap displayedBitmap = bitmapHolder;
	public final RotatableBitmap imageHolder = bitmapHolder;
	public final RotatableBitmap bitmapDisplayed = bitmapHolder;

	public float maxZoom = 3f;
	public float minZoom = 1f;
	/** Scale of the base matrix: below 1 when the bitmap was shrunk to fit. */
	public float baseZoom = 1f;
	public float baseScale = 1f;

	/** A bitmap set before the view had a size waits here for the first layout. */
	private Runnable onLayoutRunnable;

	public ImageViewTouch(Context context) {
		super(context);
		setScaleType(ImageView.ScaleType.MATRIX);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		Runnable r = onLayoutRunnable;
		if (r != null) {
			onLayoutRunnable = null;
			r.run();
		}
		if (bitmapHolder.getBitmap() != null) {
			fitBaseMatrix(bitmapHolder.getBitmap());
			setImageMatrix(getImageViewMatrix());
		}
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		super.setImageBitmap(bitmap);
		bitmapHolder.setBitmap(bitmap);
	}

	/**
	 * Shows the bitmap fitted into the view; resetZoom also drops the user's pan and zoom.
	 */
	public void setBitmap(final Bitmap bitmap, final boolean resetZoom) {
		if (bitmap != null && getWidth() <= 0) {
			onLayoutRunnable = new Runnable() {
				public void run() {
					setBitmap(bitmap, resetZoom);
				}
			};
			return;
		}
		if (bitmap != null) {
			fitBaseMatrix(bitmap);
			setImageBitmap(bitmap);
		} else {
			onLayoutRunnable = null;
			baseMatrix.reset();
			setImageBitmap(null);
		}
		if (resetZoom) {
			suppMatrix.reset();
		}
		setImageMatrix(getImageViewMatrix());
		maxZoom = computeMaxZoom();
	}

	public void setImageBitmapReset(Bitmap bitmap, boolean resetZoom) {
		setBitmap(bitmap, resetZoom);
	}

	public void setImageBitmapResetBase(Bitmap bitmap, boolean resetZoom) {
		setBitmap(bitmap, resetZoom);
	}

	/** Drops the bitmap and the zoom. */
	public void clear() {
		setBitmap(null, true);
	}

	private void fitBaseMatrix(Bitmap bitmap) {
		float viewWidth = getWidth();
		float viewHeight = getHeight();
		float w = bitmap.getWidth();
		float h = bitmap.getHeight();
		baseMatrix.reset();
		// Small pictures are enlarged at most twice; large ones shrink to fit.
		float scale = Math.min(Math.min(viewWidth / w, 2.0f), Math.min(viewHeight / h, 2.0f));
		baseMatrix.postScale(scale, scale);
		baseMatrix.postTranslate((viewWidth - w * scale) / 2f, (viewHeight - h * scale) / 2f);
		baseZoom = scale;
		baseScale = scale;
	}

	private float computeMaxZoom() {
		Bitmap bitmap = bitmapHolder.getBitmap();
		if (bitmap == null || getWidth() <= 0) {
			return 1f;
		}
		float fw = (float) bitmap.getWidth() / (float) getWidth();
		float fh = (float) bitmap.getHeight() / (float) getHeight();
		return Math.max(3f, Math.max(fw, fh) * 4);
	}

	/** The matrix that maps the bitmap onto the screen: fit, then the user's pan and zoom. */
	public Matrix getImageViewMatrix() {
		displayMatrix.set(baseMatrix);
		displayMatrix.postConcat(suppMatrix);
		return displayMatrix;
	}

	/** The user's zoom: 1 is the fitted size. */
	public float getScale() {
		suppMatrix.getValues(matrixValues);
		return matrixValues[Matrix.MSCALE_X];
	}

	/**
	 * Centres the bitmap along an axis where it is smaller than the view, and pulls its edges to
	 * the view's edges where it is larger.
	 */
	public void center(boolean horizontal, boolean vertical) {
		Bitmap bitmap = bitmapHolder.getBitmap();
		if (bitmap == null) {
			return;
		}
		RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		getImageViewMatrix().mapRect(rect);
		float height = rect.height();
		float width = rect.width();
		float deltaX = 0, deltaY = 0;
		if (vertical) {
			int viewHeight = getHeight();
			if (height < viewHeight) {
				deltaY = (viewHeight - height) / 2 - rect.top;
			} else if (rect.top > 0) {
				deltaY = -rect.top;
			} else if (rect.bottom < viewHeight) {
				deltaY = viewHeight - rect.bottom;
			}
		}
		if (horizontal) {
			int viewWidth = getWidth();
			if (width < viewWidth) {
				deltaX = (viewWidth - width) / 2 - rect.left;
			} else if (rect.left > 0) {
				deltaX = -rect.left;
			} else if (rect.right < viewWidth) {
				deltaX = viewWidth - rect.right;
			}
		}
		suppMatrix.postTranslate(deltaX, deltaY);
		setImageMatrix(getImageViewMatrix());
	}

	public void panBy(float dx, float dy) {
		suppMatrix.postTranslate(dx, dy);
		setImageMatrix(getImageViewMatrix());
	}

	/** Zooms about the view's centre, at most to maxZoom, and centres the result. */
	public void zoomTo(float scale) {
		zoomTo(scale, getWidth() / 2f, getHeight() / 2f);
	}

	private void zoomTo(float scale, float centerX, float centerY) {
		if (scale > maxZoom) {
			scale = maxZoom;
		}
		scaleTo(scale, centerX, centerY);
		center(true, true);
	}

	/** Brings the point (x, y) to the view's centre and zooms there. */
	public void zoomToPoint(float scale, float x, float y) {
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		panBy(cx - x, cy - y);
		zoomTo(scale, cx, cy);
	}

	/** Sets the user's zoom about (centerX, centerY) as it is, without limits or centring. */
	public void scaleTo(float scale, float centerX, float centerY) {
		float deltaScale = scale / getScale();
		suppMatrix.postScale(deltaScale, deltaScale, centerX, centerY);
		setImageMatrix(getImageViewMatrix());
	}

	public void zoomWithoutCenter(float scale, float centerX, float centerY) {
		scaleTo(scale, centerX, centerY);
	}

	/** Sets the zoom a pinch settles at, after animateScale has been started. */
	public void applyScale(float scale, float centerX, float centerY) {
		scaleTo(scale, centerX, centerY);
	}

	public void applyZoomValue(float scale, float centerX, float centerY) {
		scaleTo(scale, centerX, centerY);
	}

	/** Animates the view from fromScale to toScale of its size about (centerX, centerY). */
	public void animateScale(float fromScale, float toScale, float centerX, float centerY) {
		Animation animation = new ScaleAnimation(fromScale, toScale, fromScale, toScale, centerX, centerY);
		animation.setDuration(300);
		startAnimation(animation);
	}

	public void animateZoom(float fromScale, float toScale, float centerX, float centerY) {
		animateScale(fromScale, toScale, centerX, centerY);
	}
}
