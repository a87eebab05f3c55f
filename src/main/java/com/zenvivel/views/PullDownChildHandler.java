package com.zenvivel.views;

import android.os.Handler;
import android.os.Message;

/**
 * Handler for a PullDownChildView. On message code 1 it sets the header height back to the stored
 * headerViewHeight, and it ignores every other code.
 */
class PullDownChildHandler extends Handler {
   
   final PullDownChildView view;
   
   PullDownChildHandler(PullDownChildView pulldownchildview)
   {
      super();
       view = pulldownchildview;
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
