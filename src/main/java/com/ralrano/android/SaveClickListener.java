package com.ralrano.android;

import android.view.View;

import com.ralrano.android.util.UiUtils;

/**
 * 保存收货地址: takes the inputs and the chosen province, city and county, then adds or updates.
 */
class SaveClickListener implements View.OnClickListener {
	final DeliveryAddressAdd_UpdateActivity activity;

	SaveClickListener(DeliveryAddressAdd_UpdateActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.consignee = activity.consigneeE.getText().toString().trim();
		activity.phone = activity.phoneE.getText().toString().trim();
		activity.street = activity.streetE.getText().toString().trim();
		activity.postalCode = activity.postalCodeE.getText().toString().trim();
		if (activity.consignee.equals("") || activity.phone.equals("") || activity.street.equals("")) {
			UiUtils.showToast(activity, "请填写收货人、手机号码和详细地址!", 1);
			return;
		}
		activity.province = String.valueOf(activity.provinceSpinner.getSelectedItem());
		activity.city = String.valueOf(activity.citySpinner.getSelectedItem());
		activity.county = String.valueOf(activity.countySpinner.getSelectedItem());
		activity.saveTask = activity.new SaveAddressTask();
		activity.saveTask.execute(new String[] { "saveaddress" });
	}
}
