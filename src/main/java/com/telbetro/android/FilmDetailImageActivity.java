/*
 * Shows a swipeable gallery of image URLs passed in the launching intent, with one page per URL, a
 * "page of total" title, and save, share and back buttons. loadIntentData reads the URL list, the
 * start position and the share text, and sizes the bitmaps array to match. onCreate builds the
 * display options, wires the views and listeners, and restores the page and the pager lock from a
 * saved bundle. ImagePagerAdapter inflates a zoomable image page for each position and hands
 * loading to the inherited imageLoader, together with a listener bound to that page's spinner and
 * position. onDestroy stops ShareSDK, clears both loader caches and recycles whatever bitmaps the
 * array holds.
 */
package com.telbetro.android;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.zenvivel.common.BaseActivity;
import com.zenvivel.views.ZoomableImageView;
import com.telbetro.views.HackyViewPager;

import java.util.ArrayList;

public class FilmDetailImageActivity extends BaseActivity {

	ArrayList imageUrls = new ArrayList();
	int position;
	Intent intent;
	DisplayImageOptions options;
	ViewPager pager;
	int imageCount;
	int currentPage;
	String pageFormat;
	TextView titleText;
	String shareContent;
	private ImageView shareButton;
	private ImageView saveButton;
	LinearLayout titleLayout;
	LinearLayout bottomLayout;
	Bitmap[] bitmaps;

	/**
	 * The IMAGES extra is required: without it imageUrls is null and the size() call below throws.
	 */
	public void loadIntentData() {
		intent = getIntent();
		imageUrls = (ArrayList) (intent
				.getSerializableExtra("com.zenvivel.universalimageloader.IMAGES"));
		position = intent
				.getIntExtra("com.zenvivel.universalimageloader.IMAGE_POSITION", 0);
		shareContent = intent.getStringExtra("shareContent");
		imageCount = imageUrls.size();
		// One slot per URL, indexed by page position, so the array length always equals the
		// adapter's count.
		bitmaps = new Bitmap[imageCount];
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.film_detail_image);

		loadIntentData();

		// A saved position overrides the intent's, so recreation returns to the page last shown
		// rather than the one first opened.
		if (savedInstanceState != null) {
			position = savedInstanceState.getInt("STATE_POSITION");
		}

		// Both an empty URI and a failed load show news_default. RGB_565 stores 2 bytes per pixel
		// instead of the 4 used by ARGB_8888, which halves bitmap memory.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.news_default)
				.showImageOnFail(R.drawable.news_default).resetViewBeforeLoading(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(300))
				.build();
		titleText = (TextView) findViewById(R.id.title_text);
		View back_arrow = findViewById(R.id.back);
		back_arrow.setOnClickListener(new FilmDetailImageCloseListener(this));
		saveButton = (ImageView) findViewById(R.id.btn_save);
		shareButton = (ImageView) findViewById(R.id.sharedid);
		titleLayout = (LinearLayout) findViewById(R.id.title);
		bottomLayout = (LinearLayout) findViewById(R.id.bottomlayid);
		// The layout's pager must be a HackyViewPager for this cast and the setLocked call below,
		// even though the field is typed ViewPager.
		pager = (HackyViewPager) findViewById(R.id.pager);
		pager.setAdapter(new ImagePagerAdapter(imageUrls));
		// This must come after setAdapter, because ViewPager ignores setCurrentItem while it has
		// no adapter.
		pager.setCurrentItem(position);
		
		// The lock state comes only from a saved bundle and defaults to unlocked.
		if (savedInstanceState != null) {
			boolean pagerLocked = savedInstanceState.getBoolean("isLocked", false);
			((HackyViewPager) pager).setLocked(pagerLocked);
			
		}
		
		pageFormat = getResources()
				.getString(R.string.current_page);
		// The format receives the 1-based page as a String and imageCount as an int. For example,
		// position 2 with 5 images passes "3" and 5.
		String pageText = String.format(pageFormat,
				new StringBuilder(String.valueOf(position + 1)).toString(),
				imageCount);
		titleText.setText(pageText);
		currentPage = position;
		pager.setOnPageChangeListener(new FilmDetailImagePageListener(this));
		saveButton.setOnClickListener(new FilmDetailImageSaveListener(this));
		shareButton.setOnClickListener(new FilmDetailImageShareListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ShareSDK.stopSDK(this);
		if (imageLoader != null){
			imageLoader.clearMemoryCache();
			imageLoader.clearDiscCache();
		}
		// The check skips empty slots and bitmaps that are already recycled, so no bitmap is
		// recycled twice.
		if (bitmaps != null) {
			for (Bitmap b : bitmaps) {
				if (b != null && !b.isRecycled()) {
					b.recycle();
				}
			}
		}
	}
	
	private boolean isHackyPager() {
		return (pager != null && (pager instanceof HackyViewPager));
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// The current page is saved, and the lock flag is saved only when the pager can be cast.
		outState.putInt("STATE_POSITION", this.pager.getCurrentItem());
		if (isHackyPager()) {
			outState.putBoolean("isLocked", ((HackyViewPager)this.pager).isLocked());
		}
		super.onSaveInstanceState(outState);
	}

	class ImagePagerAdapter extends PagerAdapter {
		final FilmDetailImageActivity activity = FilmDetailImageActivity.this;

		private ArrayList images;
		private LayoutInflater inflater;

		ImagePagerAdapter(ArrayList images) {
			this.images = images;
			inflater = getLayoutInflater();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public int getCount() {
			return images.size();
		}

		/**
		 * The page is inflated without being attached, then added at index 0. The root layout is
		 * returned as the page key, which isViewFromObject matches by equality.
		 */
		@Override
		public Object instantiateItem(ViewGroup view, int position) {
			View imageLayout = inflater.inflate(
					R.layout.post_pager_image, view,
					false);
			ZoomableImageView imageView = (ZoomableImageView) imageLayout
					.findViewById(R.id.post_image);
			final ProgressBar spinner = (ProgressBar) imageLayout
					.findViewById(R.id.loading);
			try{
			// If anything in this block throws, the load is skipped, but the page is still added
			// and returned.
			imageView.setViewpager(pager);
			imageLoader.displayImage(
					images.toArray()[position].toString(), imageView, options,
					new FilmDetailImageLoadListener(this, spinner, position));
			} catch (Exception e)   {
				// a failed image load leaves the page empty
			}
			imageView.setOnImageTouchedListener(new FilmDetailImageToggleListener(this));
			((ViewPager) view).addView(imageLayout, 0);
			return imageLayout;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view.equals(object);
		}

		/**
		 * No adapter state is kept, because pages are rebuilt from images whenever they are
		 * instantiated.
		 */
		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}
		
		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}
		
		@Override
		public void finishUpdate(View container) {
		}
	}

}
