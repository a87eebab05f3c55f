package com.lorbezo.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.lorbezo.model.QueryResult;
import com.zenvivel.common.AppUtils;
import com.zenvivel.frame.JsonProcessor;

import java.util.ArrayList;

class QueryResultHandler extends Handler{
	final MainActivity activity;
	QueryResultHandler(MainActivity activity2){
		 activity=activity2;
	  }
	  
      public void handleMessage(Message msg) {
    	  if(activity.progressDialog==null||!activity.progressDialog.isShowing())
    		  return;
    	  Intent intent;
          switch (msg.what) {
          case 10:
        	  activity.dismissProgress();
        	  System.out.println("用户ID"+activity.uid);
        	  if(activity.uid!=null&&!activity.uid.equals("")){
        		  System.out.println("做任务");
        		  JsonProcessor.doTask(activity.uid, "vzhang",activity.uid);
        	  }
        	  intent = new Intent(activity, IllegalResListActivity.class);
        	  Bundle bundle2=new Bundle();
        	  bundle2.putSerializable("illegal_list", activity.violations);
        	  intent.putExtras(bundle2);
        	  intent.putExtra("carnum", activity.carNumInput.getText().toString());
        	  intent.putExtra("isNetwork", activity.isNetwork);
              activity.startActivity(intent);
              activity.finish();
              break;    
          case -10:
        	  activity.dismissProgress();
        	  if(activity.violations.size()==0){
        		  AppUtils.showToast(activity, "因违章查询官方接口原因造成无法正常查询,我们正在努力对接中!由此给您带来的不便,敬请谅解~~", 2);
        	  }else{
        		  AppUtils.showToast(activity, activity.violations.get(0).getExtraB(), 2);
        	  }
        	  
        	 break;
          case -1:
        	  activity.dismissProgress();
        	  if(activity.carNum.equals(activity.carNumInput.getText().toString())&&activity.authCode.equals(activity.authCodeInput.getText().toString())&&activity.brandTypeId==activity.brandTypeSpinner.getSelectedItemPosition()){
        		  int count=activity.carInfoPrefs.getInt("counts", 0);
        		  if(count>=0){
        			  activity.violations=new ArrayList<QueryResult>();
        			  for(int i=0;i<count;i++){
        				  QueryResult result0=new QueryResult();
        				  result0.setExtraD(activity.carInfoPrefs.getString("dateline_"+i, ""));
        				  result0.setExtraE(activity.carInfoPrefs.getString("address_"+i, ""));
        				  result0.setExtraF(activity.carInfoPrefs.getString("action_"+i, ""));
        				  result0.setExtraG(activity.carInfoPrefs.getString("amount_"+i, ""));
        				  result0.setExtraH(activity.carInfoPrefs.getString("score_"+i, ""));
        				  result0.setExtraI(activity.carInfoPrefs.getString("fee_"+i, ""));
        				  result0.setExtraC(activity.carInfoPrefs.getString("iiiegalCount", ""));
        				  result0.setExtraJ(activity.carInfoPrefs.getString("usernum_"+i, ""));
        				  result0.setExtraK(activity.carInfoPrefs.getString("recordnum_"+i, ""));	
        				  result0.setExtraL(activity.carInfoPrefs.getString("posx_"+i, ""));
        				  result0.setExtraM(activity.carInfoPrefs.getString("posy_"+i, ""));	
        				  result0.setExtraO(activity.carInfoPrefs.getString("total_"+i, ""));
        				  result0.setExtraN(activity.carInfoPrefs.getString("totalfee_"+i, ""));
        				  activity.violations.add(result0);
        			  }
        			  intent = new Intent(activity, IllegalResListActivity.class);
            		  Bundle bundle3=new Bundle();
            		  bundle3.putSerializable("illegal_list", activity.violations);
            		  intent.putExtras(bundle3);
            		  intent.putExtra("carnum", activity.carNumInput.getText().toString());
            		  intent.putExtra("isNetwork", activity.isNetwork);
                      activity.startActivity(intent);
        		  }
        		  
        	  }else{
        		  AppUtils.showToast(activity, "通信失败,请检查网络!", 1);
        	  }
        	  break;    
          default:
              break;
          }
      }
  };
