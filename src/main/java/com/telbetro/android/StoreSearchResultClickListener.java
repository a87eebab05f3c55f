/*
 * Opens the store detail screen for a tapped search result, serialising that row's store record
 * into the intent under storeListData.
 */
package com.telbetro.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telbetro.cinema.FilmDetail;

/**
 * 列表点击事件
 */
class StoreSearchResultClickListener implements View.OnClickListener {

    final StoreSearchActivity.SearchResultAdapter holder;
    private final int position;

    StoreSearchResultClickListener(StoreSearchActivity.SearchResultAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // 页面跳转传递数据
        Intent intent = new Intent(this.holder.activity, StoreDetailActivity.class);
        Bundle bundle = new Bundle();
        // 将门店数据作序列化传递
        FilmDetail storeListData = (FilmDetail)this.holder.activity.results.get(this.position);
        bundle.putSerializable("storeListData", storeListData);
        intent.putExtras(bundle);
        this.holder.activity.startActivity(intent);
    }
}
