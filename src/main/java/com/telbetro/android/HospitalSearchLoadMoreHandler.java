/*
 * Applies a load-more result on the UI thread for the search screen, reached through
 * HospitalSearchPullListener. A page list already stored in activity.pendingList is appended to
 * searchResults. The marker "emp" means no page was left, and a null message or object means
 * failure.
 */
package com.telbetro.android;

import android.os.Handler;
import android.os.Message;

import com.zenvivel.common.AppUtils;
import com.telbetro.cinema.ExtraInfo;

class HospitalSearchLoadMoreHandler

extends Handler

{

    HospitalSearchLoadMoreHandler(HospitalSearchPullListener hospitalsearchpulllistener)

    {

        super();

        parent = hospitalsearchpulllistener;

    }



    @Override
    public void handleMessage(Message msg)

    {

        if(msg == null || msg.obj == null)

        {

            parent.activity.pullDownView.setNoMoreData(false);

            AppUtils.showToast(parent.activity, "\u901A\u4FE1\u5931\u8D25,\u8BF7\u68C0\u67E5\u7F51\u7EDC!", 1);

        } else

        if(!"emp".equals(msg.obj.toString()))

        {

            // Items are copied from pendingList, not from msg.obj; HospitalSearchLoadMoreTask
            // posts that same list as the object, so the order is as fetched.
            for(int i = 0; i < parent.activity.pendingList.size(); i++)

                parent.activity.searchResults.add((ExtraInfo)parent.activity.pendingList.get(i));



            parent.activity.resultAdapter.notifyDataSetChanged();

            // Once the current page reaches the total page count, load-more is turned off; e.g.
            // page 3 of 3.
            if(parent.activity.loadedCount <= parent.activity.pageNumber)

                parent.activity.pullDownView.setNoMoreData(true);

            else

                parent.activity.pullDownView.setNoMoreData(false);

        } else

        {

            parent.activity.resultAdapter.notifyDataSetChanged();

            parent.activity.pullDownView.setNoMoreData(true);

        }

    }



    final HospitalSearchPullListener parent;

}
