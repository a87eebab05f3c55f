/*
 * Receives WeChat callbacks through ShareSDK's handler activity: a message request from WeChat
 * brings this app up, and a show request carrying app-extend content toasts that content's extra
 * info.
 */
package com.telbetro.android.wxapi;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity {
	@Override
	public void onGetMessageFromWXReq(WXMediaMessage msg) {
		// 从微信启动应用
		Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());
		// The launch intent for this app's own package opens its main entry activity.
		startActivity(iLaunchMyself);
	}

	@Override
	public void onShowMessageFromWXReq(WXMediaMessage msg) {
		// 从我们应用中点击发送
		if (msg != null && msg.mediaObject != null
				&& (msg.mediaObject instanceof WXAppExtendObject)) {
			WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
			Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
		} 
	}


}
