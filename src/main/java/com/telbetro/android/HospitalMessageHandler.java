/*
 * Dispatches UI message codes. 504 dismisses the progress dialog and shows a network-failure
 * toast. 512 calls loadHospitals with a HospitalDataHandler tied to this handler. Other codes are
 * ignored.
 */
package com.telbetro.android;

import android.os.Handler;
import android.os.Message;

import com.zenvivel.common.AppUtils;

class HospitalMessageHandler extends Handler{
	
	final HospitalActivity activity;
	
	HospitalMessageHandler(final HospitalActivity activity){
		this.activity=activity;
		
	}
	
	@Override
	public void handleMessage(Message message) {
	   switch(message.what){
	  	  case 504:
	  		  activity.dismissProgressDialog();
	  		  	AppUtils.showToast(activity,"通信失败,请检查网络!", 1);
	  		  break;
	  	  case 512:
	  		  activity.loadHospitals(new HospitalDataHandler(this));
		  		break;
	   }
	 }

}
