/*
 * Area picker callback that writes the chosen area name onto MainActivity's city filter tab; the
 * area id is not used here.
 */
package com.ralrano.android;

import com.ralrano.android.views.AreaView;

class MainFilterListener implements AreaView.AreaSelectListener {
    final MainActivity activity;

    MainFilterListener(MainActivity mainactivity) {
        activity = mainactivity;
    }

    @Override
    public void onSelect(String areaId, String areaName) {
        activity.setTabText(activity.cityFilterView, areaName);
    }
}
