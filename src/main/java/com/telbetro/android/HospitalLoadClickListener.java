/*
 * Starts the first hospital load. It shows a progress dialog, stored on the activity so it can be
 * dismissed later, and posts message 512 to uiHandler; 512 is the code that HospitalMessageHandler
 * answers by calling loadHospitals.
 */
package com.telbetro.android;

import android.os.Message;
import android.view.View;

import com.zenvivel.common.DialogUtil;

class HospitalLoadClickListener implements View.OnClickListener{
	
	final HospitalActivity activity;
	
	HospitalLoadClickListener(final HospitalActivity activity){
		this.activity=activity;
		
	}

	@Override
	public void onClick(View v) {
					activity.progressDialog=DialogUtil.showProgressDialog(activity, null, "数据加载中....", false, true);
			    	final Message message = Message.obtain(); // 该处也可以使用new
				  	message.what = 512;
				  	activity.uiHandler.sendMessage(message);
	}

}
