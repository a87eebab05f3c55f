/*
 * Updates WxxyMyHomeActivity's views on the handler's thread from message codes. Code 27 shows the
 * uploaded avatar with the upload result message, 28 shows only that message, 514 fills the four
 * home counts, and -1 reports a failed request. The data is read from activity fields, not from
 * the message, and other codes do nothing.
 */
package com.telbetro.android;

import android.os.Handler;
import android.os.Message;

import com.zenvivel.common.AppUtils;

class WxxyMyHomeHandler extends Handler {
	final WxxyMyHomeActivity activity;

	WxxyMyHomeHandler(WxxyMyHomeActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 27://上传用户头像
			activity.avatarImage.setImageBitmap(activity.avatarBitmap);
			AppUtils.showToast(activity, activity.avatarResult.getMessage(), 2);
			break;
		case 28://上传用户头像失败
			AppUtils.showToast(activity, activity.avatarResult.getMessage(), 2);
			break;
		case 514://显示个人主页数据
			activity.sendThreadNumView.setText(activity.homeInfo.getSendThreadNum());//我发的帖子
			activity.replyThreadNumView.setText(activity.homeInfo.getReplyThreadNum());//我的回帖
			activity.couponNumView.setText(activity.homeInfo.getCouponNum());//我的优惠券
			activity.factNumView.setText(activity.homeInfo.getFactNum());//事实真相报
			break;

		case -1:
			AppUtils.showToast(activity, "\u901a\u4fe1\u5931\u8d25,\u8bf7\u68c0\u67e5\u7f51\u7edc!", 2);
			break;
		}
	}
}
