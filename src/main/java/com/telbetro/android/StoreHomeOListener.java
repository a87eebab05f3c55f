/*
 * Forwards a choice from the area filter to the home activity so that its area tab reflects the
 * selection.
 */
package com.telbetro.android;

import com.telbetro.views.AreaFilterView;

/**
 * 地域选择
 */
class StoreHomeOListener implements AreaFilterView.OnSelectListener {

    final StoreHomeActivity host;

    StoreHomeOListener(StoreHomeActivity host) {
        this.host = host;
    }

    @Override
    public void onSelect(String tabname, String position) {
        // Only the position string is used.
        this.host.selectTab(this.host.areaTabView, position);
    }
}
