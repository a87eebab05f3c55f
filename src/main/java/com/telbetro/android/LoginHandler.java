/*
 * Reacts on the UI thread to the outcome of a login started from LoginActivity. Codes -1 and 2
 * hide the loading view, show a toast (fixed text for -1, the userInfo message for 2) and
 * re-enable the login button. Code 1 shows the server message, then either rebuilds the main tab
 * host and selects its third tab or just closes the login screen. It then reports the login
 * through JsonProcessor.
 */
package com.telbetro.android;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zenvivel.android.MoreActivity;
import com.zenvivel.common.AppUtils;
import com.zenvivel.frame.JsonProcessor;

class LoginHandler

extends Handler

{

    LoginHandler(LoginActivity loginactivity)

    {

        super();

        activity = loginactivity;

    }



    @Override
    public void handleMessage(Message msg)

    {

        super.handleMessage(msg);

        switch(msg.what)

        {

        case -1: 

            activity.dismissLoading();

            Toast.makeText(activity, "\u901A\u4FE1\u5931\u8D25,\u8BF7\u68C0\u67E5\u7F51\u7EDC!", Toast.LENGTH_LONG).show();

            // The button is made clickable again so another attempt can start.
            activity.loginButton.setClickable(true);

            break;



        case 1:

            activity.dismissLoading();

            AppUtils.showToast(activity, activity.userInfo.getMessage(), 2);

            // navigationFlag "1" clears the tab host and recreates all four tabs in order ONE to
            // FOUR, so each tab's activity starts anew; any other value just closes this screen.
            if("1".equals(activity.navigationFlag))

            {

                MainActivity.tabHost.setCurrentTab(0);

                MainActivity.tabHost.clearAllTabs();

                MainActivity.tabHost.addTab(MainActivity.tabHost.newTabSpec("ONE").setIndicator("ONE").setContent(new Intent(activity, NewMainActivity.class)));

                MainActivity.tabHost.addTab(MainActivity.tabHost.newTabSpec("TWO").setIndicator("TWO").setContent(new Intent(activity, ServiceActivity.class)));

                Intent intent = new Intent(activity, WxxyMyHomeActivity1.class);

                intent.putExtra("TabName", "message");

                MainActivity.tabHost.addTab(MainActivity.tabHost.newTabSpec("THREE").setIndicator("THREE").setContent(intent));

                MainActivity.tabHost.addTab(MainActivity.tabHost.newTabSpec("FOUR").setIndicator("FOUR").setContent(new Intent(activity, MoreActivity.class)));

                // Index 2 is the third tab, THREE, whose intent carries TabName "message".
                MainActivity.tabHost.setCurrentTab(2);

                // Opened on its own (after a password reset, or from the service tab) rather than
                // as the tab's content: the tab host comes forward and this screen closes.
                if(activity.getParent() == null)

                {

                    activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));

                    activity.finish();

                }

            } else

            {

                activity.finish();

            }

            // This runs after either branch, even after finish, and passes the static userId
            // twice.
            JsonProcessor.doTask(LoginActivity.userId, "login", LoginActivity.userId);

            break;



        case 2:

            activity.dismissLoading();

            Toast.makeText(activity, activity.userInfo.getMessage(), Toast.LENGTH_LONG).show();

            activity.loginButton.setClickable(true);

            break;

        }

    }



    final LoginActivity activity;

}
