package com.telbetro.android;

import android.os.Handler;

import com.zenvivel.common.ForumConfig;
import com.telbetro.api.ApiParser;

import java.util.ArrayList;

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

        ArrayList results = null;
        try

        {

            results = ApiParser.getHospitals(ForumConfig.selectedTitle, "1");

        }

        catch(Exception e)

        {

            Thread.interrupted();

            e.printStackTrace();

        }

        // The result is posted even when the fetch threw (null). The handler puts it on the
        // screen, on the main thread.
        handler.obtainMessage(0, results).sendToTarget();

    }



    final HospitalSearchActivity activity;

    private final Handler handler;

}
