package com.zenvivel.android;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvivel.common.BaseActivity;
import com.telbetro.android.R;

import java.util.ArrayList;

/**
 * Full-screen pager over the image urls of a store or a hotspot: "n/N" label, back and save.
 */
public class ImagePagerActivity extends BaseActivity {

	ArrayList imageUrls;
	/** Bitmap of each page once loaded; the save button writes the current one. */
	Bitmap[] bitmaps;
	Bitmap[] loadedBitmaps;
	int currentPage;
	String pageFormat = "%s/%s";
	String pageCount;
	TextView pageIndicator;
	DisplayImageOptions displayOptions;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.initPage(savedInstanceState, getClass().getName());
		setContentView(R.layout.image_pager);
		imageUrls = (ArrayList) getIntent().getSerializableExtra("com.zenvivel.universalimageloader.IMAGES");
		currentPage = getIntent().getIntExtra("com.zenvivel.universalimageloader.IMAGE_POSITION", 0);
		bitmaps = new Bitmap[imageUrls.size()];
		loadedBitmaps = new Bitmap[imageUrls.size()];
		pageCount = String.valueOf(imageUrls.size());

		displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.news_galback).showImageOnFail(R.drawable.news_galback).cacheOnDisc(true).build();

		pageIndicator = (TextView) findViewById(R.id.currentPageNum);
		ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
		viewPager.setAdapter(new ImagePagerAdapter());
		ImagePageChangeListener pageListener = new ImagePageChangeListener(this);
		viewPager.setOnPageChangeListener(pageListener);
		viewPager.setCurrentItem(currentPage);
		pageListener.onPageSelected(currentPage);

		findViewById(R.id.back).setOnClickListener(new ImagePagerFinishListener(this));
		findViewById(R.id.btn_save).setOnClickListener(new ImageSaveClickListener(this));
	}

	class ImagePagerAdapter extends PagerAdapter {
		final ImagePagerActivity activity = ImagePagerActivity.this;

		@Override
		public int getCount() {
			return imageUrls.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			View page = LayoutInflater.from(activity).inflate(R.layout.image_pager_item, null);
			ImageView imageView = (ImageView) page.findViewById(R.id.image);
			ProgressBar spinner = (ProgressBar) page.findViewById(R.id.loading);
			imageLoader.displayImage((String) imageUrls.get(position), imageView, displayOptions,
					new ImageLoadingListener(this, spinner, position));
			((ViewPager) container).addView(page, 0);
			return page;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
}
