package com.telbetro.views;

import android.content.Context;
import android.graphics.Matrix;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.telbetro.android.R;

/**
 * A list with a picture as its header. Pulling down at the top stretches the picture; on release
 * ZoomHandler shrinks it back to its base size step by step.
 */
public class ImgListView extends ListView {
	float baseHeight;
	float baseWidth;
	/** Extra height still to shrink back, in pixels. */
	float zoomStep;
	boolean zoomed;
	Matrix imageMatrix = new Matrix();
	Matrix savedMatrix = new Matrix();
	Matrix originalMatrix = new Matrix();
	ImageView imageView;
	Handler zoomHandler = new ZoomHandler(this);
	private float downY;

	public ImgListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		FrameLayout header = new FrameLayout(context);
		imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		imageView.setImageResource(R.drawable.news_default);
		header.addView(imageView);
		addHeaderView(header);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (baseHeight == 0) {
				baseWidth = imageView.getWidth();
				baseHeight = imageView.getHeight();
				originalMatrix.set(imageView.getImageMatrix());
			}
			savedMatrix.set(originalMatrix);
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float pulled = (ev.getY() - downY) / 2;
			if (getFirstVisiblePosition() == 0 && pulled > 0 && baseHeight > 0) {
				float f = (baseHeight + pulled) / baseHeight;
				zoomed = true;
				imageView.setLayoutParams(new FrameLayout.LayoutParams((int) (baseWidth * f), (int) (baseHeight * f)));
				imageMatrix.set(savedMatrix);
				imageMatrix.postScale(f, f, baseWidth / 2F, 0F);
				imageView.setImageMatrix(imageMatrix);
				zoomStep = pulled;
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (zoomed) {
				zoomHandler.sendEmptyMessage(0);
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
