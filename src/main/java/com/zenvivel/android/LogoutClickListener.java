/*
 * Click handler for one account row that shows a dialog asking whether to log out of this account.
 * The confirm button runs ForumThreadListDeleteConfirmListener, which gets this listener and the
 * row's name, type and time views. The cancel button has a null listener, so it only closes the
 * dialog.
 */
package com.zenvivel.android;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

class LogoutClickListener implements View.OnClickListener {

    final AccountManagerActivity.AccountListAdapter owner;
    private final TextView nameView;
    private final TextView typeView;
    private final TextView timeView;

    LogoutClickListener(AccountManagerActivity.AccountListAdapter paramAccountListAdapter, TextView paramTextView1, TextView paramTextView2, TextView paramTextView3) {
        this.owner = paramAccountListAdapter;
        this.nameView = paramTextView1;
        this.typeView = paramTextView2;
        this.timeView = paramTextView3;
    }

    @Override
    public void onClick(View view) {
        new AlertDialog.Builder(owner.activity).setMessage("您确认要退出该账号吗?")
                .setPositiveButton("确定", new ForumThreadListDeleteConfirmListener(this, nameView, typeView, timeView))
                .setNegativeButton("取消", null)
                .show();
    }
}
