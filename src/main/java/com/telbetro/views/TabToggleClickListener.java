/*
 * Handles a click on one of the StoreExpandTabView's toggle tabs. It sets the arrow icons and
 * unchecks the previously active tab, then records the clicked tab and its index from the view
 * tag. Finally it toggles the popup and notifies the tab listener only if the button ends up
 * checked.
 */
package com.telbetro.views;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ToggleButton;

import com.telbetro.android.R;

/**
 * 点击ToggleButton让其呈弹出或隐藏状态，并通知监听器
 * 
 */
class TabToggleClickListener implements View.OnClickListener {
	final StoreExpandTabView tabView;

	TabToggleClickListener(StoreExpandTabView tabView) {
		this.tabView = tabView;
	}

	@Override
	public void onClick(View v) {
		final ToggleButton tButton = (ToggleButton) v;

		// If the current tab is clicked while the popup is showing, the click closes it, so the
		// down icon is shown. Any other case shows the up icon.
		if (tabView.toggleButton != null && tabView.toggleButton == tButton
				&& tabView.popupWindow.isShowing()) {
			Drawable selectedPic = tabView.getResources().getDrawable(
					R.drawable.down_icon);
			// setCompoundDrawables uses the drawable's existing bounds, so the bounds are set to
			// the minimum size first.
			selectedPic.setBounds(0, 0, selectedPic.getMinimumWidth(),
					selectedPic.getMinimumHeight());
			tButton.setCompoundDrawables(null, null, selectedPic, null);
		} else {
			Drawable selectedPic = tabView.getResources().getDrawable(
					R.drawable.up_icon);
			selectedPic.setBounds(0, 0, selectedPic.getMinimumWidth(),
					selectedPic.getMinimumHeight());
			tButton.setCompoundDrawables(null, null, selectedPic, null);
		}

		// Switching to a different tab unchecks the old one and resets its icon to down, so only
		// one tab shows the open state.
		if (tabView.toggleButton != null && tabView.toggleButton != tButton) {
			tabView.toggleButton.setChecked(false);
			Drawable selectedPic = tabView.getResources().getDrawable(
					R.drawable.down_icon);
			selectedPic.setBounds(0, 0, selectedPic.getMinimumWidth(),
					selectedPic.getMinimumHeight());
			tabView.toggleButton.setCompoundDrawables(null, null, selectedPic,
					null);
		}

		tabView.toggleButton = tButton;

		// Each toggle button's tag must be an Integer. The value is unboxed here, so a missing tag
		// would fail.
		tabView.selectedIndex = (Integer) tabView.toggleButton.getTag();

		tabView.togglePopup();

		if (null != tabView.listener && tButton.isChecked()) {
			tabView.listener.onButtonClick(tabView.selectedIndex);
		}
	}
}
