/*
 * Starts a hospital search from the keyboard's action key, the same way the search button does. It
 * hides the keyboard, stores the query in ForumConfig.selectedTitle and sends message 507 to the
 * activity's handler.
 */
package com.telbetro.android;

import android.os.Message;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.zenvivel.common.ForumConfig;

class SearchEditorActionListener

implements android.widget.TextView.OnEditorActionListener

{



    SearchEditorActionListener(HospitalSearchActivity hospitalsearchactivity)

    {

        activity = hospitalsearchactivity;

    }



    @Override
    public boolean onEditorAction(TextView textview, int actionId, KeyEvent event)

    {

        boolean flag = false;

        // Action id 3 is EditorInfo.IME_ACTION_SEARCH. Only that action is consumed by returning
        // true; other actions return false, so default handling goes on.
        if(actionId == 3)

        {

            ((InputMethodManager)activity.getSystemService("input_method")).hideSoftInputFromWindow(activity.searchInput.getWindowToken(), 0);

            Message msg = Message.obtain();

            msg.what = 507;

            ForumConfig.selectedTitle = activity.searchInput.getText().toString();

            activity.handler.sendMessage(msg);

            flag = true;

        }

        return flag;

    }



    final HospitalSearchActivity activity;

}
