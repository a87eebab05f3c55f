/*
 * Applies payment and order results to ConfirmOrderActivity on the main thread. Code 1 parses a
 * payment result string, verifies its signature and, on status "9000", starts a PayTask with
 * "buyorder". Codes 301 and 302 open the success screen and the web-pay screen. Codes 300, 303 and
 * -100 show toasts. Each handled case first dismisses the progress dialog. orderData, alipayResult
 * and uid are read from the activity, so they must be set before the matching code arrives.
 */
package com.ralrano.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.pay.mobile.secure.ResultChecker;
import com.pay.mobile.secure.UiUtil;
import com.ralrano.android.util.UiUtils;

/**
 * 接受订单信息
 */
class ConfirmOrderHandler extends Handler {
	final ConfirmOrderActivity activity;

	ConfirmOrderHandler(ConfirmOrderActivity confirmOrderActivity) {
		this.activity = confirmOrderActivity;
	}

	public void handleMessage(Message msg) {
		// msg.obj is cast to String for every message, including codes that never use it, so a
		// message carrying any other object type throws here.
		String strRet = (String) msg.obj;
		switch (msg.what) {
		case 1: {
			this.activity.dismissProgress();
			try {
				// 处理返回的信息
				int rIndex = strRet.indexOf("resultStatus=");
				// The status is the text between "resultStatus={" and "};memo=". For example,
				// "resultStatus={9000};memo={}" yields 9000. A missing end marker makes substring
				// throw, and so does a null strRet; both are caught below.
				String resultStatus = strRet.substring(rIndex + "resultStatus={".length(), strRet.indexOf("};memo="));
				ResultChecker resultChecker = new ResultChecker(strRet);
				// A checkSign result of 1 shows the sign-failure dialog and returns before the
				// status is looked at.
				int retVal = resultChecker.checkSign();
				// 验签
				if (retVal == 1) {
					UiUtil.showDialog(this.activity, "提示", this.activity.getResources().getString(R.string.check_sign_failed),
							android.R.drawable.ic_dialog_alert);
					return;
				}
				if (resultStatus.equals("9000")) {
					// 支付成功
					this.activity.payTask = this.activity.new PayTask();
					this.activity.payTask.execute("buyorder");
				} else {
					// 支付不成功，状态交易码
					UiUtil.showDialog(this.activity, "提示", "支付失败。交易状态码:" + resultStatus, R.drawable.infoicon);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// When parsing fails, the raw result string itself becomes the dialog text.
				UiUtil.showDialog(this.activity, "提示", strRet, R.drawable.infoicon);
			}
			break;
		}
		// 购买优惠券成功
		case 301:
			this.activity.dismissProgress();
			this.activity.intent = new Intent(this.activity, PaySuccessActivity.class);
			Bundle bundle = new Bundle();
			// orderData travels as a Serializable, so the screen that is opened receives it under
			// "orderdata".
			bundle.putSerializable("orderdata", this.activity.orderData);
			this.activity.intent.putExtras(bundle);
			this.activity.startActivity(this.activity.intent);
			break;
		// 购买优惠券失败
		case 300:
			this.activity.dismissProgress();
			UiUtils.showToast(this.activity, this.activity.orderData.getMessage(), 1);
			break;
		// 跳转到网页支付
		case 302:
			this.activity.dismissProgress();
			this.activity.intent = new Intent(this.activity, WebAlipayActivity.class);
			Bundle webBundle = new Bundle();
			webBundle.putSerializable("webpay", this.activity.alipayResult);
			webBundle.putSerializable("orderdata", this.activity.orderData);
			// 传递uid用来登录业务
			this.activity.intent.putExtra("uid", this.activity.uid);
			this.activity.intent.putExtras(webBundle);
			this.activity.startActivity(this.activity.intent);
			break;
		// 网页支付请求失败
		case 303:
			this.activity.dismissProgress();
			UiUtils.showToast(this.activity, this.activity.alipayResult.getMessage(), 1);
			break;
		// 通信失败
		case -100:
			this.activity.dismissProgress();
			UiUtils.showToast(this.activity, "通信失败,请检查网络!", 2);
			break;
		}
	}
}
