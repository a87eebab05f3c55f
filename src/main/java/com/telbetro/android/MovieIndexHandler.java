/*
 * Handler for MovieIndexActivity that passes each message to the base Handler and then ignores it,
 * since its switch has only a default branch.
 */
package com.telbetro.android;

import android.os.Handler;
import android.os.Message;

class MovieIndexHandler

extends Handler

{

    MovieIndexHandler(MovieIndexActivity movieindexactivity)

    {

        super();

        activity = movieindexactivity;

    }



    @Override
    public void handleMessage(Message msg)

    {

        super.handleMessage(msg);

        switch(msg.what)

        {

        default:

            break;

        }

    }



    final MovieIndexActivity activity;

}
