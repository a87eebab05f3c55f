package com.lorbezo.android;

import android.os.Message;
import android.view.View;

import com.zenvivel.common.AppUtils;
import com.zenvivel.common.DialogUtil;

class QueryClickListener2 implements View.OnClickListener{
	final MainActivity activity;
	QueryClickListener2(MainActivity activity){
		this.activity=activity;	}
	@Override
	public void onClick(View arg0) {
		if (activity.carNumInput.getText().toString().equals("") || activity.authCodeInput.getText().toString().equals("")) {
			AppUtils.showToast(activity, "请输入要查询的车辆信息", 1);
		} else if (activity.carNumInput.getText().toString().length() != 5) {
			AppUtils.showToast(activity, "请正确输入车牌号!", 1);
		} else if(activity.authCodeInput.getText().toString().length() != 5){
				AppUtils.showToast(activity, "请正确输入识别代号后5位代码!", 1);
		} else {
			activity.progressDialog=DialogUtil.showProgressDialog(activity, null, "正在查询....", false, true);
			activity.isNetwork = activity.isNetworkAvailable(activity);// 查询违章记录
			if(activity.isNetwork){
				activity.loadData();		
			}else{
				Message msg=Message.obtain();
				msg.what=-1;
				activity.handler.sendMessage(msg);
			}
	        
		}
	}
	
}
