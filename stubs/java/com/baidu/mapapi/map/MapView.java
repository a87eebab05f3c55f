// Stand-in for the Baidu Map SDK's MapView. It renders no map tiles: it keeps its overlays, a
// centre and a zoom level (a plain equirectangular projection), draws the overlays over a plain
// background, lays out child views (popups) at their points, pans on drag and hands taps to the
// overlays.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MapView extends ViewGroup {
	private static final int MIN_ZOOM = 3;
	private static final int MAX_ZOOM = 19;

	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController(this);
	private int centerLatE6;
	private int centerLngE6;
	float zoom = 12;
	boolean builtInZoomControls;
	private float downX, downY, lastX, lastY;
	private boolean dragging;

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public void refresh() {
		requestLayout();
		invalidate();
	}

	public void setBuiltInZoomControls(boolean on) {
		builtInZoomControls = on;
	}

	public int getMaxZoomLevel() {
		return MAX_ZOOM;
	}

	public int getMinZoomLevel() {
		return MIN_ZOOM;
	}

	public float getZoomLevel() {
		return zoom;
	}

	/** Nothing runs in the background of the stand-in, so pausing has nothing to stop. */
	public void onPause() {
	}

	public void onResume() {
	}

	public void destroy() {
		overlays.clear();
		removeAllViews();
	}

	public void onSaveInstanceState(Bundle state) {
		state.putInt("mapview_center_lat", centerLatE6);
		state.putInt("mapview_center_lng", centerLngE6);
		state.putFloat("mapview_zoom", zoom);
	}

	public void onRestoreInstanceState(Bundle state) {
		if (state != null && state.containsKey("mapview_zoom")) {
			setCenter(new GeoPoint(state.getInt("mapview_center_lat"), state.getInt("mapview_center_lng")));
			setZoom(state.getFloat("mapview_zoom"));
		}
	}

	void setZoom(float level) {
		zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, level));
		refresh();
	}

	void setCenter(GeoPoint pt) {
		if (pt != null) {
			centerLatE6 = pt.getLatitudeE6();
			centerLngE6 = pt.getLongitudeE6();
			refresh();
		}
	}

	/** Degrees per pixel at the current zoom: the world is 256 * 2^zoom pixels wide. */
	private double degreesPerPixel() {
		return 360.0 / (256 * Math.pow(2, zoom));
	}

	Point toPixels(GeoPoint pt) {
		double dpp = degreesPerPixel();
		int x = (int) Math.round(getWidth() / 2.0 + (pt.getLongitudeE6() - centerLngE6) / 1e6 / dpp);
		int y = (int) Math.round(getHeight() / 2.0 - (pt.getLatitudeE6() - centerLatE6) / 1e6 / dpp);
		return new Point(x, y);
	}

	GeoPoint fromPixels(float x, float y) {
		double dpp = degreesPerPixel();
		return new GeoPoint((int) (centerLatE6 + (getHeight() / 2.0 - y) * dpp * 1e6),
				(int) (centerLngE6 + (x - getWidth() / 2.0) * dpp * 1e6));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = event.getX();
			downY = lastY = event.getY();
			dragging = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > slop) {
				dragging = true;
			}
			if (dragging) {
				double dpp = degreesPerPixel();
				centerLngE6 -= (int) ((event.getX() - lastX) * dpp * 1e6);
				centerLatE6 += (int) ((event.getY() - lastY) * dpp * 1e6);
				lastX = event.getX();
				lastY = event.getY();
				refresh();
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (dragging || !controller.clickEnabled) {
				return dragging;
			}
			for (int i = overlays.size() - 1; i >= 0; i--) {
				if (overlays.get(i).tap(this, event.getX(), event.getY())) {
					return true;
				}
			}
			return false;
		default:
			return true;
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		canvas.drawColor(Color.rgb(0xEE, 0xEB, 0xE3));
		for (Overlay overlay : new ArrayList<Overlay>(overlays)) {
			overlay.draw(canvas, this);
		}
		super.dispatchDraw(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChildren(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			int x = lp.x;
			int y = lp.y;
			if (lp.point != null) {
				Point p = toPixels(lp.point);
				x += p.x;
				y += p.y;
			}
			int horizontal = lp.alignment & Gravity.HORIZONTAL_GRAVITY_MASK;
			int vertical = lp.alignment & Gravity.VERTICAL_GRAVITY_MASK;
			if (horizontal == Gravity.CENTER_HORIZONTAL) {
				x -= w / 2;
			} else if (horizontal == Gravity.RIGHT) {
				x -= w;
			}
			if (vertical == Gravity.CENTER_VERTICAL) {
				y -= h / 2;
			} else if (vertical == Gravity.BOTTOM) {
				y -= h;
			}
			child.layout(x, y, x + w, y + h);
		}
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof LayoutParams;
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, null,
				Gravity.TOP | Gravity.LEFT);
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return new LayoutParams(p.width, p.height, null, Gravity.TOP | Gravity.LEFT);
	}

	/**
	 * Places a child at a map point (or, without one, at x, y of the view), aligned to it by the
	 * Gravity bits of alignment, then moved by x, y pixels.
	 */
	public static class LayoutParams extends ViewGroup.LayoutParams {
		GeoPoint point;
		int alignment;
		int x;
		int y;

		public LayoutParams(int width, int height, GeoPoint point, int alignment) {
			super(width, height);
			this.point = point;
			this.alignment = alignment;
		}
	}
}
