package com.ralrano.android;

import android.os.Handler;
import android.os.Message;

import com.ralrano.android.util.UiUtils;

class AddressHandler extends Handler {
	final DeliveryAddressAdd_UpdateActivity activity;

	AddressHandler(DeliveryAddressAdd_UpdateActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 801:
			UiUtils.showToast(activity, activity.saveResult.getMessage(), 1);
			// the address list this screen was opened from loads its rows again
			if (DeliveryAddressListActivity.handler instanceof ListHandler) {
				DeliveryAddressListActivity list = ((ListHandler) DeliveryAddressListActivity.handler).activity;
				list.loadTask = list.new LoadAddressTask();
				list.loadTask.execute(new String[] { "initListData" });
			}
			activity.finish();
			break;
		case 802:
			UiUtils.showToast(activity, activity.saveResult.getMessage(), 1);
			break;
		case -100:
			UiUtils.showToast(activity, "通信失败,请检查网络!", 2);
			break;
		}
	}
}
