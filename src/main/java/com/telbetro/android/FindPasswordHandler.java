/*
 * Handles the find-password request's results on this handler's thread. Code 4 opens
 * ResetPasswordActivity with the entered phone number and then dismisses the loading dialog. Code
 * 5 and all other codes are handled as the comment above case 5 says.
 */
package com.telbetro.android;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 
 * 找回密码Handler
 * 
 */
class FindPasswordHandler extends Handler{
	
	final FindPasswordActivity activity;
	
	FindPasswordHandler(final FindPasswordActivity activity){
		this.activity=activity;
		
	}
	
	@Override
   public void handleMessage(Message msg) {
       // The base handleMessage runs first, before the switch on msg.what.
       super.handleMessage(msg);
       switch(msg.what){
		      case 4:
		    	  	Intent inent=new Intent(activity,ResetPasswordActivity.class);
					// The phone number is read from the input field when the message arrives, so
					// it is the field's text at that moment.
					inent.putExtra("phone", activity.phoneInput.getText().toString());
					activity.startActivity(inent);
					activity.loadingDialog.dismiss();
		    	  break;
		      // 5 re-enables the next button and shows the response message when there is one; all
		      // other codes are ignored.
		      case 5:
		    	  	activity.loadingDialog.dismiss();
			  		activity.nextButton.setClickable(true);
			  		if (activity.response != null)
			  			Toast.makeText(activity, activity.response.getMessage(),
			  	    	Toast.LENGTH_SHORT).show();
					break;
		      default:
					break; 
       }
	 }
	
}
