package com.telbetro.service;

import com.baidu.mapapi.BMapApiDemoApp;
import com.c.a.b.d_2;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The application: the map manager of BMapApiDemoApp and the image loaders the screens share.
 */
public class WXXYApplication extends BMapApiDemoApp {

	@Override
	public void onCreate() {
		super.onCreate();
		d_2.a().init(ImageLoaderConfiguration.createDefault(this));
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}
}
