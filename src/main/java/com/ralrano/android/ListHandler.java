package com.ralrano.android;

import android.os.Handler;
import android.os.Message;

import com.ralrano.android.util.UiUtils;

/**
 * Results of the address list: loaded (803), none (804), deleted (805), not deleted (806).
 */
class ListHandler extends Handler {
	final DeliveryAddressListActivity activity;

	ListHandler(DeliveryAddressListActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 803:
			activity.dismissProgress();
			activity.adapter.notifyDataSetChanged();
			break;
		case 804:
			activity.dismissProgress();
			activity.addresses = null;
			activity.adapter.notifyDataSetChanged();
			UiUtils.showToast(activity, "您还没有收货地址", 1);
			break;
		case 805:
			activity.dismissProgress();
			activity.addresses.remove(activity.selectedPosition);
			activity.adapter.notifyDataSetChanged();
			UiUtils.showToast(activity, activity.deleteResult.getMessage(), 1);
			break;
		case 806:
			activity.dismissProgress();
			UiUtils.showToast(activity, activity.deleteResult.getMessage(), 1);
			break;
		case -100:
			activity.dismissProgress();
			UiUtils.showToast(activity, "通信失败,请检查网络!", 2);
			break;
		}
	}
}
