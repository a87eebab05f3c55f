/*
 * Runs a search for a tapped suggested keyword. It hides the keyboard and takes the item's text
 * from the hot keyword list. It then writes the keyword to ForumConfig and the input box and posts
 * message 507 to the search handler.
 */
package com.telbetro.android;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.zenvivel.common.ForumConfig;

import java.util.HashMap;

/**
 * 关键词列表点击事件
 */
class StoreSearchSuggestClickListener implements AdapterView.OnItemClickListener {

    final StoreSearchActivity host;

    StoreSearchSuggestClickListener(StoreSearchActivity host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // 隐藏键盘
        ((InputMethodManager) this.host.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.host.searchInput.getWindowToken(), 0);
        // 发送搜索消息
        Message message = Message.obtain();
        message.what = 507;
        // Each suggestion entry is a map whose itemtext value holds the keyword, looked up by the
        // tapped position.
        ForumConfig.storeKeyword = (String) ((HashMap) StoreSearchActivity.hotKeywordItems().get(position)).get("itemtext");
        // Puts the keyword in the input box so that the box matches the search being run.
        this.host.searchInput.setText(ForumConfig.storeKeyword);
        this.host.handler.sendMessage(message);
    }
}
