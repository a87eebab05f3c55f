/*
 * Shows a web image in a larger view. It reads the image address from the launching Intent's
 * "image" extra and shows a loading dialog that a tap outside cannot close. Two seconds later it
 * runs WebImageLoader, which is given this activity, on the main thread.
 */
package com.zenvivel.android;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvivel.common.BaseActivity;
import com.zenvivel.views.LoadingDialog;
import com.telbetro.android.R;

/**
 * 查看大图
 */
public class ShowWebImageActivity extends BaseActivity {

	private TextView pathTextView = null;
	String imagePath = null;
	ImageView imageView = null;
	LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_webimage);
		// Null when the launching Intent has no "image" extra.
		imagePath = getIntent().getStringExtra("image");
		pathTextView = (TextView) findViewById(R.id.show_webimage_imagepath_textview);		
		imageView = (ImageView) findViewById(R.id.show_webimage_imageview);
		loadingDialog = new LoadingDialog(this);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.show();
		// Created on the main thread, so the Runnable posted 2000 ms later also runs there.
		Handler handler = new Handler();
		handler.postDelayed(new WebImageLoader(this), 2000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
