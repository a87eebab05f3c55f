// Stand-in for ShareSDK's WechatHandlerActivity, the screen WeChat opens with its requests. No
// WeChat exists here, so no request ever arrives; subclasses override the two callbacks.
package cn.sharesdk.wechat.utils;

import android.app.Activity;

public class WechatHandlerActivity extends Activity {
	public void onGetMessageFromWXReq(WXMediaMessage msg) {
	}

	public void onShowMessageFromWXReq(WXMediaMessage msg) {
	}
}
