package com.telbetro.android;

import android.os.Handler;

import com.zenvivel.common.ForumConfig;
import com.telbetro.api.ApiParser;

/**
 * Fetches page 1 for the current query off the main thread.
 */
class HospitalSearchTask

implements Runnable

{



    HospitalSearchTask(HospitalSearchActivity hos, Handler h)

    {

        activity = hos;

        handler = h;

    }



    @Override
    public void run()

    {

        try

        {

            activity.searchResults = ApiParser.getHospitals(ForumConfig.selectedTitle, "1");

        }

        catch(Exception e)

        {

            Thread.interrupted();

            e.printStackTrace();

        }

        // The result is posted even when the fetch threw. The handler then gets null or the
        // previous results.
        handler.obtainMessage(0, activity.searchResults).sendToTarget();

    }



    final HospitalSearchActivity activity;

    private final Handler handler;

}
