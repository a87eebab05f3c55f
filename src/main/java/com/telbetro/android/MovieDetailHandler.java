/*
 * Handles the outcome of MovieDetailActivity's data load on the UI thread. Code -1 hides the
 * progress dialog and shows a failure toast. Code 516 hides it, reveals the scroll view and calls
 * updateViews to show the loaded data. Other codes do nothing.
 */
package com.telbetro.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zenvivel.common.AppUtils;

class MovieDetailHandler

extends Handler

{

    MovieDetailHandler(MovieDetailActivity moviedetailactivity)

    {

        super();

        activity = moviedetailactivity;

    }



    @Override
    public void handleMessage(Message msg)

    {

        switch(msg.what)

        {

        default:

            break;



        case -1: 

            activity.dismissProgressDialog();

            AppUtils.showToast(activity, "\u901A\u4FE1\u5931\u8D25,\u8BF7\u68C0\u67E5\u7F51\u7EDC!", 1);

            break;



        case 516: 

            activity.dismissProgressDialog();

            activity.scrollView.setVisibility(View.VISIBLE);

            activity.updateViews();

            break;

        }

    }



    final MovieDetailActivity activity;

}
