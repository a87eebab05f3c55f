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
        	  System.out.println("用户ID"+activity.userId);
        	  if(activity.userId!=null&&!activity.userId.equals("")){
        		  System.out.println("做任务");
        		  JsonProcessor.doTask(activity.userId, "vzhang",activity.userId);
        	  }
        	  intent = new Intent(activity, IllegalResListActivity.class);
        	  Bundle bundle2=new Bundle();
        	  bundle2.putSerializable("illegal_list", activity.results);
        	  intent.putExtras(bundle2);
        	  intent.putExtra("carnum", activity.plateEdit.getText().toString());
        	  intent.putExtra("isNetwork", activity.isNetwork);
              activity.startActivity(intent);
              activity.finish();
              break;    
          case -10:
        	  activity.dismissProgress();
        	  if(activity.results.size()==0){
        		  AppUtils.showToast(activity, "因违章查询官方接口原因造成无法正常查询,我们正在努力对接中!由此给您带来的不便,敬请谅解~~", 2);
        	  }else{
        		  AppUtils.showToast(activity, activity.results.get(0).getExtraB(), 2);
        	  }
        	  
        	 break;
          case -1:
        	  activity.dismissProgress();
        	  if(activity.lastPlate.equals(activity.plateEdit.getText().toString())&&activity.lastCode.equals(activity.codeEdit.getText().toString())&&activity.lastProvince==activity.provinceSpinner.getSelectedItemPosition()){
        		  int count=activity.prefs.getInt("counts", 0);
        		  if(count>=0){
        			  activity.results=new ArrayList<QueryResult>();
        			  for(int i=0;i<count;i++){
        				  QueryResult result0=new QueryResult();
        				  result0.setExtraD(activity.prefs.getString("dateline_"+i, ""));
        				  result0.setExtraE(activity.prefs.getString("address_"+i, ""));
        				  result0.setExtraF(activity.prefs.getString("action_"+i, ""));
        				  result0.setExtraG(activity.prefs.getString("amount_"+i, ""));
        				  result0.setExtraH(activity.prefs.getString("score_"+i, ""));
        				  result0.setExtraI(activity.prefs.getString("fee_"+i, ""));
        				  result0.setExtraC(activity.prefs.getString("iiiegalCount", ""));
        				  result0.setExtraJ(activity.prefs.getString("usernum_"+i, ""));
        				  result0.setExtraK(activity.prefs.getString("recordnum_"+i, ""));	
        				  result0.setExtraL(activity.prefs.getString("posx_"+i, ""));
        				  result0.setExtraM(activity.prefs.getString("posy_"+i, ""));	
        				  result0.setExtraO(activity.prefs.getString("total_"+i, ""));
        				  result0.setExtraN(activity.prefs.getString("totalfee_"+i, ""));
        				  activity.results.add(result0);
        			  }
        			  intent = new Intent(activity, IllegalResListActivity.class);
            		  Bundle bundle3=new Bundle();
            		  bundle3.putSerializable("illegal_list", activity.results);
            		  intent.putExtras(bundle3);
            		  intent.putExtra("carnum", activity.plateEdit.getText().toString());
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
