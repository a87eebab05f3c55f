package com.lorbezo.query;

import java.util.ArrayList;

import com.lorbezo.model.QueryResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IllegalRecordParser {
      
      public static ArrayList queryIllegalRecords(String brandType, String carNum,
                  String carCode, String uid) {
    	  ArrayList retList=null;
          String result = WeizhangApi.fetchWeizhang(brandType, carNum, carCode,
                      uid);
          if (!"".equals(result) && result != null) {
            	  try {
					JSONObject jsonResp=new JSONObject(result);
					QueryResult status=new QueryResult();
					status.setStatus(jsonResp.getString("Retcode"));
					status.setExtraB(jsonResp.getString("Messagee"));
					retList=new ArrayList();
					if(status.getStatus().equals("1")){
						JSONObject jsonObject2 = jsonResp.getJSONObject("Content");
					    String illegalCount=jsonObject2.getString("illegal_count");
					    String totalFee=jsonObject2.getString("totalfee");
					    String total=jsonObject2.getString("total");
					    if(!illegalCount.equals("")&&Integer.parseInt(illegalCount)>0){
					    	JSONArray recordlist=jsonObject2.getJSONArray("recordlist");
					    	retList=new ArrayList();
					    	for(int i=0;i<recordlist.length();i++){
					    		JSONObject js=recordlist.getJSONObject(i);
					    		QueryResult query=new QueryResult();
					    		query.setExtraC(illegalCount);
					    		query.setStatus(status.getStatus());
					    		query.setExtraB(status.getExtraB());
					    		query.setExtraD(js.getString("dateline"));
					    		query.setExtraE(js.getString("address"));
					    		query.setExtraH(js.getString("score"));
					    		query.setExtraI(js.getString("fee"));
					    		query.setExtraG(js.getString("amount"));
					    		query.setExtraF(js.getString("action"));
					    		query.setExtraJ(js.getString("usernum"));
					    		query.setExtraK(js.getString("recordnum"));
					    		query.setExtraL(js.getString("pos_x"));
					    		query.setExtraM(js.getString("pos_y"));
					    		query.setExtraO(total);
					    		query.setExtraN(totalFee);
					    		retList.add(query);
					    	}
					    }else if(!illegalCount.equals("")&&Integer.parseInt(illegalCount)==0){
					    	QueryResult query=new QueryResult();
				    		query.setExtraC(illegalCount);
				    		query.setStatus(status.getStatus());
				    		query.setExtraB(status.getExtraB());
				    		retList.add(query);
					    }
					}else{
						retList.add(status);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					retList=null;
				}
                  
          }
          return retList;
      }


}
