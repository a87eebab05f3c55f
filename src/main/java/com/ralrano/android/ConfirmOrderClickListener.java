/*
 * Handles the confirm-order button by branching on the order's pay type. "credit" starts a PayTask
 * with "buyorder" behind a progress dialog. "alipaywap" with payState 1 checks the payment plugin,
 * then builds, signs and passes an order string to SecurePayer along with the activity's handler.
 * Any other payState starts a PayTask with "web_alipay". Any other pay type does nothing.
 */
package com.ralrano.android;

import android.view.View;
import android.widget.Toast;

import com.pay.mobile.secure.PayPluginChecker;
import com.pay.mobile.secure.SecurePayer;
import com.pay.mobile.secure.UiUtil;

import java.net.URLEncoder;

/**
 * 按钮点击
 */
class ConfirmOrderClickListener implements View.OnClickListener {
	final ConfirmOrderActivity activity;

	ConfirmOrderClickListener(ConfirmOrderActivity confirmOrderActivity) {
		this.activity = confirmOrderActivity;
	}

	/**
	 * getPayType() must not return null, because equals is called on its result for every click.
	 */
	public void onClick(View v) {
		// 账户余额支付
		if (this.activity.orderData.getPayType().equals("credit")) {
			// Any earlier progress dialog is dismissed before the field is replaced, so the old
			// one is not left on screen without a reference.
			this.activity.dismissProgress();
			this.activity.progressDialog = UiUtil.showProgress(this.activity, null, "正在支付", false, true);
			this.activity.payTask = this.activity.new PayTask();
			this.activity.payTask.execute("buyorder");
			return;
		} else if (this.activity.orderData.getPayType().equals("alipaywap")) {
			// 快捷支付
			if (this.activity.payState == 1) {
				PayPluginChecker checker = new PayPluginChecker(this.activity);
				// If the plugin check fails, this click ends here with no message.
				boolean b = checker.check();
				if (b) {
					// A false result from checkEmpty shows the configuration dialog, and the order
					// is not sent; only true goes on to build and sign it.
					boolean bEmpty = this.activity.checkEmpty();
					if (!bEmpty) {
						UiUtil.showDialog(this.activity, "提示",
								"缺少partner或者seller，请在src/com/alipay/android/appDemo4/PartnerConfig.java中增加。", R.drawable.infoicon);
					} else {
						try {
							String orderInfo = "";
							// 订单信息
							orderInfo = this.activity.buildOrderInfo();

							UiUtil.log("orderInfo", "orderInfo:" + orderInfo);
							String sign_type = this.activity.signType();

							String sign = this.activity.sign(sign_type, orderInfo);
							UiUtil.log("sign:", sign);
							// The signature is URL-encoded before it is wrapped in quotes and
							// appended, and the sign type text is appended last.
							sign = URLEncoder.encode(sign);
							orderInfo += "&sign=" + "\"" + sign + "\"" + "&" + this.activity.signType();
							UiUtil.log("orderInfo:", orderInfo);

							boolean ret = false;

							ret = new SecurePayer().pay(orderInfo, this.activity.handler, 1, this.activity);
							// The progress dialog appears only when pay() reports the request was
							// started; the outcome comes back later as a message to the activity's
							// handler.
							if (ret) {
								this.activity.dismissProgress();
								this.activity.progressDialog = UiUtil.showProgress(this.activity, null, "正在支付", false, true);
							}
						} catch (Exception e) {
							// Any exception while building, signing or starting the payment ends
							// in a short toast, and nothing is retried.
							Toast.makeText(this.activity, R.string.remote_call_failed, Toast.LENGTH_SHORT).show();
						}

					}
				}
			} else {
				this.activity.payTask = this.activity.new PayTask();
				this.activity.payTask.execute("web_alipay");
			}
		}
	}
}
