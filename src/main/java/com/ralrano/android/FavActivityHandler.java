/*
 * Handles message codes for MyFavActivity, and each known code first closes the progress dialog.
 * Code -100 shows a network-error toast. Code 10 shows either an empty-state view or a fresh
 * FavAdapter on the list. Code 11 opens DealDetailActivity with tuanDetail passed as a
 * serializable extra.
 */
package com.ralrano.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.FrameLayout;
import com.ralrano.android.util.UiUtils;

class FavActivityHandler
    extends Handler
{

    final MyFavActivity activity;

    FavActivityHandler(MyFavActivity myfavactivity)
    {
        activity = myfavactivity;
    }

    @Override
    public void handleMessage(Message message)
    {
        switch(message.what)
        {
        case -100: 
        	activity.dismissProgress();
            UiUtils.showToast(activity, "\u901A\u4FE1\u5931\u8D25,请\u68C0\u67E5\u7F51\u7EDC!", 2);
            break;
        case 10:
        	activity.dismissProgress();
            // A null or empty favList inflates the null_value layout into the favid frame instead
            // of installing an adapter.
            if(activity.favList == null || activity.favList.size() == 0)
            {
            	((FrameLayout)activity.findViewById(R.id.favid)).addView(activity.inflater.inflate(R.layout.null_value, null));
            }
            else
            {
            	activity.adapter = activity.new FavAdapter();
                activity.listView.setAdapter(activity.adapter);
            }
            break;
        case 11:
        	activity.dismissProgress();
            // The deal is passed whole under "tuanDetail", so tuanDetail must be set before code
            // 11 is posted.
            Intent intent = new Intent(activity, com.ralrano.android.DealDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("tuanDetail", activity.tuanDetail);
            intent.putExtras(bundle);
            activity.startActivity(intent);
            break;
        default:
            break;
        }
    }
}
