package com.telbetro.service;

import com.baidu.mapapi.BMapApiDemoApp;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The application: the map manager of BMapApiDemoApp and the image loader the screens share.
 */
public class WXXYApplication extends BMapApiDemoApp {

	@Override
	public void onCreate() {
		super.onCreate();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}
}
