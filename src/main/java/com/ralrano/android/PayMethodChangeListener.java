/*
 * Records the chosen payment method in the activity's payState: 1 for the client radio button and
 * 2 for the web one. Any other id leaves payState unchanged. ConfirmOrderClickListener reads this
 * value on confirm.
 */
package com.ralrano.android;

import android.widget.RadioGroup;

/**
 * 支付方式选择监听
 */
class PayMethodChangeListener implements RadioGroup.OnCheckedChangeListener {
	final ConfirmOrderActivity activity;

	PayMethodChangeListener(ConfirmOrderActivity confirmOrderActivity) {
		this.activity = confirmOrderActivity;
	}

	public void onCheckedChanged(RadioGroup group, int checkedId) {
		int i = checkedId;
		if (i == R.id.alipay_client) {
			activity.payState = 1;
		} else if (i == R.id.alipay_web) {
			activity.payState = 2;
		}
	}
}
