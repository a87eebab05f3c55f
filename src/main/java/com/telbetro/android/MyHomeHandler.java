/*
 * Main-thread handler for the personal home screen that applies results posted by background work.
 * The codes are -1 for network failure, 27 and 28 for the avatar upload outcome, 40 and 41 for the
 * check-in outcome, and 42 and 43 for the points query outcome. Results arrive through activity
 * fields (avatarBitmap, avatarResult, qiandaoResult, jifenResult), which must be filled before the
 * matching code is sent.
 */
package com.telbetro.android;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvivel.common.AppUtils;

class MyHomeHandler extends Handler {

    final WxxyMyHomeActivity1 activity;

    MyHomeHandler(WxxyMyHomeActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case -1:
                AppUtils.showToast(this.activity, "通信失败,请检查网络!", 2);
                return;
            case 27:
                // Success shows the new bitmap, then the server message; code 28 shows only the
                // message.
                this.activity.avatarImage.setImageBitmap(this.activity.avatarBitmap);
                AppUtils.showToast(this.activity, this.activity.avatarResult.getMessage(), 2);
                return;
            case 28:
                AppUtils.showToast(this.activity, this.activity.avatarResult.getMessage(), 2);
                return;
            case 40:
                // Code 40 shows the server's reason only while the loading dialog is still up; if
                // the dialog has already closed, a generic check-in failure toast is shown
                // instead.
                if (this.activity.loadingDialog.isShowing()) {
                    this.activity.dismissProgressDialog();
                    AppUtils.showToast(this.activity, this.activity.qiandaoResult[0], 2);
                    return;
                }
                AppUtils.showToast(this.activity, "签到失败", 2);
                return;
            case 41:
                // If the dialog is no longer showing, the success result is dropped without
                // touching any view.
                if (this.activity.loadingDialog.isShowing()) {
                    this.activity.dismissProgressDialog();
                    View layout = this.activity.getLayoutInflater().inflate(R.layout.myhome_shape, null);
                    Toast toast = new Toast(this.activity.getApplicationContext());
                    toast.setView(layout);
                    // 48 is Gravity.TOP, so the custom toast sits 30 px right and 560 px down from
                    // the top.
                    toast.setGravity(48, 30, 560);
                    toast.show();
                    this.activity.extraView = (TextView) layout.findViewById(R.id.addjifen);
                    // qiandaoResult[3] is the number of points just earned, and qiandaoResult[1]
                    // is the bonus shown for tomorrow.
                    this.activity.extraView.setText(new StringBuilder("签到+").append(this.activity.qiandaoResult[3])
                             .append("积分").toString());
                    this.activity.secondaryView = (TextView) this.activity.findViewById(R.id.qiandao);
                    this.activity.secondaryView.setText(new StringBuilder("明日签到+").append(this.activity.qiandaoResult[1].toString()).toString());
                    this.activity.secondaryView.setTextColor(Color.parseColor("#FFA54F"));
                    String myjifen = this.activity.jifenNumView.getText().toString();
                    // The shown total is only raised when it already holds a number: 120 shown
                    // plus 5 earned becomes 125. An empty total stays empty, and both strings must
                    // parse as integers.
                    if (!myjifen.equals("")) {
                        myjifen = new StringBuilder(String.valueOf(Integer.parseInt(this.activity.jifenNumView.getText().toString()) + Integer.parseInt(this.activity.qiandaoResult[3]))).toString();
                        this.activity.jifenNumView.setText(myjifen);
                        return;
                    }
                    return;
                }
                return;
            case 42:
                AppUtils.showToast(this.activity, this.activity.jifenResult[1], 2);
                return;
            case 43:
                // A jifenResult[2] of "1" gets the same checked-in label as a successful check-in,
                // with jifenResult[4] as the bonus; jifenResult[3] becomes the shown total either
                // way.
                if (this.activity.jifenResult[2].equals("1")) {
                    this.activity.secondaryView = (TextView) this.activity.findViewById(R.id.qiandao);
                    this.activity.secondaryView.setText(new StringBuilder("明日签到+").append(this.activity.jifenResult[4].toString()).toString());
                    this.activity.secondaryView.setTextColor(Color.parseColor("#FFA54F"));
                }
                this.activity.jifenNumView.setText(this.activity.jifenResult[3]);
                return;
            default:
                return;
        }
    }
}
