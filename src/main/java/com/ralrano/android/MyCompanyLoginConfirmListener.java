/*
 * Runs when the user confirms in the verification dialog: shows a progress dialog and starts a
 * fresh LoginTask on the owning MyCompanyActivity.
 */
package com.ralrano.android;

import android.content.DialogInterface;

import com.ralrano.android.util.CommonUtils;

class MyCompanyLoginConfirmListener implements
        android.content.DialogInterface.OnClickListener {
    final MyCompanyLoginClickListener parent;

    MyCompanyLoginConfirmListener(MyCompanyLoginClickListener myCompanyLoginClickListener) {
        parent = myCompanyLoginClickListener;
    }

    public void onClick(DialogInterface dialog, int i) {
        parent.activity.progressDialog = CommonUtils
                .showProgressDialog(parent.activity, null, "\u6b63\u5728\u9a8c\u8bc1\uff0c\u8bf7\u7a0d\u7b49...",
                        false, true);
        // A new task is made each time, since one AsyncTask instance can execute only once.
        parent.activity.loginTask = parent.activity.new LoginTask();
        parent.activity.loginTask.execute(new String[]{""});
    }
}
