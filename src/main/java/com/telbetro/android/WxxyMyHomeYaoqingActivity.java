/*
 * Shares an invitation text with the user's uid as the invite code to QQ, WeChat friends or WeChat
 * Moments through ShareSDK. onCreate initialises ShareSDK, which must happen before onClick asks
 * for a platform, and reads uid from the "loginInfo" preferences. Each share registers this
 * activity as its PlatformActionListener. The three callbacks each pass a Message with arg1 set to
 * 1, 2 or 3 through UIHandler to handleMessage, which shows the matching toast.
 */
package com.telbetro.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.zenvivel.common.BaseActivity;

import java.util.HashMap;

public class WxxyMyHomeYaoqingActivity extends BaseActivity implements PlatformActionListener, Handler.Callback,View.OnClickListener {
	/**
	 * Stays an empty string when no login is stored, and the invitation text then carries empty
	 * brackets.
	 */
	private String uid="";

	/** Called when the activity is first created. */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wxxy_myhome_yaoqing);  

		ShareSDK.initSDK(this);

		findViewById(R.id.qq).setOnClickListener(this);
		findViewById(R.id.wechatp).setOnClickListener(this);
		findViewById(R.id.wechatm).setOnClickListener(this);
		findViewById(R.id.btnback).setOnClickListener(this);

		SharedPreferences preferences = getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
		uid = preferences.getString("uid", "");
		
	}


	/**
	 * Only arg1 is read: 1 for complete, 2 for error and 3 for cancel; what, arg2 and obj are
	 * ignored here.
	 */
	public boolean handleMessage(Message msg) {
		switch (msg.arg1) {
		case 1: {
			Toast.makeText(WxxyMyHomeYaoqingActivity.this, "分享成功", 10000).show();
		}
		break;
		case 2: {
			Toast.makeText(WxxyMyHomeYaoqingActivity.this, "分享失败", 10000).show();
		}
		break;
		case 3: {
			Toast.makeText(WxxyMyHomeYaoqingActivity.this, "分享取消", 10000).show();
		}
		break;
		}

		return false;
	}

	@Override
	public void onCancel(Platform platform, int action) {
		// The callback only forwards a message, and the toast is shown from handleMessage.
		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> arg2) {
		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);

	}

	@Override
	public void onError(Platform platform, int action, Throwable arg2) {
		// Unlike the other two callbacks, obj carries the Throwable instead of the platform,
		// though handleMessage does not read obj.
		arg2.printStackTrace();
		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = 2;
		msg.arg2 = action;
		msg.obj = arg2;
		UIHandler.sendMessage(msg, this);
	}

	/**
	 * 点击事件监听
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btnback:
			this.finish();
			break;
		case R.id.qq:
			// For QQ the whole invitation text goes in the title, linked through setTitleUrl.
			Platform.ShareParams params_qq = new Platform.ShareParams();
			params_qq.setTitle("我发现一个不错的应用“掌上生活”，可以看本地新闻、查燃气、查违章；安装并输入邀请码（"+this.uid+"）注册，即可获得100积分奖励，积分可兑换礼品哦。下载地址：http://www.portal.example/app/wifi");
			params_qq.setTitleUrl("http://www.portal.example/app/wifi"); // 标题的超链接
					Platform qq = ShareSDK.getPlatform(this, QQ.NAME);
			// The listener is set before share so that the result callbacks reach this activity.
			qq.setPlatformActionListener(this);
			qq.share(params_qq);
			break;
		case R.id.wechatp:
			// Both WeChat targets use SHARE_TEXT with a short title and the full invitation text
			// as the body.
			Platform.ShareParams params_wechatp = new Platform.ShareParams();  
			params_wechatp.setTitle("掌上生活"); // 标题
			params_wechatp.setText("我发现一个不错的应用“掌上生活”，可以看本地新闻、查燃气、查违章；安装并输入邀请码（"+this.uid+"）注册，即可获得100积分奖励，积分可兑换礼品哦。下载地址：http://www.portal.example/app/wifi"); 
			params_wechatp.setShareType(Platform.SHARE_TEXT);
			Platform wechat = ShareSDK.getPlatform(this, Wechat.NAME);
			wechat.setPlatformActionListener(this);
			wechat.share(params_wechatp);
			break;
		case R.id.wechatm:
			Platform.ShareParams params_wechatm = new Platform.ShareParams();  
			params_wechatm.setTitle("掌上生活"); // 标题
			params_wechatm.setText("我发现一个不错的应用“掌上生活”，可以看本地新闻、查燃气、查违章；安装并输入邀请码（"+this.uid+"）注册，即可获得100积分奖励，积分可兑换礼品哦。下载地址：http://www.portal.example/app/wifi"); 
			params_wechatm.setShareType(Platform.SHARE_TEXT);
			// Same parameters as the friends share, sent to the Moments platform instead.
			Platform timeline = ShareSDK.getPlatform(this, WechatMoments.NAME);
			timeline.setPlatformActionListener(this);
			timeline.share(params_wechatm);
			break;
		}
	}
	
}
