/*
 * Opens WifiDetailActivity for one row of WifiListAdapter. It passes the wifiList element at the
 * position captured when the listener was made, as the serializable extra "wifiListData".
 */
package com.telbetro.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telbetro.android.WifiDetailActivity;

import java.io.Serializable;

class WifiItemClickListener implements View.OnClickListener {
    private final int position;
    final WifiListAdapter owner;

    WifiItemClickListener(WifiListAdapter owner, int p) {
        this.owner = owner;
        position = p;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(owner.context, WifiDetailActivity.class);
        Bundle bundle = new Bundle();
        // The element must be Serializable, or the cast throws ClassCastException on click.
        bundle.putSerializable("wifiListData", (Serializable) owner.wifiList.get(position));
        intent.putExtras(bundle);
        owner.context.startActivity(intent);
    }
}
