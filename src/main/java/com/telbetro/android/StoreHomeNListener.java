/*
 * Forwards a choice from the distance filter to the home activity's tab selection for its class
 * tab.
 */
package com.telbetro.android;

import com.telbetro.views.DistanceFilterView;

/**
 * 筛选选择
 */
class StoreHomeNListener implements DistanceFilterView.OnSelectListener {

    final StoreHomeActivity host;

    StoreHomeNListener(StoreHomeActivity host) {
        this.host = host;
    }

    @Override
    public void onSelected(String tabname, String position) {
        // The tab name is ignored; only the chosen position is passed on.
        this.host.selectTab(this.host.classTabView, position);
    }
}
