/*
 * Starts a violation query when a car grid item is tapped. It shows a progress dialog, records the
 * car number on the activity, and runs a new InitDataTask with the item's number, auth code and
 * select type.
 */
package com.lorbezo.android;

import android.view.View;
import android.widget.AdapterView;

import com.lorbezo.model.CarRecord;
import com.zenvivel.common.DialogUtil;

class CarItemClickListener implements AdapterView.OnItemClickListener {
	final IllegalCarActivity activity;
	
	CarItemClickListener(IllegalCarActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		CarRecord car = (CarRecord) parent.getItemAtPosition(position);
		View caresLayout = view.findViewById(R.id.cares_layout);
		// Only items whose cares layout is visible start a query; any other tap does nothing.
		if (caresLayout.getVisibility() == View.VISIBLE) {
			activity.progressDialog = DialogUtil.showProgressDialog(activity, null,
					"正在查询....", false, true);
			// area must be set before the task runs, because the result handler passes it on as
			// carnum.
			activity.area = car.getCarnum();
			activity.task = activity.new InitDataTask();
			activity.task.execute(new String[] { "initResData", car.getCarnum(),
					car.getCarauth(), car.getSeletype() });
		}	
	}

}
