package com.telbetro.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.mapapi.map.MapView;

/**
 * A scale bar for a map: the longest round distance (10 m, 20 m, 50 m, 100 m ... 1000 km) that fits
 * a quarter of the view's width at the map's zoom level, drawn as a bar with its length in text.
 */
public class ScaleView extends View {
	private static final int[] DISTANCES = { 10, 20, 50, 100, 200, 500, 1000, 2000, 5000, 10000, 20000,
			50000, 100000, 200000, 500000, 1000000 };
	/** Length of the equator in metres. */
	private static final double EQUATOR = 40075016.686;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private MapView mapView;

	public ScaleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.BLACK);
		paint.setStrokeWidth(3);
		paint.setTextSize(12 * context.getResources().getDisplayMetrics().density);
	}

	public void setMapView(MapView mapView) {
		this.mapView = mapView;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mapView == null || getWidth() == 0) {
			return;
		}
		// At zoom z the world is 256 * 2^z pixels wide.
		double metresPerPixel = EQUATOR / (256 * Math.pow(2, mapView.getZoomLevel()));
		int distance = DISTANCES[0];
		for (int d : DISTANCES) {
			if (d / metresPerPixel <= getWidth() / 4) {
				distance = d;
			}
		}
		float length = (float) (distance / metresPerPixel);
		float y = getHeight() - paint.getStrokeWidth();
		canvas.drawLine(0, y, length, y, paint);
		canvas.drawText(distance >= 1000 ? distance / 1000 + "公里" : distance + "米", 0, y - 6, paint);
	}
}
