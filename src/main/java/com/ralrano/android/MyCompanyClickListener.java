/*
 * Handles taps on the MyCompanyActivity screen: every tap plays the shake animation, then the view
 * id selects logout, login, refresh, company verification, an order list or going back. Logout
 * blanks the stored uid, username and password, finishes this screen and starts the tab host on
 * its iInfo tab. Order rows open OrderListActivity with the user id and a per-row type string.
 */
package com.ralrano.android;

import android.content.Intent;
import android.view.View;

import com.ralrano.android.util.CommonUtils;
import com.telbetro.android.WxxyZdtLoginActivity;

class MyCompanyClickListener implements android.view.View.OnClickListener {
    final MyCompanyActivity activity;

    MyCompanyClickListener(MyCompanyActivity myactivity) {
        activity = myactivity;
    }

    public void onClick(View view) {
        view.startAnimation(activity.shakeAnimation);

        int i = view.getId();
        if (i == R.id.logout_button) {
            activity.progressDialog = CommonUtils
                    .showProgressDialog(activity, null, "\u6b63\u5728\u9000\u51fa,\u8bf7\u7a0d\u7b49....", false,
                            true);
            // The three login keys are overwritten with empty strings and committed before the
            // screen closes.
            activity.prefsEditor = activity.prefs.edit();
            activity.prefsEditor.putString("uid", "");
            activity.prefsEditor.putString("username", "");
            activity.prefsEditor.putString("password", "");
            activity.prefsEditor.commit();
            // finish only marks this activity to close; the MenuTabActivity intent is still built
            // and started from this context right after.
            activity.finish();
            activity.intent = new Intent(activity, MenuTabActivity.class);
            activity.intent.putExtra("TabName", "iInfo");
            activity.startActivity(activity.intent);
            activity.closeOptionsMenu();
        } else if (i == R.id.qh_account) {
            activity.intent = new Intent(activity, WxxyZdtLoginActivity.class);
            activity.startActivity(activity.intent);
        } else if (i == R.id.login_to) {
            // login_to behaves like qh_account but writes a log entry first.
            CommonUtils.logMessage("login_to", "login_to");
            activity.intent = new Intent(activity,
                    WxxyZdtLoginActivity.class);
            activity.startActivity(activity.intent);
        } else if (i == R.id.refresh) {
            activity.progressDialog = CommonUtils
                    .showProgressDialog(activity, null, "\u6b63\u5728\u5237\u65b0,\u8bf7\u7a0d\u7b49....", false,
                            true);
            // A new AccountTask is created for each refresh, since an AsyncTask instance can run
            // only once.
            activity.accountTask = activity.new AccountTask();
            activity.accountTask.execute(
                    new String[]{"myaccount"});
        } else if (i == R.id.coupons_button) {
            // Here the coupons button opens the company verification screen with the user id, not
            // an order list.
            activity.intent = new Intent(activity, CompanyYanzActivity.class);
            activity.intent.putExtra("uid", activity.uid);
            activity.startActivity(activity.intent);
        } else if (i == R.id.orderNonum_layout) {
            activity.intent = new Intent(activity, OrderListActivity.class);
            activity.intent.putExtra("uid", activity.uid);
            activity.intent.putExtra("type", "nopay");
            activity.startActivity(activity.intent);
        } else if (i == R.id.orderPaynum_layout) {
            activity.intent = new Intent(activity, OrderListActivity.class);
            activity.intent.putExtra("uid", activity.uid);
            activity.intent.putExtra("type", "pay");
            activity.startActivity(activity.intent);
        } else if (i == R.id.orderTuinum_layout) {
            activity.intent = new Intent(activity, OrderListActivity.class);
            activity.intent.putExtra("uid", activity.uid);
            activity.intent.putExtra("type", "tui");
            activity.startActivity(activity.intent);
        } else if (i == R.id.orderNoTuinum_layout) {
            activity.intent = new Intent(activity, OrderListActivity.class);
            activity.intent.putExtra("uid", activity.uid);
            activity.intent.putExtra("type", "notui");
            activity.startActivity(activity.intent);

        }
        else if (i == R.id.back) {
            // The back button just finishes this screen.
            activity.finish();

        }
    }
}
