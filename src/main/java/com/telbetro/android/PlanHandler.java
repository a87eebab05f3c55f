/*
 * Main-thread handler that fills the points plan screen from activity.tasks once loading ends.
 * Code 44 means the tasks loaded. It expects at least five String[] rows in fixed order (share,
 * news, login, violation, invite), each holding a title and credits. The first, second and fourth
 * rows also hold a done count and a required count. Code 45 means no data, and the empty layout
 * replaces the data area.
 */
package com.telbetro.android;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

class PlanHandler extends Handler {

    final WxxyMyHomePlanActivity activity;

    PlanHandler(WxxyMyHomePlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 44:
                // The UI is only filled while the progress dialog is still showing; a result that
                // arrives after the dialog closed is dropped.
                if (this.activity.progressDialog.isShowing()) {
                    this.activity.dismissProgressDialog();
                    this.activity.noDataLayout.setVisibility(View.GONE);

                    this.activity.shareTitle.setText(((String[]) this.activity.tasks.get(0))[0]);
                    // Credits are drawn as "+", the value, then "分"; a row value of 5 shows +5分.
                    this.activity.shareCredits.setText(new StringBuilder("+").append(((String[]) this.activity.tasks.get(0))[1]).append("分").toString());

                    // A row is complete when its done and required counts are equal as strings:
                    // "3" and "3" match, but "3" and "03" do not.
                    if (((String[]) this.activity.tasks.get(0))[2].equals(((String[]) this.activity.tasks.get(0))[3])) {
                        this.activity.shareCount.setText("已完成");
                        LinearLayout.LayoutParams layoutparams = (LinearLayout.LayoutParams) this.activity.shareCount.getLayoutParams();
                        // A wider box with no left margin makes room for the 17 sp completion text
                        // that replaces the count, and the total label is emptied.
                        layoutparams.width = 110;
                        layoutparams.leftMargin = 0;
                        this.activity.shareCount.setLayoutParams(layoutparams);
                        this.activity.shareCount.setTextSize(17f);
                        this.activity.shareCount.setTextColor(Color.parseColor("#2faee9"));
                        this.activity.shareTotal.setText("");
                    } else {
                        // Otherwise progress reads as the count, then "/" and the total; 2 of 5
                        // shows 2 and /5.
                        this.activity.shareCount.setText(((String[]) this.activity.tasks.get(0))[2]);
                        this.activity.shareTotal.setText(new StringBuilder("/").append(((String[]) this.activity.tasks.get(0))[3]).toString());
                    }

                    this.activity.newsTitle.setText(((String[]) this.activity.tasks.get(1))[0]);
                    this.activity.newsCredits.setText(new StringBuilder("+").append(((String[]) this.activity.tasks.get(1))[1]).append("分").toString());

                    // Same completion rule and styling as the share row, applied to the second
                    // task.
                    if (((String[]) this.activity.tasks.get(1))[2].equals(((String[]) this.activity.tasks.get(1))[3])) {
                        this.activity.newsCount.setText("已完成");
                        LinearLayout.LayoutParams layoutparams1 = (LinearLayout.LayoutParams) this.activity.newsCount.getLayoutParams();
                        layoutparams1.width = 110;
                        layoutparams1.leftMargin = 0;
                        this.activity.newsCount.setLayoutParams(layoutparams1);
                        this.activity.newsCount.setTextSize(17f);
                        this.activity.newsCount.setTextColor(Color.parseColor("#2faee9"));
                        this.activity.newsTotal.setText("");
                    } else {
                        this.activity.newsCount.setText(((String[]) this.activity.tasks.get(1))[2]);
                        this.activity.newsTotal.setText(new StringBuilder("/").append(((String[]) this.activity.tasks.get(1))[3]).toString());
                    }

                    this.activity.loginTitle.setText(((String[]) this.activity.tasks.get(2))[0]);
                    this.activity.loginCredits.setText(new StringBuilder("+").append(((String[]) this.activity.tasks.get(2))[1]).append("分").toString());
                    // The login task is always shown as done, and its row's counts are never read.
                    this.activity.loginTip.setText("已完成");

                    this.activity.violationTitle.setText(((String[]) this.activity.tasks.get(3))[0]);
                    this.activity.violationCredits.setText(new StringBuilder("+").append(((String[]) this.activity.tasks.get(3))[1]).append("分").toString());

                    // The violation row differs: when incomplete, its tip is hidden and the
                    // credits move down 30 px to fill the gap, and no count is shown.
                    if (!((String[]) this.activity.tasks.get(3))[2].equals(((String[]) this.activity.tasks.get(3))[3])) {
                        this.activity.violationTip.setVisibility(View.GONE);
                        LinearLayout.LayoutParams layoutparams2 = (LinearLayout.LayoutParams) this.activity.violationCredits.getLayoutParams();
                        layoutparams2.topMargin = 30;
                        this.activity.violationCredits.setLayoutParams(layoutparams2);
                    } else {
                        this.activity.violationTip.setText("已完成");
                    }

                    // The invite row shows only its title and credits.
                    this.activity.inviteTitle.setText(((String[]) this.activity.tasks.get(4))[0]);
                    this.activity.inviteCredits.setText(new StringBuilder("+").append(((String[]) this.activity.tasks.get(4))[1]).append("分").toString());
                }
                return;
            case 45:
                // Code 45 hides the data container and then falls through to the default return.
                this.activity.dismissProgressDialog();
                this.activity.noDataLayout.setVisibility(View.VISIBLE);
                this.activity.findViewById(R.id.datas).setVisibility(View.GONE);
            default:
                return;
        }
    }
}
