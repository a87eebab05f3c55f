package com.ralrano.android;

import android.os.Handler;
import android.os.Message;

import com.ralrano.android.util.UiUtils;

class AddressMessageHandler extends Handler {
	final DeliveryAddressActivity activity;

	AddressMessageHandler(DeliveryAddressActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 保存失败
		case 802:
			UiUtils.showToast(activity, activity.saveResult.getSlot2(), 1);
			break;
		case -100:
			UiUtils.showToast(activity, "通信失败,请检查网络!", 2);
			break;
		}
	}
}
