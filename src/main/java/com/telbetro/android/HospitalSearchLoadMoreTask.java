/*
 * Background task that fetches the next page of search results for the stored query and posts to
 * the handler with what 0. The message carries the page list (also kept in activity.pendingList,
 * and null on fetch failure), "emp" when no pages remain, or null when anything throws. It changes
 * pageNumber and loadedCount on the activity from this thread.
 */
package com.telbetro.android;

import android.os.Handler;

import com.zenvivel.common.ForumConfig;
import com.telbetro.api.ApiParser;
import com.telbetro.cinema.ExtraInfo;

class HospitalSearchLoadMoreTask

implements Runnable

{



    HospitalSearchLoadMoreTask(HospitalSearchActivity hos, Handler h)

    {

        activity = hos;

        handler = h;

    }



    @Override
    public void run()

    {

        boolean advanced = false;

        try

        {

            Thread.sleep(2000L);

            activity.pageNumber++;

            // advanced records that pageNumber was raised, so the catch block lowers it only if
            // the increment happened.
            advanced = true;

            int recordCount = Integer.parseInt(((ExtraInfo)activity.searchResults.get(0)).getTitle());

            int pageSize = Integer.parseInt(((ExtraInfo)activity.searchResults.get(0)).getExtra());

            // The page count rounds up from the first result's title (records) and extra (page
            // size): 30 and 10 give 3.
            activity.loadedCount = recordCount / pageSize + (recordCount % pageSize > 0 ? 1 : 0);

            if(activity.loadedCount >= activity.pageNumber)

            {

                activity.pendingList = ApiParser.getHospitals(ForumConfig.selectedTitle, (new StringBuilder()).append("").append(activity.pageNumber).toString());

                // A null page rolls the page number back but is still posted, and the handler
                // treats it as a failure.
                if(activity.pendingList == null)

                    activity.pageNumber--;

                handler.obtainMessage(0, activity.pendingList).sendToTarget();

            } else

            {

                handler.obtainMessage(0, "emp").sendToTarget();

            }

        }

        catch(Exception e)

        {

            Thread.interrupted();

            e.printStackTrace();

            if(advanced)

                activity.pageNumber--;

            handler.obtainMessage(0, null).sendToTarget();

        }

    }



    final HospitalSearchActivity activity;

    private final Handler handler;

}
