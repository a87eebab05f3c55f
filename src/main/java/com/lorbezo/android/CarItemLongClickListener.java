/*
 * On a long press of a grid item whose cares layout is visible, asks the user to confirm
 * cancelling that car and hands the confirmation to DeleteCarConfirmListener.
 */
package com.lorbezo.android;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.lorbezo.model.CarRecord;

class CarItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final IllegalCarActivity activity;
	
	CarItemLongClickListener(IllegalCarActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		CarRecord car = (CarRecord) parent.getItemAtPosition(position);
		View caresLayout = view.findViewById(R.id.cares_layout);
		if (caresLayout.getVisibility() == View.VISIBLE) {
			new AlertDialog.Builder(activity).setMessage("确认取消该车辆吗?")
			.setPositiveButton("确定",
					new DeleteCarConfirmListener(this, car))
			.setNegativeButton("取消", null).show();
		}
		// Returning true consumes the long press, so the item's regular click does not also fire.
		return true;
	}

}
