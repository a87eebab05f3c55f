package com.ralrano.android;

import android.content.Context;
import android.content.Intent;

import com.ralrano.android.util.CommonUtils;
import com.ralrano.android.views.TitleDialog;
import com.ralrano.model.GroupRecord;

/**
 * 编辑或删除收货地址
 */
class DeleteConfirmDialog extends TitleDialog {
	final DeliveryAddressListActivity activity;
	private final String addressId;
	private final int position;

	DeleteConfirmDialog(Context context, DeliveryAddressListActivity activity, String addressId, int position) {
		super(context);
		this.activity = activity;
		this.addressId = addressId;
		this.position = position;
		setItems("编辑", "删除");
	}

	@Override
	protected void onItemClick(int which) {
		if (which == 0) {
			Intent intent = new Intent(activity, DeliveryAddressAdd_UpdateActivity.class);
			intent.putExtra("uid", activity.uid);
			intent.putExtra("addressid", addressId);
			intent.putExtra("state", "update");
			intent.putExtra("orderBean", (GroupRecord) activity.addresses.get(position));
			activity.startActivity(intent);
		} else {
			activity.selectedPosition = position;
			activity.progressDialog = CommonUtils.showProgressDialog(activity, null, "正在删除....", false, true);
			activity.loadTask = activity.new LoadAddressTask();
			activity.loadTask.execute(new String[] { "delAddress", addressId });
		}
	}
}
