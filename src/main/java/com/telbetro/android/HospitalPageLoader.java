/*
 * Background task that loads the next page of hospitals for HospitalActivity and posts the result
 * to the given Handler with what 0. The message carries the fetched list, or the marker "emp" when
 * no page remains or the fetch fails. It reads and writes pageNumber, loadedCount and cachedList
 * on the activity from its own thread.
 */
package com.telbetro.android;

import android.os.Handler;

import com.telbetro.api.ApiParser;
import com.telbetro.cinema.ExtraInfo;

class HospitalPageLoader

implements Runnable

{

    HospitalPageLoader(HospitalActivity hos,Handler h)

    {

        activity = hos;

        handler = h;

    }



    @Override
    public void run()

    {

        // The starting page is saved so the catch block can restore it.
        int pageBefore = activity.pageNumber;

        try

        {

            Thread.sleep(2000L);

            activity.pageNumber++;

            // The first list item carries the record count in its title and the page size in its
            // extra. The page count rounds up, e.g. 25 records at 10 per page give 3 pages.
            int recordCount = Integer.parseInt(((ExtraInfo)activity.hospitalList.get(0)).getTitle());

            int pageSize = Integer.parseInt(((ExtraInfo)activity.hospitalList.get(0)).getExtra());

            activity.loadedCount = recordCount / pageSize + (recordCount % pageSize > 0 ? 1 : 0);

            if(activity.loadedCount >= activity.pageNumber)

            {

                activity.cachedList = ApiParser.getHospitals("", (new StringBuilder()).append("").append(activity.pageNumber).toString());

                if(activity.cachedList != null)

                    handler.obtainMessage(0, activity.cachedList).sendToTarget();

                else

                {

                    handler.obtainMessage(0, "emp").sendToTarget();

                    // A null result undoes the page advance, so a later attempt asks for the same
                    // page again.
                    activity.pageNumber--;

                }

            } else

            {

                handler.obtainMessage(0, "emp").sendToTarget();

            }

        }

        catch(Exception e)

        {

            Thread.interrupted();

            e.printStackTrace();

            activity.pageNumber = pageBefore;

            activity.cachedList = null;

            handler.obtainMessage(0, "emp").sendToTarget();

        }

    }



    private final Handler handler;

    final HospitalActivity activity;

}
