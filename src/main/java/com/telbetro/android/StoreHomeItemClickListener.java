/*
 * Opens the store detail screen for one row of the home list, passing that row's store record in
 * the intent extras under storeListData.
 */
package com.telbetro.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telbetro.cinema.FilmDetail;

/**
 * 列表点击事件
 */
class StoreHomeItemClickListener implements View.OnClickListener {

    final StoreHomeActivity.StoreListAdapter holder;
    private final int position;

    StoreHomeItemClickListener(StoreHomeActivity.StoreListAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.holder.activity, StoreDetailActivity.class);
        Bundle bundle = new Bundle();
        // The position is fixed when the listener is built, while the stores list is read at click
        // time.
        FilmDetail storeListData = (FilmDetail) this.holder.activity.stores.get(this.position);
        bundle.putSerializable("storeListData", storeListData);
        intent.putExtras(bundle);
        this.holder.activity.startActivity(intent);
    }
}
