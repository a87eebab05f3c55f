package com.telbetro.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenvivel.common.ForumConfig;
import com.telbetro.android.R;

/**
 * The map/list toggle of the WiFi map: a visible list is hidden and the map grows to the screen
 * under the top bar, with the locate and zoom buttons shown; a hidden list comes back and the map
 * returns to the height it had.
 */
class MapToggleClickListener implements View.OnClickListener {
	final ZoomControlView zoomControl;
	private final RelativeLayout infoPanel;
	private final ImageView mapBackground;
	private final RelativeLayout controlPanel;
	private final RelativeLayout extraPanel;

	MapToggleClickListener(ZoomControlView zoomControl, RelativeLayout infoPanel, ImageView mapBackground,
			RelativeLayout controlPanel, RelativeLayout extraPanel) {
		this.zoomControl = zoomControl;
		this.infoPanel = infoPanel;
		this.mapBackground = mapBackground;
		this.controlPanel = controlPanel;
		this.extraPanel = extraPanel;
	}

	@Override
	public void onClick(View v) {
		ViewGroup.LayoutParams lp = controlPanel.getLayoutParams();
		if (infoPanel.getVisibility() == View.VISIBLE) {
			infoPanel.setVisibility(View.GONE);
			mapBackground.setBackgroundResource(R.drawable.wifi_list);
			zoomControl.myLocationButton.setVisibility(View.VISIBLE);
			zoomControl.zoomOutButton.setVisibility(View.VISIBLE);
			ZoomControlView.expandedHeight = controlPanel.getHeight();
			lp.height = ForumConfig.defaultHeight - extraPanel.getHeight();
		} else {
			infoPanel.setVisibility(View.VISIBLE);
			mapBackground.setBackgroundResource(R.drawable.wifi_map);
			zoomControl.myLocationButton.setVisibility(View.GONE);
			zoomControl.zoomOutButton.setVisibility(View.GONE);
			lp.height = ZoomControlView.expandedHeight;
		}
		controlPanel.setLayoutParams(lp);
	}
}
