/*
 * Checks the id typed on MyCompanyActivity and asks the user to confirm before verification
 * starts.
 */
package com.ralrano.android;

import android.app.AlertDialog;
import android.view.View;

class MyCompanyLoginClickListener implements android.view.View.OnClickListener {
    final MyCompanyActivity activity;

    MyCompanyLoginClickListener(MyCompanyActivity myactivity) {
        activity = myactivity;
    }

    public void onClick(View view) {
        view.startAnimation(activity.shakeAnimation);
        int i = view.getId();

        if (i == R.id.bt_login) {
            // The typed text is kept on the activity, so it is still there when the confirm step
            // runs later.
            activity.companyId = activity.usernameInput.getText().toString();
            // Input must be exactly 8 characters; a 7 or 9 character entry shows an alert and
            // stops here.
            if ("".equals(activity.companyId) || activity.companyId.length() != 8) {
                activity.showAlert("");
                return;
            }
            (new AlertDialog.Builder(activity))
                    .setMessage(
                            "\u60a8\u786e\u8ba4\u8981\u8fdb\u884c\u6d88\u8d39\u767b\u8bb0\u5417?")
                    .setPositiveButton(
                            "\u786e\u5b9a",
                            new MyCompanyLoginConfirmListener(this))
                    .setNegativeButton("\u53d6\u6d88",
                            null).show();
        }
    }
}
