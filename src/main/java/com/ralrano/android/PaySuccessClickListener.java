/*
 * Shared click handler for the payment success screen that dispatches on the clicked view's id.
 * The coupons entry opens OrderListActivity in "nouse" mode for the current account and keeps this
 * screen open. The buy-again entry and the back button both finish this screen and open
 * MenuTabActivity; any other id does nothing.
 */
package com.ralrano.android;

import android.content.Intent;
import android.view.View;

class PaySuccessClickListener implements View.OnClickListener {
	final PaySuccessActivity activity;
	PaySuccessClickListener(PaySuccessActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		 int viewId = v.getId();
		 if(viewId==R.id.seecouponslayout){
			    activity.intent=new Intent(activity,OrderListActivity.class);
			    activity.intent.putExtra("uid", activity.account.getUid());
			    activity.intent.putExtra("type", "nouse");
			    activity.startActivity(activity.intent);
				
			}else if(viewId==R.id.buyaheadlayout){
				activity.finish();
				activity.intent=new Intent(activity,MenuTabActivity.class);
				activity.startActivity(activity.intent);
			}else if(viewId==R.id.back){
				activity.finish();
				activity.intent=new Intent(activity,MenuTabActivity.class);
				activity.startActivity(activity.intent);
			}
	}

}
