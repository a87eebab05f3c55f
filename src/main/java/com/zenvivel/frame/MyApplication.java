/*
 * Tracks activities passed to addActivity so that exit can close them all at once. exit clears the
 * image loader's memory and disk caches when a loader exists, then finishes each recorded
 * activity. The finally block always kills the current process, even when clearing or finishing
 * throws; the exception is printed before the process ends.
 */
package com.zenvivel.frame;

import android.app.Activity;
import android.app.Application;

import com.zenvivel.common.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {

	private List activities = new ArrayList();
	
	private static MyApplication instance;
	
	private MyApplication() {} 
	
	public synchronized static MyApplication getInstance() {
		if(instance == null) {
			instance = new MyApplication();
		}
		
		return instance;
	} 
	public void addActivity(Activity activity) {
		activities.add(activity);
	}
	public void exit() {
		try{
			if(BaseActivity.imageLoader!=null){
				BaseActivity.imageLoader.clearMemoryCache();
				BaseActivity.imageLoader.clearDiscCache();
			}
			for(Object activity : activities) { 
				if(((Activity)activity)!=null) ((Activity)activity).finish();  
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally {
			android.os.Process.killProcess(android.os.Process.myPid());
			if(BaseActivity.imageLoader!=null){
				BaseActivity.imageLoader.clearMemoryCache();
				BaseActivity.imageLoader.clearDiscCache();
			}
		} 
     }
}
