/*
 * Finishes a pull-to-refresh on the search screen. A non-null list in msg.obj replaces
 * searchResults and resets to page 1. The adapter and pull-down view are then told the refresh is
 * done, and load-more is turned on or off from the page count.
 */
package com.telbetro.android;

import android.os.Handler;
import android.os.Message;

import com.telbetro.cinema.ExtraInfo;

import java.util.ArrayList;

class HospitalSearchRefreshHandler

extends Handler

{

    HospitalSearchRefreshHandler(HospitalSearchPullListener hospitalsearchpulllistener)

    {

        super();

        parent = hospitalsearchpulllistener;

    }



    @Override
    public void handleMessage(Message msg)

    {

        if(msg.obj != null)

        {

            parent.activity.pageNumber = 1;

            parent.activity.searchResults = (ArrayList)msg.obj;

        }

        parent.activity.resultAdapter.notifyDataSetChanged();

        parent.activity.pullDownView.notifyDidRefresh(true);

        // A null result keeps the earlier list and page; load-more follows them.
        if(parent.activity.searchResults != null)

        {

            // The page count is records divided by page size, rounded up, from the first item's
            // title and extra: 11 and 10 give 2. An empty list keeps the previous loadedCount.
            if(parent.activity.searchResults.size() > 0)

            {

                int recordCount = Integer.parseInt(((ExtraInfo)parent.activity.searchResults.get(0)).getTitle());

                int pageSize = Integer.parseInt(((ExtraInfo)parent.activity.searchResults.get(0)).getExtra());

                parent.activity.loadedCount = recordCount / pageSize + (recordCount % pageSize > 0 ? 1 : 0);

            }

            // Example: on page 1 with 2 pages load-more stays on; with 1 page it is turned off.
            if(parent.activity.loadedCount <= parent.activity.pageNumber)

                parent.activity.pullDownView.setNoMoreData(true);

            else

                parent.activity.pullDownView.setNoMoreData(false);

        }

    }



    final HospitalSearchPullListener parent;

}
