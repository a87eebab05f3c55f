/*
 * Click listener that finishes the MyFavActivity it was built with.
 */
package com.ralrano.android;

import android.view.View;

class FavCloseListener
    implements android.view.View.OnClickListener
{

    final MyFavActivity activity;

    FavCloseListener(MyFavActivity myfavactivity)
    {
        activity = myfavactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }
}
