/*
 * Starts a hospital search when the search button is tapped. It hides the soft keyboard, stores
 * the input text in ForumConfig.selectedTitle and sends message 507 to the activity's handler,
 * which runs the search.
 */
package com.telbetro.android;

import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zenvivel.common.ForumConfig;

class SearchClickListener

implements android.view.View.OnClickListener

{



    SearchClickListener(HospitalSearchActivity hospitalsearchactivity)

    {

        activity = hospitalsearchactivity;

    }



    @Override
    public void onClick(View view)

    {

        ((InputMethodManager)activity.getSystemService("input_method")).hideSoftInputFromWindow(activity.searchInput.getWindowToken(), 0);

        Message msg = Message.obtain();

        msg.what = 507;

        // The query is stored before the message is sent, because the handler reads selectedTitle
        // when it handles 507.
        ForumConfig.selectedTitle = activity.searchInput.getText().toString();

        activity.handler.sendMessage(msg);

    }



    final HospitalSearchActivity activity;

}
