package com.ralrano.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralrano.android.util.UiUtils;
import com.telbetro.android.WxxyZdtLoginActivity;

/**
 * Buy, back and share on the picture-and-text details, as on the deal detail.
 */
class ButtonClickListener implements View.OnClickListener {
	final ImageWebContentActivity activity;

	ButtonClickListener(ImageWebContentActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.buy) {
			activity.uid = activity.preferences.getString("uid", "");
			if (activity.uid == null || activity.uid.equals("")) {
				UiUtils.showToast(activity, "您还没有登录，请先登录账户!", 2);
				activity.intent = new Intent(activity, WxxyZdtLoginActivity.class);
				activity.intent.putExtra("isBuy", true);
				activity.startActivity(activity.intent);
				return;
			}
			activity.intent = new Intent(activity, OrderActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("tuanDetaildata", activity.deal);
			activity.intent.putExtras(bundle);
			activity.startActivity(activity.intent);
		} else if (i == R.id.back) {
			activity.finish();
		} else if (i == R.id.share) {
			Intent send = new Intent(Intent.ACTION_SEND);
			send.setType("image/*");
			send.putExtra(Intent.EXTRA_SUBJECT, "Share");
			send.putExtra(Intent.EXTRA_TEXT, activity.getResources().getString(R.string.share_msg));
			send.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(Intent.createChooser(send, activity.getTitle()));
		}
	}
}
