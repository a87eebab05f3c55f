/*
 * Click listener that closes the StoreExpandTabView's popup on any click.
 */
package com.telbetro.views;

import android.view.View;

/**
 * 点击时收起弹出下拉框
 * 
 */
class StoreTabClickListener implements View.OnClickListener {
	final StoreExpandTabView tabView;

	StoreTabClickListener(StoreExpandTabView tabView) {
		this.tabView = tabView;
	}

	@Override
	public void onClick(View v) {
		tabView.dismissPopup();
	}
}
