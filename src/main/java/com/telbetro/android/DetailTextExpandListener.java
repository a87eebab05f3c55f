/*
 * Runs before each draw of one of three detail text views on HospitalDetailActivity. On the first
 * pass for a view it stores the full line count on the activity, clamps the view to
 * collapsedLines, and shows the expand arrow with a click handler only when text was cut off. Each
 * view has its own once-only flag on the activity, so later passes leave the view as it is.
 */
package com.telbetro.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvivel.common.DialogUtil;

class DetailTextExpandListener

implements android.view.ViewTreeObserver.OnPreDrawListener

{



    DetailTextExpandListener(HospitalDetailActivity hospitaldetailactivity, TextView textview, ImageView imageview)

    {

        activity = hospitaldetailactivity;

        textView = textview;

        imageView = imageview;

    }



    @Override
    public boolean onPreDraw()

    {

        // The branch is chosen by the view's id, so one listener class serves all three sections;
        // an id outside the three cases changes nothing.
        switch(textView.getId())

        {

        case R.id.merchants:

            // The flag is set inside this block, so the line count is read only on the first pass,
            // before setMaxLines clamps the text.
            if(!activity.hasPendingUpdate)

            {

                activity.maxMerchantsLines = textView.getLineCount();

                textView.setMaxLines(activity.collapsedLines);

                activity.hasPendingUpdate = true;

                DialogUtil.logMessage("-->", (new StringBuilder("maxLines:")).append(activity.maxMerchantsLines).append(",serline:").append(activity.collapsedLines).toString());

                // Example: 8 lines with collapsedLines 3 shows the arrow and makes the activity
                // the click listener of the section's container; 3 lines or fewer hides the arrow.
                if(activity.maxMerchantsLines > activity.collapsedLines)

                {

                    imageView.setVisibility(View.VISIBLE);

                    activity.findViewById(R.id.merchants_info).setOnClickListener(activity);

                } else

                {

                    imageView.setVisibility(View.GONE);

                }

            }

            break;



        // The restaurant case keeps its once-only state in hasMerchantsView and the atmosphere
        // case in hasRestaurantView; each flag is touched by just one case, so the sections stay
        // independent.
        case R.id.restaurant:

            if(!activity.hasMerchantsView)

            {

                activity.maxRestaurantLines = textView.getLineCount();

                textView.setMaxLines(activity.collapsedLines);

                activity.hasMerchantsView = true;

                DialogUtil.logMessage("-->", (new StringBuilder("maxLines:")).append(activity.maxRestaurantLines).append(",serline:").append(activity.collapsedLines).toString());

                if(activity.maxRestaurantLines > activity.collapsedLines)

                {

                    imageView.setVisibility(View.VISIBLE);

                    activity.findViewById(R.id.restaurant_info).setOnClickListener(activity);

                } else

                {

                    imageView.setVisibility(View.GONE);

                }

            }

            break;



        case R.id.atmosphere:

            if(!activity.hasRestaurantView)

            {

                activity.maxAtmosphereLines = textView.getLineCount();

                textView.setMaxLines(activity.collapsedLines);

                activity.hasRestaurantView = true;

                DialogUtil.logMessage("-->", (new StringBuilder("maxLines:")).append(activity.maxAtmosphereLines).append(",serline:").append(activity.collapsedLines).toString());

                if(activity.maxAtmosphereLines > activity.collapsedLines)

                {

                    imageView.setVisibility(View.VISIBLE);

                    activity.findViewById(R.id.atmosphere_info).setOnClickListener(activity);

                } else

                {

                    imageView.setVisibility(View.GONE);

                }

            }

            break;

        }

        // Returning true lets the current draw go ahead, including on the pass that changed
        // maxLines.
        return true;

    }



    final HospitalDetailActivity activity;

    private final TextView textView;

    private final ImageView imageView;

}
