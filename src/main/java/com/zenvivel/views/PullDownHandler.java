package com.zenvivel.views;

import android.os.Handler;
import android.os.Message;

/**
 * Handler for a PullDownView. On message code 1 it applies headerViewHeight through
 * setHeaderHeight, and it ignores every other code.
 */
class PullDownHandler extends Handler
   {

       final PullDownView view;

       PullDownHandler(PullDownView pulldownview)
       {
           super();
          this.view = pulldownview;
       }

       @Override
       public void handleMessage(Message message)
       {
           switch(message.what)
           {
           default:
               break;

           case 1:
               view.setHeaderHeight(view.headerViewHeight);
               break;
           }
       }

    }
