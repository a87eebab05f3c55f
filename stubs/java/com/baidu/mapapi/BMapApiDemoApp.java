// Stand-in for the Baidu map demo's Application class, which the code casts getApplication() to:
// it creates the map manager the search module is initialised with.
package com.baidu.mapapi;

import android.app.Application;

public class BMapApiDemoApp extends Application {
	public BMapManager mBMapMan = null;

	@Override
	public void onCreate() {
		super.onCreate();
		mBMapMan = new BMapManager(this);
	}
}
