/*
 * Opens the deal detail screen for one row of the MainActivity deal list; each listener is bound
 * to a fixed row position when the adapter creates it.
 */
package com.ralrano.android;

import android.content.Intent;
import android.view.View;

import com.ralrano.model.LinkRecord;

class DealItemClickListener implements View.OnClickListener {
    final MainActivity.DealListAdapter adapter;
    /**
     * Index into the activity's deals list, captured at construction; the list is read again on
     * each click, so the record used is whatever sits at this index at click time.
     */
    private final int position;


    DealItemClickListener(MainActivity.DealListAdapter dealListAdapter, int index) {
        adapter = dealListAdapter;
        position = index;
    }

    public void onClick(View view) {
        Intent intent = new Intent(adapter.activity, DealDetailActivity.class);
        intent.putExtra("tid", ((LinkRecord) adapter.activity.deals
                .get(position)).getId());
        intent.putExtra("nowprice", ((LinkRecord) adapter.activity.deals
                .get(position)).getNowPrice());
        intent.putExtra("price", ((LinkRecord) adapter.activity.deals
                .get(position)).getPrice());
        intent.putExtra("showtitle", ((LinkRecord) adapter.activity.deals
                .get(position)).getShowTitle());
        adapter.activity.startActivity(intent);
    }
}
