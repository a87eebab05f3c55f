/*
 * Applies account results to MyAccountActivity on the UI thread, chosen by message code: -100
 * shows an error, 101 reloads user info and starts an account fetch, 400 shows the server's
 * message, and 401 fills in the phone number and order counts. When account info is missing, 401
 * falls back to the phone saved in the loginInfo preferences. Other codes are ignored.
 */
package com.ralrano.android;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;

import com.ralrano.android.util.UiUtils;

class MyAccountHandler extends Handler {
    final MyAccountActivity activity;

    MyAccountHandler(MyAccountActivity myaccountactivity) {
        activity = myaccountactivity;
    }

    public void handleMessage(android.os.Message message) {
        switch (message.what) {
            default:
                return;

            case -100:
                activity.dismissProgress();
                UiUtils.showToast(activity, "", 1);
                return;

            case 101:
                // User info is loaded first so uid is current; an empty uid skips the fetch
                // entirely.
                activity.loadUserInfo();
                if (!activity.uid.equals("")) {
                    activity.accountTask = activity.new AccountTask();
                    activity.accountTask.execute(new String[]{"myaccount"});
                }
                return;

            case 400:
                activity.dismissProgress();
                // A null, empty or literal "null" message falls back to a generic toast; otherwise
                // the server's own text is shown.
                if (activity.accountInfo.getMessage() == null
                        || activity.accountInfo.getMessage()
                        .equals("null")
                        || activity.accountInfo.getMessage().equals(
                        "")) {
                    UiUtils.showToast(activity, "", 1);
                    return;
                } else {
                    UiUtils.showToast(activity,
                            activity.accountInfo.getMessage(), 1);
                }
                return;

            case 401:
                activity.dismissProgress();
                // Without account info, only the saved phone is shown and only the coupons button
                // is wired; the order counts stay as they were.
                if (activity.accountInfo == null) {
                    activity.prefs = activity.getSharedPreferences(
                            "loginInfo", Context.MODE_PRIVATE);
                    activity.phoneView.setText(activity.prefs.getString(
                            "phone", ""));
                    activity.couponsButton = (Button) activity.findViewById(R.id.coupons_button);
                    activity.couponsButton.setOnClickListener(activity.clickListener);
                    return;
                }
                // A phone of "false" or empty counts as unbound: a fixed notice is shown and the
                // stored phone is cleared.
                if (activity.accountInfo.getPhone().equals("false")
                        || activity.accountInfo.getPhone().equals("")) {
                    activity.phoneView.setText("\u5c1a\u672a\u7ed1\u5b9a\u624b\u673a");
                    activity.prefsEditor = activity.getSharedPreferences("loginInfo", Context.MODE_PRIVATE)
                            .edit();
                    activity.prefsEditor.putString("phone", "");
                    // commit writes synchronously, so the stored phone is updated before the
                    // counts are drawn.
                    activity.prefsEditor.commit();
                    // The user count is joined with an empty string to turn it into text; the
                    // other counts go straight to setText.
                    activity.userCountView.setText(activity.accountInfo.getUserCount() + "");
                    activity.unpaidView.setText(activity.accountInfo.getUnpaidCount());
                    activity.paidView.setText(activity.accountInfo.getPaidCount());
                    activity.refundView.setText(activity.accountInfo.getRefundCount());
                    activity.noRefundView.setText(activity.accountInfo.getNoRefundCount());
                    // Order views get their click handlers only after their counts are set.
                    activity.bindOrderClicks();
                } else {
                    // A bound phone is shown and saved, then the counts are filled exactly as in
                    // the branch above.
                    activity.phoneView.setText(activity.accountInfo.getPhone());
                    activity.prefsEditor = activity.getSharedPreferences("loginInfo", Context.MODE_PRIVATE)
                            .edit();
                    activity.prefsEditor.putString("phone", activity.accountInfo.getPhone());
                    activity.prefsEditor.commit();
                    activity.userCountView.setText(activity.accountInfo.getUserCount() + "");
                    activity.unpaidView.setText(activity.accountInfo.getUnpaidCount());
                    activity.paidView.setText(activity.accountInfo.getPaidCount());
                    activity.refundView.setText(activity.accountInfo.getRefundCount());
                    activity.noRefundView.setText(activity.accountInfo.getNoRefundCount());
                    activity.bindOrderClicks();
                }

                return;
        }
    }
}
