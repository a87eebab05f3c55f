package com.ralrano.android;

import android.view.View;

import com.ralrano.android.util.UiUtils;

/**
 * 保存收货地址: takes the inputs and the chosen province, city and county, then saves.
 */
class SaveAddressClickListener implements View.OnClickListener {
	final DeliveryAddressActivity activity;

	SaveAddressClickListener(DeliveryAddressActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.consignee = activity.consigneeEditText.getText().toString().trim();
		activity.phoneNumber = activity.phoneEditText.getText().toString().trim();
		activity.street = activity.streetEditText.getText().toString().trim();
		activity.postalCode = activity.postalCodeEditText.getText().toString().trim();
		if (activity.consignee.equals("") || activity.phoneNumber.equals("") || activity.street.equals("")) {
			UiUtils.showToast(activity, "请填写收货人、手机号码和详细地址!", 1);
			return;
		}
		activity.province = activity.provinceName;
		activity.city = activity.cityName;
		activity.county = activity.countyName;
		activity.saveTask = activity.new SaveAddressTask();
		activity.saveTask.execute("saveaddress");
	}
}
