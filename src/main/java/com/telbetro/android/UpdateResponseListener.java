/*
 * Records the result of a Umeng update check in shared preferences under "new_version", and shows
 * Umeng's update dialog when the status is 0.
 */
package com.telbetro.android;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class UpdateResponseListener

implements UmengUpdateListener

{



    UpdateResponseListener(MainActivity mainactivity, android.content.SharedPreferences.Editor editor2)

    {

        activity = mainactivity;

        editor = editor2;

    }



    @Override
    public void onUpdateReturned(int i, UpdateResponse updateResponse)

    {

        switch(i)

        {

        // Status 1 clears the flag. Status 0 sets it and shows the dialog for the response. Any
        // other status leaves the preference unchanged.
        case 1:

            editor.putBoolean("new_version", false);

            // commit writes synchronously, so the flag is stored before this method returns.
            editor.commit();

            break;



        case 0:

            editor.putBoolean("new_version", true);

            editor.commit();

            UmengUpdateAgent.showUpdateDialog(activity, updateResponse);

            break;

        }

    }



    final MainActivity activity;

    private final android.content.SharedPreferences.Editor editor;

}
