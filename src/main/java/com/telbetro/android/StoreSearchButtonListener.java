/*
 * Starts a store search from the search button. It hides the soft keyboard, copies the input text
 * into the shared ForumConfig keyword, and posts message 507 to the activity's handler.
 */
package com.telbetro.android;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zenvivel.common.ForumConfig;

/**
 * 搜索事件
 */
class StoreSearchButtonListener implements View.OnClickListener {

    final StoreSearchActivity host;

    StoreSearchButtonListener(StoreSearchActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        // 隐藏键盘
        ((InputMethodManager) this.host.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.host.searchInput.getWindowToken(), 0);
        // 发送搜索消息
        Message message = Message.obtain();
        message.what = 507;
        // The keyword is stored before sending, because StoreSearchHandler reads it from
        // ForumConfig when it handles 507.
        ForumConfig.storeKeyword = this.host.searchInput.getText().toString();
        this.host.handler.sendMessage(message);
    }
}
