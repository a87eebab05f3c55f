package com.telbetro.android;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zenvivel.common.AppUtils;
import com.zenvivel.frame.JsonProcessor;

/**
 * Main-thread handler for login results. Code -1 and code 2 re-enable the button so the user can
 * retry, and code 1 is success.
 */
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

            Toast.makeText(activity, "\u901A\u4FE1\u5931\u8D25,\u8BF7\u68C0\u67E5\u7F51\u7EDC!", 1).show();

            activity.loginButton.setClickable(true);

            break;



        case 1:

            activity.dismissLoading();

            // The success toast text comes from the server's message in userInfo.
            AppUtils.showToast(activity, activity.userInfo.getMessage(), 2);

            // Flag "1": the login screen stands for the "mine" tab, which now shows the home screen.
            if("1".equals(activity.navigationFlag))

            {

                activity.showMyHomeTab();

            } else

            {

                // Otherwise login simply closes and returns to the previous screen.
                activity.finish();

            }

            // Runs after either path, using the static LoginActivity.userId.
            JsonProcessor.doTask(LoginActivity.userId, "login", LoginActivity.userId);

            break;



        case 2:

            activity.dismissLoading();

            Toast.makeText(activity, activity.userInfo.getMessage(), 1).show();

            activity.loginButton.setClickable(true);

            break;

        }

    }



    final LoginActivity activity;

}
