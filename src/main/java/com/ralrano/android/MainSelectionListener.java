/*
 * Category picker callback that puts the chosen label on MainActivity's class filter tab; the
 * class id is not used here.
 */
package com.ralrano.android;

import com.ralrano.android.views.CategoryView;

class MainSelectionListener implements CategoryView.CategorySelectListener {
    final MainActivity activity;

    MainSelectionListener(MainActivity mainactivity) {
        activity = mainactivity;
    }

    @Override
    public void onSelect(String classId, String label) {
        activity.setTabText(activity.classFilterView, label);
    }
}
