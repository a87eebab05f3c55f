/*
 * On a long press in the image grid, removes the image at that position from PostThreadActivity,
 * gives back one free slot and refreshes the adapter.
 */
package com.zenvivel.android;

import android.view.View;
import android.widget.AdapterView;

/**
 * Image item event.
 * 
 */
class PostItemLongClickListener implements AdapterView.OnItemLongClickListener {
  private final PostThreadActivity activity;

  PostItemLongClickListener (PostThreadActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onItemLongClick (AdapterView<?> parent, View view, int position, long id) {
    activity.imagePaths.remove(position);
    try {
      // An error from this second list is swallowed, so the slot count and refresh still happen.
      activity.selectedImages.remove(position);
    } catch (Exception e) {
    }
    activity.remainingSlots++;
    activity.imageAdapter.notifyDataSetChanged();
    // Returning false leaves the long press unconsumed.
    return false;
  }
}
