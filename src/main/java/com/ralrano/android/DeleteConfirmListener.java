/*
 * Positive-button handler of the delete confirmation dialog: it records the row index and starts
 * an OrderActionTask "order_delete" with that order's id and order number.
 */
package com.ralrano.android;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final  DeleteLongClickListener listener;
	private final int position;
	DeleteConfirmListener(DeleteLongClickListener listener,int position){
		this.listener=listener;
		this.position=position;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Stored on the activity before the task starts, so the row index is available outside
		// this dialog while the deletion runs.
		listener.adapter.activity.deletePosition=position;
		listener.adapter.activity.actionTask=listener.adapter.activity.new OrderActionTask();
		listener.adapter.activity.actionTask.execute(new String[]{"order_delete",
				                                                               listener.adapter.activity.orderList.get(position).getOrderId(),
				                                                               listener.adapter.activity.orderList.get(position).getOrderNo()});
	}

}
