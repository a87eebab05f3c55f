/*
 * Long-press handler for an order row that asks for confirmation and hands the same position to
 * DeleteConfirmListener; the cancel button has no listener, so cancelling only closes the dialog.
 */
package com.ralrano.android;

import android.app.AlertDialog;
import android.view.View;

class DeleteLongClickListener implements View.OnLongClickListener {
	final OrderListActivity.DealListTask adapter;
	private final int position;
	DeleteLongClickListener(OrderListActivity.DealListTask adapter,int position){
		this.adapter=adapter;
		this.position=position;
	}
	@Override
	public boolean onLongClick(View v) {
		AlertDialog.Builder deleteAlert=new AlertDialog.Builder(adapter.activity)
        .setMessage("确认删除订单吗?")
        .setPositiveButton("确定", new DeleteConfirmListener(this,position))
        .setNegativeButton("取消", null);
		deleteAlert.show();
		// Returning false reports the long press to the view as not consumed.
		return false;
	}

}
