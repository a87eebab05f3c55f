/*
 * Routes each click on the deal detail screen by view id to one action. The actions are: buying
 * after a login check, going back, opening the image-and-text page, sharing, saving the deal,
 * listing ratings, dialling a phone number and opening the map. Most branches reuse the activity's
 * intent and bundle fields, put dealDetail under "tuanDetaildata" and start a screen. Ids that
 * match no branch are ignored.
 */
package com.ralrano.android;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.telbetro.android.WxxyZdtLoginActivity;
import com.ralrano.android.util.CommonUtils;
import com.ralrano.android.util.UiUtils;

/**
 * 按钮点击请参考具体的代码
 */
class DealDetailClickListener implements View.OnClickListener {
	final DealDetailActivity activity;

	DealDetailClickListener(DealDetailActivity dealDetailActivity) {
		this.activity = dealDetailActivity;
	}

	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.buy) {
			// 购买
			this.activity.uid = this.activity.prefs.getString("uid", "");// 获取uid，如未登录则进入登录页面
			// A null or empty uid read from prefs counts as not logged in. The login screen is
			// then opened with "isBuy" set to true, and the order screen is not opened.
			if (this.activity.uid == null || this.activity.uid.equals("")) {
				UiUtils.showToast(this.activity, "您还没有登录，请先登录账户!", 2);
				this.activity.intent = new Intent(this.activity, WxxyZdtLoginActivity.class);
				this.activity.intent.putExtra("isBuy", true);
				this.activity.startActivity(this.activity.intent);
				return;
			}
			// When dealDetail has not been loaded, a logged-in buy click does nothing.
			if (this.activity.dealDetail != null) {
				this.activity.intent = new Intent(this.activity, OrderActivity.class);
				this.activity.bundle = new Bundle();
				this.activity.bundle.putSerializable("tuanDetaildata", this.activity.dealDetail);
				this.activity.intent.putExtras(this.activity.bundle);
				this.activity.startActivity(this.activity.intent);
			}
		} else if (i == R.id.back) {
			// 返回
			this.activity.finish();
		} else if (i == R.id.pic) {
			// This branch only opens the detail page once dealDetail exists. The info and layout
			// branches below put dealDetail into the bundle as it is, even when it is null.
			if (this.activity.dealDetail != null) {
				// 跳转到一个显示图文详情的界面(图片,文字)
				this.activity.intent = new Intent(this.activity, ImageWebContentActivity.class);
				this.activity.bundle = new Bundle();
				this.activity.bundle.putSerializable("tuanDetaildata", this.activity.dealDetail);
				this.activity.intent.putExtras(this.activity.bundle);
				this.activity.startActivity(this.activity.intent);
			}
		} else if (i == R.id.infoButton) {
			// 跳转到一个显示图文详情的界面(图片,文字)
			this.activity.intent = new Intent(this.activity, ImageWebContentActivity.class);
			this.activity.bundle = new Bundle();
			this.activity.bundle.putSerializable("tuanDetaildata", this.activity.dealDetail);
			this.activity.intent.putExtras(this.activity.bundle);
			this.activity.startActivity(this.activity.intent);
		} else if (i == R.id.deal_layout) {
			// 跳转到一个显示图文详情的界面(图片,文字)
			this.activity.intent = new Intent(this.activity, ImageWebContentActivity.class);
			this.activity.bundle = new Bundle();
			this.activity.bundle.putSerializable("tuanDetaildata", this.activity.dealDetail);
			this.activity.intent.putExtras(this.activity.bundle);
			this.activity.startActivity(this.activity.intent);
		} else if (i == R.id.share) {
			// 分享
			Intent i2 = new Intent("android.intent.action.SEND");
			i2.setType("image/*");
			i2.putExtra(Intent.EXTRA_SUBJECT, "Share");
			i2.putExtra(Intent.EXTRA_TEXT, this.activity.getResources().getString(R.string.share_msg)); // 分享的内容
			// FLAG_ACTIVITY_NEW_TASK starts the chosen app in its own task, and the chooser title
			// is taken from the activity title.
			i2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// 目标应用选择对话框的标题
			this.activity.startActivity(Intent.createChooser(i2, this.activity.getTitle()));
		} else if (i == R.id.favorite) {
			// 收藏
			if (this.activity.uid == null || this.activity.uid.equals("")) {
				// The uid field is checked as it stands, without reading prefs again. A missing
				// login only shows a toast here, unlike buy, which opens the login screen.
				UiUtils.showToast(this.activity, "您还没有登录，请先登录账户!", 2);
				return;
			}
			if (this.activity.dealDetail != null) {
				// The progress dialog is kept on the activity so that DealDetailHandler can
				// dismiss it when code 101 or 102 arrives.
				this.activity.progressDialog = CommonUtils.showProgressDialog(this.activity, null, "正在收藏....", false, true);
				new Thread(this.activity.new MerchantRunnable()).start();
			}
			// 显示评价列表
		} else if (i == R.id.rate_layout) {
			this.activity.intent = new Intent(this.activity, DealRateListActivity.class);
			this.activity.bundle = new Bundle();
			this.activity.bundle.putSerializable("tuanDetaildata", this.activity.dealDetail);
			this.activity.intent.putExtras(this.activity.bundle);
			this.activity.startActivity(this.activity.intent);
		} else if (i == R.id.merchant_phone_layout) {
			// The number is taken from the text shown in merchantPhoneView. For example,
			// 010-12345678 becomes "tel:010-12345678". ACTION_DIAL only fills in the dialer and
			// does not place the call.
			this.activity.uri = Uri.parse("tel:" + this.activity.merchantPhoneView.getText());
			this.activity.intent = new Intent(Intent.ACTION_DIAL, this.activity.uri);
			this.activity.startActivity(this.activity.intent);
		} else if (i == R.id.cs_phone) {
			// 客服电话
			this.activity.uri = Uri.parse("tel:" + this.activity.getResources().getString(R.string.cs_phone));
			this.activity.intent = new Intent(Intent.ACTION_DIAL, this.activity.uri);
			this.activity.startActivity(this.activity.intent);
			// 地图
		} else if (i == R.id.merchant_layout) {
			// The map screen gets the same dealDetail bundle entry as the other detail screens.
			this.activity.intent = new Intent(this.activity, DealMapActivity.class);
			this.activity.bundle = new Bundle();
			this.activity.bundle.putSerializable("tuanDetaildata", this.activity.dealDetail);
			this.activity.intent.putExtras(this.activity.bundle);
			this.activity.startActivity(this.activity.intent);
		}
	}
}
