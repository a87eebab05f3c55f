/*
 * Starts a violation query for one row of the car list. It shows a progress dialog and runs a new
 * InitDataTask with the text of the row's number, auth and type views.
 */
package com.lorbezo.android;

import android.view.View;
import android.widget.TextView;

import com.zenvivel.common.DialogUtil;

class QueryClickListener implements View.OnClickListener {
	final CarIllegalActivity.CarListAdapter adapter;
	private final TextView carNumView;
	private final TextView authView;
	private final TextView typeView;
	
	QueryClickListener(CarIllegalActivity.CarListAdapter adapter, TextView carNumView,
			TextView authView, TextView typeView) {
		this.adapter = adapter;
		this.carNumView = carNumView;
		this.authView = authView;
		this.typeView = typeView;
	}
	
	@Override
	public void onClick(View v) {
		adapter.activity.progressDialog = DialogUtil.showProgressDialog(adapter.activity,
				null, "正在查询....", false, true);
		String curNum = carNumView.getText().toString();
		// A new task is created for each click and replaces the activity's reference to any
		// earlier task.
		adapter.activity.task = adapter.activity.new InitDataTask();
		adapter.activity.task.execute(new String[] { "initResData", curNum,
				authView.getText().toString(),
				typeView.getText().toString() });
	}

}
