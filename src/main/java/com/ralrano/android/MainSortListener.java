/*
 * Sort menu callback that shows the chosen option's value on MainActivity's sort filter tab; the
 * key is not used here.
 */
package com.ralrano.android;

import com.ralrano.android.views.SortMenuView;

class MainSortListener implements SortMenuView.SortMenuSelectListener {
    final MainActivity activity;

    MainSortListener(MainActivity mainactivity) {
        activity = mainactivity;
    }

    @Override
    public void onSelect(String key, String value) {
        activity.setTabText(activity.sortFilterView, value);
    }
}
