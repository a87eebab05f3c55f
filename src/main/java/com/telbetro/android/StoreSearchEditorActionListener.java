/*
 * Lets the keyboard's search action start a store search the same way the search button does: hide
 * the keyboard, store the typed keyword in ForumConfig, and post message 507.
 */
package com.telbetro.android;

import android.content.Context;
import android.os.Message;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.zenvivel.common.ForumConfig;

/**
 *监听编辑框
 */
class StoreSearchEditorActionListener implements TextView.OnEditorActionListener {

    final StoreSearchActivity host;

    StoreSearchEditorActionListener(StoreSearchActivity host) {
        this.host = host;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // 3 is the IME search action; all other actions skip this block.
        if (actionId == 3) {
            // 隐藏键盘
            ((InputMethodManager) this.host.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.host.searchInput.getWindowToken(), 0);
            // 发送搜索消息
            Message message = Message.obtain();
            message.what = 507;
            ForumConfig.storeKeyword = this.host.searchInput.getText().toString();
            this.host.handler.sendMessage(message);
            // Returning true marks the action as consumed.
            return true;
        }
        // Returning false lets the editor apply its default handling.
        return false;
    }
}
