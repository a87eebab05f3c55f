/*
 * Click handler for an order row that shows a loading dialog and starts an OrderActionTask with
 * the action "deal_rate" and that row's tid. The position is fixed at construction and looked up
 * in orderList only when clicked, so it must still be in range then.
 */
package com.ralrano.android;

import android.view.View;

import com.ralrano.android.util.CommonUtils;

class DealRateClickListener implements View.OnClickListener {
	final OrderListActivity.DealListTask adapter;
	private final int position;
	 DealRateClickListener(OrderListActivity.DealListTask adapter,int position){
		this.adapter=adapter;
		this.position=position;
	}
	@Override
	public void onClick(View v) {
	      adapter.activity.progressDialog = CommonUtils.showProgressDialog(adapter.activity, null, "正在载入....", false, true);
	      adapter.activity.actionTask = adapter.activity.new OrderActionTask();
	      adapter.activity.actionTask.execute(new String[] { "deal_rate",adapter.activity.orderList.get(position).getTid()});
    		   
	}
}
