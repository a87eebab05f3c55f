/*
 * Handles a long press on a car name in the car list by showing a confirmation dialog that quotes
 * the name text. Confirming passes the view and the record to RemoveCarConfirmListener.
 */
package com.lorbezo.android;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.lorbezo.model.CarRecord;

class CarLongClickListener implements View.OnLongClickListener {
	final CarIllegalActivity.CarListAdapter adapter;
	private final TextView nameView;
	private final CarRecord car;
	
	CarLongClickListener(CarIllegalActivity.CarListAdapter adapter, TextView nameView, CarRecord car) {
		this.adapter = adapter;
		this.nameView = nameView;
		this.car = car;
	}
	
	@Override
	public boolean onLongClick(View v) {
		new AlertDialog.Builder(adapter.activity)
		.setMessage("确认取消" + nameView.getText() + "车辆吗?")
		.setPositiveButton("确定",
				new RemoveCarConfirmListener(this, nameView, car))
		.setNegativeButton("取消", null).show();
		// Returning false leaves the long press unconsumed.
		return false;
	}

}
