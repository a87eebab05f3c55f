/*
 * Handles OrderActivity's buttons. Submit validates the order and starts the submit task, and back
 * finishes the activity. Minus and plus step the quantity within 1 to 99, and the consignee button
 * opens DeliveryAddressActivity. After any click that does not return early, numberInput is
 * rewritten from quantity.
 */
package com.ralrano.android;

import android.content.Intent;
import android.view.View;
import com.ralrano.android.util.CommonUtils;
import com.ralrano.android.util.UiUtils;

class OrderClickListener implements View.OnClickListener {

	final OrderActivity activity;

	OrderClickListener(OrderActivity orderactivity) {
		activity = orderactivity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		default:
			break;

		case R.id.order_submit:
			if (activity.orderResult != null) {
				// goods of type "2" need an address and a delivery method
				if (activity.orderResult.getGoodsType() != null
						&& activity.orderResult.getGoodsType().equals("2")
						&& !activity.orderResult.getGoodsType().equals("")) {
					// The radio-group listeners fill shippingId and paymentId, and an address
					// refresh resets them to "", so an empty value means nothing is chosen yet.
					if (activity.shippingId.equals("")) {
						UiUtils.showToast(activity,
								"请确认地址!", 2);
						return;
					}
					if (activity.paymentId.equals("")) {
						UiUtils.showToast(activity,
								"请确认配送方式!", 2);
						return;
					}
				}
				// The phone is checked last. The old progress dialog is dismissed before the new
				// one, so at most one stays open during submission.
				if (CommonUtils.isMobileNumber(activity.quantityInput.getText().toString())) {
					activity.dismissProgress();
					activity.orderTask = activity.new OrderTask();
					activity.progressDialog = CommonUtils.showProgressDialog(activity, null,
							"稍等....", false, true);
					activity.orderTask.execute(new String[] { "order_submit" });

				} else {
					UiUtils.showToast(activity,
							"手机号码格式有误，请重新输入!", 2);

				}
			} else {
				UiUtils.showToast(activity, "订单异常,请重新选择", 2);
			}
			break;
		case R.id.back:
			activity.finish();

			break;
		case R.id.jian:
			// Minus and plus first re-read the typed value, so manual edits count; for example 5
			// becomes 4, while 1 stays 1 on minus and 99 stays 99 on plus.
			activity.quantity = Integer.parseInt(activity.numberInput.getText()
					.toString());
			if (activity.quantity > 1) {
				activity.quantity = activity.quantity - 1;

			}

			break;
		case R.id.jia:
			activity.quantity = Integer.parseInt(activity.numberInput.getText()
					.toString());
			if (activity.quantity < 99) {
				activity.quantity = activity.quantity + 1;

			}

			break;
		case R.id.consignee:
			activity.intent = new Intent(activity,
					DeliveryAddressActivity.class);
			activity.intent.putExtra("uid", activity.uid);
			activity.startActivity(activity.intent);

			break;
		}

		// Writing numberInput fires QuantityTextWatcher, which clamps the value and recomputes the
		// total price.
		activity.numberInput.setText(activity.quantity + "");

	}
}
