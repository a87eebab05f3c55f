/*
 * Click listener that closes the capture activity it was built with, by calling finish on it each
 * time the bound view is tapped.
 */
package com.telbetro.android;

import android.view.View;

class CaptureBackListener

implements android.view.View.OnClickListener

{



    CaptureBackListener(MipcaActivityCapture mipcaactivitycapture)

    {

        activity = mipcaactivitycapture;

    }



    @Override
    public void onClick(View view)

    {

        activity.finish();

    }



    final MipcaActivityCapture activity;

}
