/*
 * Opens MainActivity when the bound view in the car grid is clicked.
 */
package com.lorbezo.android;

import android.content.Intent;
import android.view.View;

class CarMainClickListener implements View.OnClickListener {
	/**
	 * The adapter gives access to its owning activity, which serves as the intent's context.
	 */
	final IllegalCarActivity.CarGridAdapter adapter;
	
	CarMainClickListener(IllegalCarActivity.CarGridAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.activity, MainActivity.class);
		adapter.activity.startActivity(intent);
	}
	
}
