/*
 * Runs a small exit dialog opened from settings. A touch that reaches the activity closes it, one
 * button only closes it, and the other closes it and wipes the stored login preferences. Clicks on
 * the dialog body go to a hint listener instead of closing it.
 */
package com.zenvivel.android;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.zenvivel.common.BaseActivity;
import com.telbetro.android.R;

/**
 * 设置页面的退出对话框
 * */
public class ExitFromSettings extends BaseActivity {
    private LinearLayout exitLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exit_dialog_from_settings);

        exitLayout=(LinearLayout)findViewById(R.id.exit_layout2);
        exitLayout.setOnClickListener(new ToastHintClickListener(ExitFromSettings.this));
    }

    /**
     * 点击对话框以外区域,对话框退出
     * */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }
    /**
     * 关闭对话框
     * */
    public void exitbutton1(View v) {
        finish();
    }

    /**
     * 关闭对话框并清除用户的登录信息
     * */
    public void exitbutton0(View v) {
        finish();
        // Clearing the whole "loginInfo" file also removes "uid", so later reads of it there
        // return their default value.
        SharedPreferences loginPrefs=getSharedPreferences("loginInfo", MODE_PRIVATE);
        loginPrefs.edit().clear().commit();
    }
}
