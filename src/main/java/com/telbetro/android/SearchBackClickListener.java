/*
 * Click listener that closes HospitalSearchActivity by calling finish on it each time the bound
 * back view is tapped.
 */
package com.telbetro.android;

import android.view.View;

class SearchBackClickListener

implements android.view.View.OnClickListener

{



    SearchBackClickListener(HospitalSearchActivity hospitalsearchactivity)

    {

        activity = hospitalsearchactivity;

    }



    @Override
    public void onClick(View view)

    {

        activity.finish();

    }



    final HospitalSearchActivity activity;

}
