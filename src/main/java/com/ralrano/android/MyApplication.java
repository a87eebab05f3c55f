/*
 * Keeps every activity that registers itself in one lazily created instance, so exitApp can finish
 * them all and then end the process.
 */
package com.ralrano.android;

import android.app.Activity;
import android.app.Application;

import com.ralrano.android.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application{
	 
	private static MyApplication instance;
     private List activities=new ArrayList();
     
    private MyApplication(){
    	
    }
    public static synchronized MyApplication getInstance(){
      if(instance==null){
        instance=new MyApplication();
      }
       return instance;
    }

   public void registerActivity(Activity activity){
       activities.add(activity);
    }

   //释放所有的activity资源
    public void exitApp(){
 	 // System.exit(0) sits in finally, so the process ends even if finishing an activity throws.
 	 CommonUtils.logMessage("ActivityExit", "exit activityList size:"+activities.size());
   	try{
           for(Object object:this.activities){
               if(object!=null){
            	   Activity activity=(Activity) object;
            	   activity.finish();
               }
           }
   	}catch(Exception e){
   		e.printStackTrace();
   	}finally{
   		 System.exit(0);
   	}
   }
}
