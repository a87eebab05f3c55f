/*
 * Pre-draw callback that collapses one of StoreDetailActivity's four long text sections, chosen by
 * the text view's id. On its first pass for a section, it stores the measured line count in the
 * activity's matching max*Lines field, caps the view at collapsedLines and sets the matching
 * has*More flag, so later passes skip that section. When the text runs past collapsedLines, the
 * expand button appears and the section's container gets the activity as its click listener.
 * Returning true lets every draw go ahead.
 */
package com.telbetro.android;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvivel.common.DialogUtil;

class MaxLinesPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final StoreDetailActivity activity;
    /**
     * The view that is measured and capped; its id selects the switch branch.
     */
    private final TextView textView;
    /**
     * Made visible or gone depending on whether the text has more lines than collapsedLines.
     */
    private final ImageView expandButton;

    MaxLinesPreDrawListener(StoreDetailActivity owner, TextView view,
            ImageView expandButton) {
        activity = owner;
        textView = view;
        this.expandButton = expandButton;
    }

    // Records the full line count once, collapses the text and shows the expand button if needed
    @Override
    public boolean onPreDraw() {
        // An id outside the four cases changes nothing, and the draw still proceeds.
        switch (textView.getId()) {
            case R.id.merchants:
                // The has*More flag lives on the activity, so once it is set this listener keeps
                // maxMerchantsLines as first measured.
                if (!activity.hasMerchantsMore) {
                    // Read before setMaxLines, so the stored count comes from the layout before
                    // the cap is applied.
                    activity.maxMerchantsLines = textView.getLineCount();
                    textView.setMaxLines(activity.collapsedLines);
                    activity.hasMerchantsMore = true;
                    DialogUtil.logMessage(
                            "-->",
                            "maxLines:" + activity.maxMerchantsLines
                                    + ",serline:"
                                    + activity.collapsedLines);
                    // For example, with collapsedLines 3, a 5-line text shows the button and makes
                    // merchants_info clickable. A 3-line text hides the button, since 3 is not
                    // greater than 3.
                    if (activity.maxMerchantsLines > activity.collapsedLines) {
                        expandButton.setVisibility(View.VISIBLE);
                        View layout = activity.findViewById(R.id.merchants_info);
                        // Passing the activity here requires StoreDetailActivity to implement
                        // View.OnClickListener.
                        layout.setOnClickListener(activity);
                    } else {
                        expandButton.setVisibility(View.GONE);
                    }

                }
                break;
            // Same steps as the merchants case, using the good fields and the good_info container.
            case R.id.good:
                if (!activity.hasGoodMore) {
                    activity.maxGoodLines = textView.getLineCount();
                    textView.setMaxLines(activity.collapsedLines);
                    activity.hasGoodMore = true;
                    DialogUtil.logMessage(
                            "-->",
                            "maxLines:" + activity.maxGoodLines + ",serline:"
                                    + activity.collapsedLines);
                    if (activity.maxGoodLines > activity.collapsedLines) {
                        expandButton.setVisibility(View.VISIBLE);
                        View layout = activity.findViewById(R.id.good_info);
                        layout.setOnClickListener(activity);
                    } else {
                        expandButton.setVisibility(View.GONE);
                    }

                }
                break;
            // Same steps, using the restaurant fields and the restaurant_info container.
            case R.id.restaurant:
                if (!activity.hasRestaurantMore) {
                    activity.maxRestaurantLines = textView.getLineCount();
                    textView.setMaxLines(activity.collapsedLines);
                    activity.hasRestaurantMore = true;
                    DialogUtil.logMessage(
                            "-->",
                            "maxLines:" + activity.maxRestaurantLines
                                    + ",serline:"
                                    + activity.collapsedLines);
                    if (activity.maxRestaurantLines > activity.collapsedLines) {
                        expandButton.setVisibility(View.VISIBLE);
                        View layout = activity
                                .findViewById(R.id.restaurant_info);
                        layout.setOnClickListener(activity);
                    } else {
                        expandButton.setVisibility(View.GONE);
                    }

                }
                break;
            // Same steps, using the atmosphere fields and the atmosphere_info container.
            case R.id.atmosphere:
                if (!activity.hasAtmosphereMore) {
                    activity.maxAtmosphereLines = textView.getLineCount();
                    textView.setMaxLines(activity.collapsedLines);
                    activity.hasAtmosphereMore = true;
                    DialogUtil.logMessage(
                            "-->",
                            "maxLines:" + activity.maxAtmosphereLines
                                    + ",serline:"
                                    + activity.collapsedLines);
                    if (activity.maxAtmosphereLines > activity.collapsedLines) {
                        expandButton.setVisibility(View.VISIBLE);
                        View layout = activity
                                .findViewById(R.id.atmosphere_info);
                        layout.setOnClickListener(activity);
                    } else {
                        expandButton.setVisibility(View.GONE);
                    }

                }
        }
        return true;
    }
}
