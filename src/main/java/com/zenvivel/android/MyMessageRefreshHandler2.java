package com.zenvivel.android;

import android.os.Handler;
import android.os.Message;

import com.zenvivel.common.AppUtils;

/**
 * 用户个人消息刷新后的消息处理器
 *
 */
class MyMessageRefreshHandler2 extends Handler {
	final MyMessageRefreshListener parent;

	MyMessageRefreshHandler2(MyMessageRefreshListener messagerefreshlistener) {
		parent = messagerefreshlistener;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Posts 0 to uiHandler for every message before the switch.
		parent.activity.uiHandler.sendEmptyMessage(0);
		switch(msg.what) {
		case -1:
			AppUtils.showToast(parent.activity, "通信失败,请检查网络!", 2);
			break;

		case 16:
			parent.activity.saveProfile();
			// On the own profile with a non-empty userId the cached profile is shown. Otherwise
			// fetchedUserBean becomes passedUserBean and is displayed.
			if(parent.activity.userId != null && !parent.activity.userId.equals("") && !parent.activity.isOtherUser) {
				parent.activity.showCachedProfile();
				break;
			}
			parent.activity.passedUserBean = parent.activity.fetchedUserBean;
			parent.activity.showProfile();
			break;

		default:
			
			break;
		}
	}
}
