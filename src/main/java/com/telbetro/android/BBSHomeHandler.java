/*
 * Applies a background page-load result to BBSHomeActivity on the handler's thread. A list in
 * msg.obj replaces goodList and refreshes the adapter, pull-down view and header. The marker
 * string "emp" instead shows the no-data layout, a one-time toast and a tap-to-retry listener.
 */
package com.telbetro.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zenvivel.common.AppUtils;

import java.util.ArrayList;

class BBSHomeHandler

extends Handler

{

    BBSHomeHandler(BBSHomeActivity bbshomeactivity)

    {

        super();

        activity = bbshomeactivity;

    }



    @Override
    public void handleMessage(Message msg)

    {

        // The marker is detected through msg.obj's string form, so obj must never be null; any
        // other object is cast to ArrayList.
        if(!"emp".equals(msg.obj.toString()))

        {

            activity.noDataLayout.setVisibility(View.GONE);

            activity.goodList = (ArrayList)msg.obj;

            activity.goodListAdapter.notifyDataSetChanged();

            activity.pullDownView.notifyDidLoad(false);

            activity.headerView.setVisibility(View.VISIBLE);

            // A loadCount of 1 or less means a single page exists, so the pull-down view stops
            // offering more.
            if(activity.loadCount <= 1)

                activity.pullDownView.setNoMoreData(true);

        } else

        {

            activity.noDataLayout.setVisibility(View.VISIBLE);

            // isLoading makes the toast show only once across repeated failures; this handler
            // never sets it back to false.
            if(!activity.isLoading)

            {

                AppUtils.showToast(activity, "\u901A\u4FE1\u5931\u8D25,\u8BF7\u68C0\u67E5\u7F51\u7EDC!", 1);

                activity.isLoading = true;

            }

            activity.pullDownView.notifyDidLoad(false);

            activity.noDataLayout.setOnClickListener(new ForumRefreshListener(this));

        }

    }



    final BBSHomeActivity activity;

}
