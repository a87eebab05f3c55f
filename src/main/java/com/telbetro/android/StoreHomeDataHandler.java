/*
 * Receives a store list for StoreHomeActivity as msg.obj, for any msg.what, and reaches the
 * activity through its owning StoreHomeMessageHandler. It replaces stores and refreshes the
 * adapter and pull-down view, then picks what to show. A null list shows noDataView and an empty
 * one shows noDataContainer. A non-empty list shows the list and sets a page count read from its
 * first item.
 */
package com.telbetro.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zenvivel.common.AppUtils;
import com.telbetro.cinema.FilmDetail;

import java.util.ArrayList;

class StoreHomeDataHandler extends Handler {
    final StoreHomeMessageHandler owner;

    StoreHomeDataHandler(StoreHomeMessageHandler handler) {
        owner = handler;
    }

    @Override
    public void handleMessage(Message msg) {
        owner.activity.dismissProgress();
        owner.activity.stores = (ArrayList) msg.obj;
        owner.activity.adapter.notifyDataSetChanged();
        owner.activity.pullDownView.notifyDidLoad(false);
        if (owner.activity.stores == null) {
            AppUtils.showToast(owner.activity, "通信失败,请检查网络!", 1);
            owner.activity.noDataView.setVisibility(View.VISIBLE);
            owner.activity.listContainer.setVisibility(View.GONE);
        } else {
            owner.activity.firstLocation = false;
            owner.activity.noDataView.setVisibility(View.GONE);
            if (owner.activity.stores.size() > 0) {
                owner.activity.listContainer.setVisibility(View.VISIBLE);
                owner.activity.noDataContainer.setVisibility(View.GONE);
                // Non-numeric text here throws NumberFormatException, and a pageSize of 0 throws
                // ArithmeticException below.
                int total = Integer.parseInt(((FilmDetail) owner.activity.stores
                        .get(0)).getTagLine());
                int pageSize = Integer.parseInt(((FilmDetail) owner.activity.stores
                        .get(0)).getRating());
                // Number of pages, rounded up
                owner.activity.selectedIndex = total / pageSize
                        + (total % pageSize > 0 ? 1 : 0);
                // For example, total 25 with pageSize 10 gives 2 + 1 = 3 pages. A total no larger
                // than pageSize gives 1 or 0, which turns load-more off.
                if (owner.activity.selectedIndex <= 1) {
                    owner.activity.pullDownView.setNoMoreData(true);
                }
            } else {
                owner.activity.noDataContainer.setVisibility(View.VISIBLE);
                owner.activity.listContainer.setVisibility(View.GONE);
            }
        }

    }
}
