/*
 * Removes the long-pressed image from the post form's path lists, returns one slot to the shared
 * remaining-slot count and refreshes the grid.
 */
package com.telbetro.android;

import android.widget.AdapterView;

import com.zenvivel.android.PostThreadActivity;

class DeleteItemListener implements AdapterView.OnItemLongClickListener {

    final BaoliaoActivity activity;

    DeleteItemListener(BaoliaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(android.widget.AdapterView<?> parent,
                                   android.view.View view, int position, long id) {
        activity.imagePaths.remove(position);
        try {
            // Any exception from removing at this position in the static list is caught and
            // ignored, so the slot count and refresh below still run.
            BaoliaoActivity.selectedPaths.remove(position);
        } catch (Exception e) {

        }
        PostThreadActivity.remainingSlots++;
        activity.adapter.notifyDataSetChanged();
        // Returning false leaves the long press unconsumed.
        return false;

    }

}
