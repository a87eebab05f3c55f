package com.telbetro.qrcode.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.telbetro.qrcode.camera.CameraManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Drawn over the camera preview: darkens all but the framing square, outlines it, sweeps a line
 * through it and marks the points a decode attempt found.
 */
public final class ViewfinderView extends View implements ResultPointCallback {
	private static final long ANIMATION_DELAY = 100L;
	private static final int MASK_COLOR = 0x60000000;
	private static final int FRAME_COLOR = 0xFFFFFFFF;
	private static final int LASER_COLOR = 0xFF00FF00;
	private static final int POINT_COLOR = 0xC0FFFF00;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final List<ResultPoint> possiblePoints = new ArrayList<ResultPoint>();
	private int laserY;

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onDraw(Canvas canvas) {
		CameraManager manager = CameraManager.get();
		Rect frame = manager == null ? null : manager.getFramingRect();
		if (frame == null) {
			return;
		}
		int width = getWidth();
		int height = getHeight();
		paint.setColor(MASK_COLOR);
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
		canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
		canvas.drawRect(0, frame.bottom, width, height, paint);
		paint.setColor(FRAME_COLOR);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2);
		canvas.drawRect(frame, paint);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(LASER_COLOR);
		laserY = laserY < frame.top || laserY >= frame.bottom - 4 ? frame.top : laserY + 4;
		canvas.drawRect(frame.left + 2, laserY, frame.right - 2, laserY + 2, paint);
		paint.setColor(POINT_COLOR);
		synchronized (possiblePoints) {
			for (ResultPoint point : possiblePoints) {
				canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 6, paint);
			}
			possiblePoints.clear();
		}
		postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
	}

	public void drawViewfinder() {
		invalidate();
	}

	public void addPossibleResultPoint(ResultPoint point) {
		synchronized (possiblePoints) {
			possiblePoints.add(point);
		}
	}

	@Override
	public void foundPossibleResultPoint(ResultPoint point) {
		addPossibleResultPoint(point);
	}
}
