/*
 * Shows a swipeable, full-screen gallery of the image URLs passed in the launching Intent, opening
 * at a given page and letting each page be panned and zoomed. onCreate reads the extras, builds
 * the display options and wires an ImagePagerAdapter into the ImageViewPager. The adapter creates
 * one ImageViewTouch per page and records it by position in its views map. Touches on the pager
 * feed a gesture detector and, on API level 7 and above, a scale detector. Their listeners act on
 * the page that getCurrentImageView returns. isStopped, set by onStart and onStop, makes the
 * scroll and double-tap callbacks refuse events while the activity is stopped.
 */
package com.telbetro.android;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.zenvivel.common.BaseActivity;
import com.zenvivel.image.helper.ImageTagHandler;
import com.telbetro.views.CustomGestureDetector;
import com.telbetro.views.ImageViewPager;
import com.telbetro.views.ImageViewTouch;
import com.telbetro.views.MultiTouchDetector;
import com.telbetro.views.PagerAdapterBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NewspostImageActivity extends BaseActivity {

	ImagePagerAdapter pagerAdapter;
	/**
	 * readImageExtras replaces this list with the Intent's list, and getCount reads its size, so
	 * the pager has one page per URL.
	 */
	ArrayList imageUrls=new ArrayList();
	int imageCount;
	DisplayImageOptions displayOptions;
	int currentPosition;
	/**
	 * Taken from the Intent, or from saved state after a recreate; onCreate copies it into
	 * currentPosition.
	 */
	int startPosition;
	/**
	 * Both arrays are indexed by page position and sized once in readImageExtras; onDestroy
	 * recycles every entry of this one.
	 */
	Bitmap[] bitmaps;
	/**
	 * Holds, per position, the first bitmap that instantiateItem finds for that page;
	 * instantiateItem does not overwrite a slot once it is set. While a slot is null, the start
	 * page gets a spinner.
	 */
	Bitmap[] loadedBitmaps;
	Intent intent;
	ImageViewPager viewPager;
	TextView titleText;
	ImageView saveButton;
	String pageTitle;
	CustomGestureDetector gestureDetector; 
	MultiTouchDetector scaleDetector;
	private LinearLayout titleLayout;
	private boolean isStopped;
	/**
	 * Set true when a pinch begins; onScroll consumes pans without moving the image while this is
	 * true.
	 */
	boolean isScaling = false;
	boolean isDragging = false;
	
	ImageViewPager.OnPageChangeListener pageChangeListener = new NewspostImagePageListener(this);

	/**
	 * If the list extra is missing, imageUrls becomes null and size() throws, so the Intent must
	 * carry it; a missing position extra defaults to page 0.
	 */
	public void readImageExtras()
	{
		// 获取到相关数据

		intent = this.getIntent();
		imageUrls = (ArrayList) intent.getSerializableExtra("com.zenvivel.universalimageloader.IMAGES");
		startPosition = intent.getIntExtra("com.zenvivel.universalimageloader.IMAGE_POSITION",0);

		
		imageCount = imageUrls.size();
		loadedBitmaps = new Bitmap[imageCount];
		bitmaps = new Bitmap[imageCount];
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.initPage(savedInstanceState, this.getClass().getName());
		setContentView(R.layout.newspost_detail_image);
		readImageExtras();
		
		// Checked after readImageExtras so a saved page overrides the Intent's, e.g. a rotation
		// while on page 4 reopens on page 4.
		if (savedInstanceState != null) {
			startPosition = savedInstanceState.getInt("STATE_POSITION");
		}
		
		//图片显示配置
		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.news_default).showImageOnFail(R.drawable.news_default)
				.resetViewBeforeLoading(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(300)).build();

		titleText = (TextView) findViewById(R.id.title_text);
		pageTitle = getResources().getString(R.string.current_page);

		findViewById(R.id.back).setOnClickListener(new NewspostImageCloseListener(this));
		saveButton = (ImageView) findViewById(R.id.btn_save);
		
		titleLayout = (LinearLayout) findViewById(R.id.title);
		viewPager = (ImageViewPager) findViewById(R.id.pager);
		// Converts 40 dp to pixels with rounding: at density 2.0 this is 80.5, truncated to 80 px;
		// the next line paints the margin black.
		int pagerMargin = (int) (getResources().getDisplayMetrics().density * 40 + 0.5f);
		viewPager.setPageMargin(pagerMargin);
		viewPager.setPageMarginDrawable(new ColorDrawable(0xff000000));
		pagerAdapter = new ImagePagerAdapter();
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(pageChangeListener);

		this.setupGestureDetectors(viewPager);

		currentPosition = startPosition;
		// Passing false jumps straight to the start page without the slide animation.
		viewPager.setCurrentItem(startPosition, false);

		saveButton.setOnClickListener(new NewspostImageSaveListener(this));

		
	}

	@Override
	public void onStart() {
		super.onStart();
		isStopped = false;
	}

	@Override
	public void onStop() {
		super.onStop();
		isStopped = true;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the page shown now, which onCreate reads back as STATE_POSITION.
		outState.putInt("STATE_POSITION", viewPager.getCurrentItem());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		ShareSDK.stopSDK(this);
		// imageLoader comes from the base class; both its memory cache and its disc cache are
		// emptied when the gallery is destroyed.
		if (imageLoader != null) 
		{
			imageLoader.clearMemoryCache();
			imageLoader.clearDiscCache();
		}
		
		if(this.bitmaps!=null)
		{
			for(Bitmap b:bitmaps)
			{
				// Empty slots and bitmaps that are already recycled are skipped.
				if(b!=null&&!b.isRecycled())
				{
					b.recycle();
				}
			}
		}
		
	}

	private void setupGestureDetectors(View view) {
		// The scale detector exists only on API level 7 and above; below that scaleDetector stays
		// null and only the gesture detector is built.
		if (android.os.Build.VERSION.SDK_INT >= 7){
			scaleDetector = new MultiTouchDetector(this, new ScaleListener());
		}
		gestureDetector = new CustomGestureDetector(this, new GestureListener());
		view.setOnTouchListener(new NewspostImageTouchListener(this));
	}

	private class GestureListener extends CustomGestureDetector.SimpleGestureListener {
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
			// During a pinch the scroll is reported as handled but not applied, so the image does
			// not pan under two fingers; while stopped, the event is reported unhandled.
			if(isScaling) return true;
			if(isStopped) return false;
			ImageViewTouch view = getCurrentImageView();

			if (view != null) {
				// The scroll distances are passed negated to panBy, then the image is recentred on
				// both axes.
				view.panBy(-dx, -dy);
				view.center(true, true);
			}

			return true;
		}

		@Override
		public boolean onUp(MotionEvent e) 
		{
			return super.onUp(e);
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) 
		{
			// Toggles the title bar; any state other than INVISIBLE, GONE included, leads to
			// hiding it.
			if(titleLayout.getVisibility()==View.INVISIBLE)
			{
				titleLayout.setVisibility(View.VISIBLE);
			}
			else
			{
				titleLayout.setVisibility(View.INVISIBLE);
			}
			
			return true;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			if(isStopped) return false;
			
			ImageViewTouch view = getCurrentImageView();

			if (view != null) {
				// An image with a base scale under 1 uses a fixed 2x switch: above 2x it returns
				// to 1x, otherwise it zooms to 3x at the tap. Any other image uses the midpoint of
				// minZoom and maxZoom: with 1 and 3 the threshold is 2, so 2.5 zooms out to 1 and
				// 1.5 zooms in to 3 around the tap.
				if(view.baseScale < 1f){
					// set default scale
					if (view.getScale() > 2F) {
						view.zoomTo(1f);
					} else {
						view.zoomToPoint(3f, e.getX(), e.getY());
					}
					
				}else{
					if (view.getScale() > (view.minZoom + view.maxZoom) / 2f) {
						view.zoomTo(view.minZoom);
					} else {
						view.zoomToPoint(view.maxZoom, e.getX(), e.getY());
					}
				}
			}

			return true;
		}
	}

	/**
	 * Records the latest target scale and focus point during a pinch, then settles the scale
	 * within minZoom and maxZoom when the pinch ends.
	 */
	class ScaleListener extends MultiTouchDetector.SimpleScaleListener {
		final NewspostImageActivity activity = NewspostImageActivity.this;
		float scale;
		float focusX;
		float focusY;

		private ScaleListener() {
		}

		@Override
		public void onScaleEnd(MultiTouchDetector detector) {
			ImageViewTouch img = getCurrentImageView();
			if (img != null) {
				// With maxZoom 3 and a pinch ending at 4.5, animateScale gets the ratio 1.5 and 1,
				// and the stored and applied scale become 3. Below minZoom the animation runs from
				// the pinched scale to minZoom. In range the scale is applied as is.
				if (scale > img.maxZoom) {
					img.animateScale((scale / img.maxZoom), 1f, focusX, focusY);
					scale = img.maxZoom;
					img.applyScale(img.maxZoom, focusX, focusY);
				} else if (scale < img.minZoom) {
					img.animateScale(scale, img.minZoom, focusX, focusY);
					scale = img.minZoom;
					img.applyScale(img.minZoom, focusX, focusY);
				} else {
					img.scaleTo(scale, focusX, focusY);
				}
				img.center(true, true);
				// The listener is handed to a task that is posted on the image view to run 300 ms
				// after the pinch ends.
				img.postDelayed(new NewspostImageResetTask(this),300);
			}
		}

		@Override
		public boolean onScaleBegin(MultiTouchDetector detector) {
			isScaling = true;
			return true;
		}

		@Override
		public boolean onScale(MultiTouchDetector detector, float x, float y) {
			ImageViewTouch img = getCurrentImageView();
			if (img != null) {
				// The target is the current scale times this step's factor, e.g. 2.0 x 1.1 = 2.2.
				// It is applied live only while the detector reports a gesture in progress, but
				// stored for onScaleEnd either way.
				scale = img.getScale() * detector.getScaleFactor();
				focusX = x;
				focusY = y;
				if (detector.isInProgress()) {
					img.scaleTo(scale, x, y);
				}
			}
			return true;
		}
	}

	final ImageViewTouch getCurrentImageView(){
		// Looks up the page view by the pager's current index; returns null when that position has
		// no entry in the views map, and every caller checks for that.
		return (ImageViewTouch) pagerAdapter.views.get(viewPager.getCurrentItem());
	}


	class ImagePagerAdapter extends PagerAdapterBase {
		final NewspostImageActivity activity = NewspostImageActivity.this;

		/**
		 * Page views by position: instantiateItem fills it and destroyItem empties it, so it holds
		 * only pages the pager currently keeps.
		 */
		public Map<Integer, ImageViewTouch> views = new HashMap<Integer, ImageViewTouch>();

		private ImagePagerAdapter() {
		}

		@Override
		public int getCount() {
			return imageUrls.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			final ImageViewTouch imageView = new ImageViewTouch(NewspostImageActivity.this);
				
			imageView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			imageView.setBackgroundColor(0xff000000);
			imageView.setFocusableInTouchMode(true);
			imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			
			// Progress bar
			final ProgressBar spinner = new ProgressBar(NewspostImageActivity.this);
			FrameLayout.LayoutParams params0 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			params0.gravity = Gravity.CENTER;
			
			// A spinner is built for every page, but only the start page attaches it, centred over
			// the whole activity, and only while its bitmap is unknown. Other pages hand an
			// unattached spinner to the load listener.
			if (loadedBitmaps[position] == null) 
			{// The image isn't loaded then display spinner
				if (startPosition == position) {
					NewspostImageActivity.this.addContentView(spinner, params0);
				}
			}
			
			String imageUrl=((String)imageUrls.get(position)).toString();			

			Bitmap bmp=null;
			
			// Lookup order: the shared imageMap, then imageCache, then a load through imageLoader.
			// The first two show the bitmap at once through the fade-in displayer and reveal the
			// save button.
			if(ImageTagHandler.imageMap!=null)
			{
				bmp=(Bitmap)ImageTagHandler.imageMap.get(imageUrl);
			}
			if(bmp!=null)
			{
				spinner.setVisibility(View.GONE);
				saveButton.setVisibility(View.VISIBLE);
				if(loadedBitmaps[position] == null)
				{
					loadedBitmaps[position] = bmp;
				}
				displayOptions.getDisplayer().display(bmp,imageView,LoadedFrom.MEMORY_CACHE);
				imageView.setImageBitmapReset(bmp, true);
			}
			else
			{
				bmp=null;
				if(ImageTagHandler.imageCache!=null)
				{
					bmp=ImageTagHandler.imageCache.getBitmap(imageUrl);
				}
				if(bmp!=null)
				{
					spinner.setVisibility(View.GONE);
					saveButton.setVisibility(View.VISIBLE);
					if(loadedBitmaps[position] == null)
					{
						loadedBitmaps[position] = bmp;
					}
					displayOptions.getDisplayer().display(bmp,imageView,LoadedFrom.MEMORY_CACHE);
					imageView.setImageBitmapReset(bmp, true);
				}
				else
				{
					// Any exception thrown while starting the load is caught and ignored; the page
					// view is still added below.
					try
					{
						imageLoader.displayImage((String) imageUrls.get(position),imageView,displayOptions,
								new NewspostImageLoadListener(this, spinner, imageView, position));
					}catch(Exception e)
					{
						
					}
				}
			}
			
	        ((ImageViewPager) container).addView(imageView);
	        views.put(position, imageView);
			
			return imageView;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			ImageViewTouch imageView = (ImageViewTouch) object;
			((ImageViewPager) container).removeView(imageView);
			// Only the child view and its map entry go away; a bitmap kept in loadedBitmaps stays
			// referenced.
			views.remove(position);
		}

		@Override
		public void startUpdate(View container) 
		{
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page object is its own view, so an identity comparison is enough.
			return view == ((ImageViewTouch) object);
		}

		@Override
		public Parcelable saveState() {
			// The adapter saves no state of its own; the activity saves the page position in
			// onSaveInstanceState.
			return null;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

	}

}
