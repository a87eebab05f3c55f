// Stand-in for the Baidu Map SDK's PopupOverlay: shows a view (or a bitmap) above a point of the
// map as a child of the MapView, and reports a click on it to its PopupClickListener.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class PopupOverlay {
	private final MapView mapView;
	private final PopupClickListener listener;
	private View shown;

	public PopupOverlay(MapView mapView, PopupClickListener listener) {
		this.mapView = mapView;
		this.listener = listener;
	}

	/** Shows view with its bottom centre yOffset pixels above pt. */
	public void showPopup(View view, GeoPoint pt, int yOffset) {
		if (shown != null && shown != view) {
			hidePop();
		}
		MapView.LayoutParams params = new MapView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, pt, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		params.y = -yOffset;
		if (view.getParent() == mapView) {
			view.setLayoutParams(params);
		} else {
			if (view.getParent() instanceof ViewGroup) {
				((ViewGroup) view.getParent()).removeView(view);
			}
			mapView.addView(view, params);
		}
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClickedPopup(0);
				}
			}
		});
		shown = view;
	}

	public void showPopup(Bitmap bitmap, GeoPoint pt, int yOffset) {
		ImageView image = shown instanceof ImageView && shown.getParent() == mapView
				? (ImageView) shown : new ImageView(mapView.getContext());
		image.setImageBitmap(bitmap);
		showPopup(image, pt, yOffset);
	}

	public void hidePop() {
		if (shown != null && shown.getParent() == mapView) {
			mapView.removeView(shown);
		}
		shown = null;
	}
}
