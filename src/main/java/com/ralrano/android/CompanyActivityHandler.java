/*
 * Reacts to message codes posted for MyCompanyActivity's account screen. Code 101 reloads the
 * stored user and starts the account task when a uid is present. Code 401 fills the account views
 * from accountInfo and mirrors the phone into the "loginInfo" preferences. Codes 400 and -100
 * close the progress dialog and show an error toast, and other codes are ignored.
 */
package com.ralrano.android;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import com.ralrano.android.util.UiUtils;

class CompanyActivityHandler extends Handler {
	final MyCompanyActivity activity;

	CompanyActivityHandler(MyCompanyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message paramMessage) {
		switch (paramMessage.what) {
		default:
			break;
		case 101:
			// The user fields are reloaded first so that the uid check below sees the current
			// value; an empty uid means no account request is made.
			this.activity.loadUserInfo();
			if (!this.activity.uid.equals("")) {
				this.activity.accountTask = this.activity.new AccountTask();
				this.activity.accountTask.execute(new String[] { "myaccount" });
			}
			break;
		case 400:
			this.activity.dismissProgress();
			// The server message is preferred, but the literal text "null" and the empty string
			// count as absent and fall back to a generic failure toast.
			if ((this.activity.accountInfo.getMessage() != null)
					&& (!this.activity.accountInfo.getMessage().equals("null"))
					&& (!this.activity.accountInfo.getMessage().equals("")))
				UiUtils.showToast(this.activity,
						this.activity.accountInfo.getMessage(), 1);
			else
				UiUtils.showToast(this.activity, "刷新失败...", 1);
			break;

		case -100:
			this.activity.dismissProgress();
			UiUtils.showToast(this.activity, "通信失败,请检查网络!", 1);
			break;
		case 401:
			this.activity.dismissProgress();
			// With account data, the phone is shown and cached. Without it, the view falls back to
			// the phone cached earlier under "phone" in "loginInfo".
			if (this.activity.accountInfo != null) {
				// A phone of "false" or "" means no phone is bound, so the cached value is cleared
				// to "" and the offline fallback below then shows an empty field.
				if ((!this.activity.accountInfo.getPhone().equals("false"))
						&& (!this.activity.accountInfo.getPhone().equals(""))) {
					this.activity.userPhoneView
							.setText(this.activity.accountInfo.getPhone());
					this.activity.prefsEditor = this.activity.getSharedPreferences(
							"loginInfo", Context.MODE_PRIVATE).edit();
					this.activity.prefsEditor.putString("phone",
							this.activity.accountInfo.getPhone());
					this.activity.prefsEditor.commit();
				} else {
					this.activity.userPhoneView.setText("尚未绑定手机");
					this.activity.prefsEditor = this.activity.getSharedPreferences(
							"loginInfo", Context.MODE_PRIVATE).edit();
					this.activity.prefsEditor.putString("phone", "");
					this.activity.prefsEditor.commit();
				}
				this.activity.topBarView.setText(this.activity.accountInfo
						.getTopBarText());
				this.activity.userCountView
						.setText(this.activity.accountInfo.getUserCount() + "元");
				this.activity.orderNonumView
						.setText(this.activity.accountInfo.getOrderNoNum() + "元");
				this.activity.orderPaynumView.setText(this.activity.accountInfo
						.getOrderPayNum());
				this.activity.linkNameView.setText(this.activity.accountInfo
						.getLinkName());
				this.activity.initCouponsButton();
			} else {
				this.activity.prefs = this.activity.getSharedPreferences(
						"loginInfo", Context.MODE_PRIVATE);
				this.activity.userPhoneView.setText(this.activity.prefs
						.getString("phone", ""));
				// In the fallback, the coupons button is only wired to the general click listener,
				// instead of going through initCouponsButton.
				this.activity.couponsButton = ((Button) this.activity
						.findViewById(R.id.coupons_button));
				this.activity.couponsButton
						.setOnClickListener(this.activity.generalClickListener);
			}
			break;
		}
	}
}
