/*
 * Opens DealDetailActivity for the tapped order row, passing its tid, current price and price as
 * extras. The index is fixed at construction and looked up in orderList at click time, so it must
 * still be in range then.
 */
package com.ralrano.android;

import android.content.Intent;
import android.view.View;

class ProductDetailClickListener implements View.OnClickListener {
	private final int position;
	final OrderListActivity.DealListTask adapter;
	ProductDetailClickListener(OrderListActivity.DealListTask adapter,int position){
		this.adapter=adapter;
		this.position=position;
	}    
	@Override
	public void onClick(View v) {
				Intent intent = new Intent(adapter.activity, DealDetailActivity.class);
				intent.putExtra("tid", adapter.activity.orderList.get(position).getTid());
				intent.putExtra("nowprice", adapter.activity.orderList.get(position).getNowPrice());
				intent.putExtra("price", adapter.activity.orderList.get(position).getPrice());
				adapter.activity.startActivity(intent);	   
		
	}

}
