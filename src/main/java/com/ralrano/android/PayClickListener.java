/*
 * Click handler that shows a loading dialog and starts an OrderActionTask "pay_order" for one
 * order row. The arguments are positional: after the action name come tid, order number, quantity,
 * order id, total fee, deal title, mobile and address. All of them are read from orderList at
 * click time, and the task must read them in this same order.
 */
package com.ralrano.android;

import android.view.View;

import com.ralrano.android.util.CommonUtils;

class PayClickListener implements View.OnClickListener {
	final OrderListActivity.DealListTask adapter;
	private final int position;
	PayClickListener(OrderListActivity.DealListTask adapter,int position){
		this.adapter=adapter;
		this.position=position;
	}
	@Override
	public void onClick(View v) {
    	  adapter.activity.progressDialog = CommonUtils.showProgressDialog(adapter.activity, null, "正在载入....", false, true);
	      adapter.activity.actionTask = adapter.activity.new OrderActionTask();
	      adapter.activity.actionTask.execute(new String[] { "pay_order",
	      		                           adapter.activity.orderList.get(position).getTid(),
	      		                           adapter.activity.orderList.get(position).getOrderNo(),
	      		                           adapter.activity.orderList.get(position).getQuantity(),
	      		                           adapter.activity.orderList.get(position).getOrderId(),
	      		                           adapter.activity.orderList.get(position).getTotalFee(),
	      		                           adapter.activity.orderList.get(position).getDealTitle(),
				                            adapter.activity.orderList.get(position).getMobile(),
				                            adapter.activity.orderList.get(position).getAddress()
			                               });
	}

}
