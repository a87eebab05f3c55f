/*
 * Handles home-screen result codes: each message first sends what 0 to uiHandler, then -1 shows
 * the network toast, 16 shows credits and grade, and 27 and 28 report the avatar upload.
 */
package com.zenvivel.android;

import android.os.Handler;
import android.os.Message;

import com.zenvivel.common.AppUtils;

/**
 * 用户信息界面的消息处理器
 *
 */
class MyHomeHandler extends Handler {
	final TabMyHomeActivity activity;

	MyHomeHandler(TabMyHomeActivity tabMyHomeActivity) {
		activity = tabMyHomeActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.uiHandler.sendEmptyMessage(0);
		super.handleMessage(msg);
		switch(msg.what) {
		default:
			break;

		case -1:
			AppUtils.showToast(activity, "通信失败,请检查网络!", 2);
			break;
		case 16:
			// Reads fetchedUserBean, which must be set before code 16 arrives, and writes to the
			// static TabMyHomeActivity text views.
			TabMyHomeActivity.otherCreditsText.setText((new StringBuilder("积分：")).append(activity.fetchedUserBean.getCredits()).toString());
			TabMyHomeActivity.otherGradeText.setText((new StringBuilder("等级：")).append(activity.fetchedUserBean.getGrade()).toString());
			break;
		case 27:
			activity.avatarView.setImageBitmap(activity.avatarBitmap);
			AppUtils.showToast(activity, activity.avatarUploadResult.getMessage(), 2);
			break;
		case 28:
			AppUtils.showToast(activity, activity.avatarUploadResult.getMessage(), 2);
			break;
		}
	}
}
