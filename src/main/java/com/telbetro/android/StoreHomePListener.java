/*
 * Forwards a choice from the sort filter to the home activity's sort tab.
 */
package com.telbetro.android;

import com.telbetro.views.SortFilterView;

/**
 * 排序选择
 */
class StoreHomePListener implements SortFilterView.OnSelectListener {

    final StoreHomeActivity host;

    StoreHomePListener(StoreHomeActivity host) {
        this.host = host;
    }

    @Override
    public void onSelected(String text, String position) {
        // The display text is ignored; only the position reaches selectTab.
        this.host.selectTab(this.host.sortTabView, position);
    }
}
