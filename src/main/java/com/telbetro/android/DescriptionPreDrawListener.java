/*
 * Measures one of four expandable description TextViews of WifiDetailActivity (merchants, good,
 * restaurant or atmosphere) just before it is drawn. The view's id picks a branch. That branch
 * stores the full line count in the activity's matching maxLines field, clamps the view to
 * defaultMaxLines and sets the matching flag, so later pre-draw passes skip the work. The expand
 * icon is shown, and the matching info row gets the activity as its click listener, only when the
 * text has more lines than the clamp.
 */
package com.telbetro.android;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvivel.common.DialogUtil;

class DescriptionPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    /**
     * Holds the shared state: the four flags, the four stored line counts, defaultMaxLines and the
     * click target for the info rows.
     */
    final WifiDetailActivity activity;

    /**
     * The text view measured here; its id selects the branch in onPreDraw.
     */
    private final TextView description;
    /**
     * Icon shown or hidden depending on whether the clamp hides any text.
     */
    private final ImageView expandIcon;

    DescriptionPreDrawListener(WifiDetailActivity wifiDetailActivity, TextView view, ImageView icon) {
        activity = wifiDetailActivity;

        description = view;
        expandIcon = icon;
    }

    @Override
    public boolean onPreDraw() {

        // An id outside the four cases changes nothing and still lets the draw go ahead.
        switch (description.getId()) {
            case (R.id.merchants):

                // The flag makes each branch run once per view; later passes fall through, and the
                // stored full count stays as first measured.
                if (!activity.merchantsFlag) {
                    // Read before setMaxLines is applied. For example, 7 lines against a
                    // defaultMaxLines of 3 makes the icon visible below.
                    activity.maxLinesMerchants = description.getLineCount();
                    description.setMaxLines(activity.defaultMaxLines);
                    activity.merchantsFlag = true;
                    DialogUtil.logMessage("-->", "maxLines:" + activity.maxLinesMerchants + ",serline:" + activity.defaultMaxLines);

                    // The test is strictly greater: text exactly defaultMaxLines long hides
                    // nothing, so the icon is hidden and no click listener is added.
                    if (activity.maxLinesMerchants > activity.defaultMaxLines) {
                        expandIcon.setVisibility(View.VISIBLE);

                        // The activity handles taps on the info row; the listener is only
                        // registered when there is hidden text to reveal.
                        activity.findViewById(R.id.merchants_info).setOnClickListener(activity);
                    } else {
                        expandIcon.setVisibility(View.GONE);
                    }

                }

                break;

            // Same steps as the merchants branch, using the good flag, count and info row.
            case (R.id.good):
                if (!activity.goodFlag) {
                    activity.maxLinesGood = description.getLineCount();
                    description.setMaxLines(activity.defaultMaxLines);
                    activity.goodFlag = true;
                    DialogUtil.logMessage("-->", "maxLines:" + activity.maxLinesGood + ",serline:" + activity.defaultMaxLines);

                    if (activity.maxLinesGood > activity.defaultMaxLines) {
                        expandIcon.setVisibility(View.VISIBLE);

                        activity.findViewById(R.id.good_info).setOnClickListener(activity);
                    } else {
                        expandIcon.setVisibility(View.GONE);
                    }

                }
                break;

            // Same steps, using the restaurant fields and restaurant_info.
            case (R.id.restaurant):

                if (!activity.restaurantFlag) {
                    activity.maxLinesRestaurant = description.getLineCount();
                    description.setMaxLines(activity.defaultMaxLines);
                    activity.restaurantFlag = true;
                    DialogUtil.logMessage("-->", "maxLines:" + activity.maxLinesRestaurant + ",serline:" + activity.defaultMaxLines);

                    if (activity.maxLinesRestaurant > activity.defaultMaxLines) {
                        expandIcon.setVisibility(View.VISIBLE);

                        activity.findViewById(R.id.restaurant_info).setOnClickListener(activity);
                    } else {
                        expandIcon.setVisibility(View.GONE);
                    }

                }
                break;

            // Same steps, using the atmosphere fields and atmosphere_info.
            case (R.id.atmosphere):
                if (!activity.atmosphereFlag) {
                    activity.maxLinesAtmosphere = description.getLineCount();
                    description.setMaxLines(activity.defaultMaxLines);
                    activity.atmosphereFlag = true;
                    DialogUtil.logMessage("-->", "maxLines:" + activity.maxLinesAtmosphere + ",serline:" + activity.defaultMaxLines);

                    if (activity.maxLinesAtmosphere > activity.defaultMaxLines) {
                        expandIcon.setVisibility(View.VISIBLE);

                        activity.findViewById(R.id.atmosphere_info).setOnClickListener(activity);
                    } else {
                        expandIcon.setVisibility(View.GONE);
                    }

                }
                break;
        }

        // Returning true lets the current draw pass go ahead, including right after the clamp.
        return true;
    }
}
