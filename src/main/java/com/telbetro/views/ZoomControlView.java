/*
 * Map overlay holding a zoom-out button and a my-location button inflated from a layout.
 * setMapView2 must be called before any click: it supplies the map and the panels that the
 * zoom-out click resizes, and installs MapToggleClickListener on the locate layout. The first
 * zoom-out click expands the info panel instead of zooming. Later clicks, when the info panel is
 * already visible, zoom the map out.
 */
package com.telbetro.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.mapapi.map.MapView;
import com.telbetro.android.R;

public class ZoomControlView extends RelativeLayout implements
		android.view.View.OnClickListener {

	private MapView mapView;
	public Button zoomOutButton;
	public Button myLocationButton;
	private int maxZoom;
	private int minZoom;
	/**
	 * Static and shared by all instances; the control panel's height is set to this value when the
	 * info panel opens.
	 */
	public static int expandedHeight = 0;
	private RelativeLayout controlPanel;
	private RelativeLayout infoPanel;
	private RelativeLayout extraPanel;
	private ImageView mapBackground;
	private RelativeLayout locateLayout;

	public ZoomControlView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ZoomControlView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	private void initViews() {
		
		View rootView = LayoutInflater.from(getContext()).inflate(
				R.layout.zoom_controls_layout, null);
		
		zoomOutButton = (Button) rootView.findViewById(R.id.zoomout);
		myLocationButton = (Button) rootView.findViewById(R.id.mylocation);
		// Only the zoom-out button gets a listener here.
		zoomOutButton.setOnClickListener(this);
		// 51: 左上角对齐
		MapView.LayoutParams layoutParams = new MapView.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, null,
				51);
		this.addView(rootView, layoutParams);
	}

	@Override
	public void onClick(View v) {
		// Without setMapView2 the panels are also null, so the click fails here with an explicit
		// message instead.
		if (mapView == null) {
			throw new NullPointerException(
					"you can call setMapView(MapView mapView) at first");
		}
		switch (v.getId()) {
		case R.id.zoomout:

			// When the info panel is hidden, the click shows it, swaps the background, hides both
			// buttons and sets the control panel to expandedHeight.
			if (infoPanel.getVisibility() == View.GONE) {

				infoPanel.setVisibility(View.VISIBLE);
				mapBackground.setBackgroundResource(R.drawable.wifi_map);
				myLocationButton.setVisibility(View.GONE);
				zoomOutButton.setVisibility(View.GONE);
				ViewGroup.LayoutParams lp = controlPanel.getLayoutParams();
				lp.height = ZoomControlView.expandedHeight;
				controlPanel.setLayoutParams(lp);
			} else {
				mapView.getController().zoomOut();
			}
			break;
		}
	}

	public void setMapView2(MapView mapView, RelativeLayout controlPanel,
			RelativeLayout infoPanel, ImageView mapBackground,
			RelativeLayout extraPanel, RelativeLayout locateLayout) {
		this.mapView = mapView;
		this.controlPanel = controlPanel;
		this.infoPanel = infoPanel;
		this.mapBackground = mapBackground;
		this.extraPanel = extraPanel;
		this.locateLayout = locateLayout;
		// Reads the map's zoom range once, at setup.
		this.maxZoom = mapView.getMaxZoomLevel();
		this.minZoom = mapView.getMinZoomLevel();
		locateLayout.setOnClickListener(new MapToggleClickListener(this,
				infoPanel, mapBackground, controlPanel,extraPanel));

	}

}
