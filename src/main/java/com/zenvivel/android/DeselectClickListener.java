/*
 * Handles a tap on a thumbnail in the selected-image strip by unchecking the grid toggle, dropping
 * the path from the activity's selection through removeSelected and hiding the thumbnail.
 */
package com.zenvivel.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.ToggleButton;

class DeselectClickListener implements View.OnClickListener {

	final AlbumSelectListener listener;

	private final ToggleButton toggle;
	private final String name;
	private final ImageView thumb;

	DeselectClickListener(AlbumSelectListener listener,
			ToggleButton toggle, String name, ImageView thumb) {
		this.listener = listener;
		this.toggle = toggle;
		this.name = name;
		this.thumb = thumb;
	}

	@Override
	public void onClick(View v) {
		toggle.setChecked(false);
		listener.activity.removeSelected(name);
		thumb.setVisibility(View.GONE);
	}
}
