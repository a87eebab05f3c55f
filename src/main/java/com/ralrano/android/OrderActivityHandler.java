/*
 * Drives OrderActivity's order form from message codes. Code 801 clears both radio groups and the
 * selected IDs, then reruns the order task to reload addresses. Code 200 fills the form and, for
 * goods type "2", builds one radio button per entry of the shared AppConst address and express
 * lists. Code 201 stores the entered phone and opens ConfirmOrderActivity, and 202 shows the
 * server message. The button texts carry the IDs that AddressCheckedListener and
 * ExpressCheckedListener split out, so their markers must stay in step with those listeners.
 */
package com.ralrano.android;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import com.ralrano.android.util.AppConst;
import com.ralrano.android.util.CommonUtils;
import com.ralrano.android.util.UiUtils;
import com.ralrano.model.GroupRecord;

class OrderActivityHandler extends Handler {

	final OrderActivity activity;

	OrderActivityHandler(OrderActivity orderactivity) {
		activity = orderactivity;
	}

	@Override
	@SuppressLint("ResourceAsColor")
	public void handleMessage(Message paramMessage) {
		switch (paramMessage.what) {

		case 801:
			if (this.activity.deliveryGroup.getChildCount() > 0) {
				this.activity.deliveryGroup.removeAllViews();
			}
			if (this.activity.paymentGroup.getChildCount() > 0) {
				this.activity.paymentGroup.removeAllViews();
			}
			// Resetting both IDs to "" makes the submit check in OrderClickListener reject a type
			// "2" order until the user picks again from the rebuilt groups.
			this.activity.shippingId = "";
			this.activity.paymentId = "";
			CommonUtils.logMessage("STATE_NEW_ADDRESS", "STATE_NEW_ADDRESS:"
					+ AppConst.addressList.size());
			// The earlier progress dialog is dismissed before a new one is shown, so only one
			// stays open while the task runs.
			this.activity.dismissProgress();
			this.activity.progressDialog = CommonUtils.showProgressDialog(
					this.activity, null, "地址刷新中....", false, true);
			this.activity.orderTask = this.activity.new OrderTask();
			this.activity.orderTask.execute(new String[] { "setorder" });
			break;
		case 200:
			activity.dismissProgress();
			activity.titleView.setText(activity.orderResult.getTitle());
			// The field named quantityInput receives the buyer's phone, and OrderClickListener
			// validates this same field as a mobile number.
			activity.quantityInput.setText(activity.orderResult.getBuyerPhone());
			// Type "2" shows the address, express and message sections and builds their radio
			// groups; any other type hides the sections and builds nothing.
			if (activity.orderResult.getGoodsType().equals("2")) {
				activity.addressLayout.setVisibility(View.VISIBLE);
				activity.expressLayout.setVisibility(View.VISIBLE);
				activity.messageLayout.setVisibility(View.VISIBLE);
				GroupRecord localGroupRecord1;
				RadioButton localRadioButton;
				// A null address list skips the delivery group entirely, including its listener,
				// so no address can be picked from it.
				if (AppConst.addressList != null) {
					activity.deliveryGroup = ((RadioGroup) activity
							.findViewById(R.id.base_radiogroup));
					activity.hintView = (TextView) activity
							.findViewById(R.id.hidden_id);
					localGroupRecord1 = new GroupRecord();

					CommonUtils.logMessage("Const.addressBeans.size()",
							"Const.addressBeans.size():" + AppConst.addressList.size());

					// The exit test sits inside the loop. Once i reaches the size, the listener is
					// attached and the loop breaks, so an empty list still gets a listener but no
					// buttons.
					for (int i = 0;; i++) {

						if (i >= AppConst.addressList.size()) {
							activity.deliveryGroup
									.setOnCheckedChangeListener(new AddressCheckedListener(
											this));
							break;
						}
						localGroupRecord1 = (GroupRecord) AppConst.addressList.get(i);
						localRadioButton = new RadioButton(activity);
						// AddressCheckedListener takes the text after the "地址ID:" marker as the
						// ID, so the marker has to appear exactly once, after the address.
						localRadioButton
								.setText(localGroupRecord1.getConsignee()
										+ " "
										+ localGroupRecord1.getMobile()
										+ " "
										+ localGroupRecord1.getProvince()
										+ localGroupRecord1.getCity()
										+ localGroupRecord1.getDistrict()
										+ localGroupRecord1.getAddress()
										+ "                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                \n"
										+ "地址ID:"
										+ localGroupRecord1.getAddressId());

						localRadioButton.setTextColor(activity.getResources().getColor(R.color.radio_text));
						localRadioButton.setTextSize(12.0F);
						// Address buttons show two lines; express buttons below are set to one.
						localRadioButton.setLines(2);

						activity.deliveryGroup.addView(localRadioButton);
					}
				}
				if (AppConst.expressList != null) {

					activity.paymentGroup = ((RadioGroup) activity
							.findViewById(R.id.express_radiogroup));

					GroupRecord localGroupRecord2 = new GroupRecord();
					CommonUtils.logMessage("Const.sysexpressBeans.size()",
							"Const.sysexpressBeans.size():"
									+ AppConst.expressList.size());

					for (int i = 0;; i++) {

						if (i >= AppConst.expressList.size()) {
							activity.paymentGroup
									.setOnCheckedChangeListener(new ExpressCheckedListener(
											this));
							break;
						}

						localGroupRecord2 = (GroupRecord) AppConst.expressList.get(i);
						localRadioButton = new RadioButton(activity);
						// The express name is followed by spaces and the "配送ID:" marker that
						// ExpressCheckedListener splits on.
						localRadioButton
								.setText(localGroupRecord2.getExpressName()
										+ "                                                                                                                                                                                                                                                                                                                                                                                                                                                \u914d\u9001ID:"
										+ localGroupRecord2.getExpressId());

						localRadioButton.setTextColor(activity.getResources().getColor(R.color.radio_text));
						localRadioButton.setTextSize(12.0F);
						localRadioButton.setLines(1);

						activity.paymentGroup.addView(localRadioButton);
					}
				}
			} else {

				activity.addressLayout.setVisibility(View.GONE);
				activity.expressLayout.setVisibility(View.GONE);
				activity.messageLayout.setVisibility(View.GONE);
			}
			// Both price views start at the unit price, and QuantityTextWatcher recomputes the
			// total whenever the quantity text changes.
			activity.priceView.setText(activity.orderResult.getPrice() + "元");
			activity.totalPriceView.setText(activity.orderResult.getPrice() + "元");
			break;

		case 201:
			activity.dismissProgress();
			activity.intent = new Intent(activity, ConfirmOrderActivity.class);
			Bundle localBundle1 = new Bundle();
			// The phone typed into quantityInput is saved under "phone" in "loginInfo", the same
			// key CompanyActivityHandler reads as its fallback.
			SharedPreferences.Editor localEditor = activity
					.getSharedPreferences("loginInfo", Context.MODE_PRIVATE).edit();
			localEditor.putString("phone",
					activity.quantityInput.getText().toString());
			localEditor.commit();
			// ConfirmOrderActivity receives the whole orderResult as "orderdata", plus the
			// username and uid extras.
			localBundle1.putSerializable("orderdata", activity.orderResult);
			activity.intent.putExtras(localBundle1);
			activity.intent.putExtra("username", this.activity.username);
			activity.intent.putExtra("uid", this.activity.uid);
			activity.startActivity(activity.intent);

			break;

		case 202:
			activity.dismissProgress();
			UiUtils.showToast(activity, activity.orderResult.getMessage(), 2);
			break;

		default:
			break;
		}

	}

}
