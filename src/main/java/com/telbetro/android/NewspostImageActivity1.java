/*
 * Shows the image URLs from the launching Intent as a gallery in an ImageViewPager. It supports
 * pinch zoom and double-tap zoom, and a single tap toggles the top and bottom bars. onCreate
 * builds the display options and views, starts an InitTask and creates a handler; the task's
 * result string becomes a Message with a numeric what code sent to that handler. Each page is an
 * ImageViewTouch loaded by imageLoader and kept by position in the adapter's views map, and its
 * displayed bitmap is recycled when the pager destroys the page. Gesture callbacks act on the page
 * that getCurrentImageView returns, and scroll and double-tap are refused while the activity is
 * stopped.
 */
package com.telbetro.android;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.zenvivel.model.PostData;
import com.zenvivel.common.BaseActivity;
import com.telbetro.views.CustomGestureDetector;
import com.telbetro.views.ImageViewPager;
import com.telbetro.views.ImageViewTouch;
import com.telbetro.views.MultiTouchDetector;
import com.telbetro.views.PagerAdapterBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NewspostImageActivity1 extends BaseActivity {


	int imageCount;
	ImagePagerAdapter pagerAdapter;
	ArrayList imageUrls=new ArrayList();
	
	DisplayImageOptions displayOptions;
	int currentPosition;
	/**
	 * Stays 0 unless saved state or readImageExtras sets it.
	 */
	int startPosition=0;
	Bitmap[] loadedBitmaps;
	Intent intent;
	ImageViewPager viewPager;
	TextView currentPageText;
	TextView newsCountText;
	private ImageView saveButton;
	CustomGestureDetector gestureDetector; 
	MultiTouchDetector scaleDetector;
	private RelativeLayout titleLayout;
	private RelativeLayout bottomLayout;
	private boolean isStopped;
	boolean isScaling = false;
	boolean isLocked = false;
	
	ImageViewPager.OnPageChangeListener pageChangeListener = new NewspostImage1PageListener(this);
	
	private Handler handler;
	PostData postInfoLoader;
	private InitTask initTask;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Assigned before initPage runs, so any read of it inside that call sees false.
		this.registerEnabled = false;
		super.initPage(savedInstanceState, this.getClass().getName());
		setContentView(R.layout.news_detail_image1);
		// 获取到相关数据

		if (savedInstanceState != null) {
			// A saved page index becomes the start page after the activity is recreated.
			startPosition = savedInstanceState.getInt("STATE_POSITION");
		}
		
		
		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.news_galback)
				.resetViewBeforeLoading(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(300)).build();

		currentPageText = (TextView) findViewById(R.id.currentPageNum);
		newsCountText = (TextView) findViewById(R.id.newscount_1);
		findViewById(R.id.back).setOnClickListener(new NewspostImage1CloseListener(this));
		saveButton = (ImageView) findViewById(R.id.btn_save);
		
		titleLayout=(RelativeLayout)findViewById(R.id.title);
		bottomLayout=(RelativeLayout)findViewById(R.id.bottomlayid);
		viewPager = (ImageViewPager) findViewById(R.id.pager);
		
		initTask = new InitTask();
		initTask.execute(new String[]{"initPostInfo"});
		// The handler is assigned after execute, but onPostExecute runs on the main thread only
		// after onCreate returns, so the handler is set by the time the task sends its message.
		handler = new NewspostImage1Handler(this);

		saveButton.setOnClickListener(new NewspostImage1SaveListener(this));
		
	}

	/**
	 * Also resets currentPosition to 0. A missing list extra leaves imageUrls null and size()
	 * throws; a missing position extra defaults to page 0.
	 */
	public void readImageExtras()
	{
		intent = this.getIntent();
		
		imageUrls = (ArrayList) intent.getSerializableExtra("com.zenvivel.universalimageloader.IMAGES");
		imageCount = imageUrls.size();
		currentPosition=0;

		startPosition = intent.getIntExtra("com.zenvivel.universalimageloader.IMAGE_POSITION",0);
		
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
	protected void onDestroy() {
		super.onDestroy();

		ShareSDK.stopSDK(this);
		
		// The array may be null, which skips the loop; otherwise every slot that is non-null and
		// not yet recycled is recycled.
		if(this.loadedBitmaps!=null)
		{
			for(Bitmap b:loadedBitmaps)
			{
				if(b!=null&&!b.isRecycled())
				{
					b.recycle();
				}
			}
		}
		
	}

	final void setupGestureDetectors(View view) {
		// The scale detector is created only on API level 7 and above; otherwise scaleDetector
		// stays null.
		if (android.os.Build.VERSION.SDK_INT >= 7){
			scaleDetector = new MultiTouchDetector(this, new ScaleListener());
		}
		gestureDetector = new CustomGestureDetector(this, new GestureListener());
		view.setOnTouchListener(new ImageTouchListener(this));
	}

	private class GestureListener extends CustomGestureDetector.SimpleGestureListener {
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
			// During a pinch the scroll is consumed without panning; while stopped it is reported
			// unhandled.
			if(isScaling) return true;
			if(isStopped) return false;
			ImageViewTouch view = getCurrentImageView();

			if (view != null) {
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
			// Both bars are toggled together based on the title bar alone; GONE counts as shown,
			// so a tap then hides both.
			if(titleLayout.getVisibility()==View.INVISIBLE)
			{
				titleLayout.setVisibility(View.VISIBLE);
				bottomLayout.setVisibility(View.VISIBLE);
			}
			else
			{
				titleLayout.setVisibility(View.INVISIBLE);
				bottomLayout.setVisibility(View.INVISIBLE);
			}
			
			return true;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			if(isStopped) return false;
			
			ImageViewTouch view = getCurrentImageView();

			if (view != null) {
				// With a base scale under 1, the switch point is 2x: above it zoom to 1x, else 3x
				// at the tap. Otherwise, e.g. minZoom 1 and maxZoom 4 give a threshold of 2.5, so
				// 3 zooms out to 1 and 2 zooms to 4 around the tap.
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

	class ScaleListener extends MultiTouchDetector.SimpleScaleListener {
		final NewspostImageActivity1 activity = NewspostImageActivity1.this;
		float scale;
		float focusX;
		float focusY;

		private ScaleListener() {
		}

		@Override
		public void onScaleEnd(MultiTouchDetector detector) {
			ImageViewTouch img = getCurrentImageView();
			if (img != null) {
				// An overshoot such as 5 with maxZoom 4 passes the ratio 1.25 and 1 to
				// animateScale, then fixes the scale at 4. Below minZoom the animation goes from
				// the pinched scale up to minZoom. In range the scale is applied directly.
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
				// The listener is handed to a runnable posted on the image view for 300 ms after
				// the pinch ends.
				img.postDelayed(new ResetScrollRunnable(this),300);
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
				// Target = current scale x this step's factor, e.g. 1.5 x 0.8 = 1.2. It is applied
				// live only while in progress, and stored for onScaleEnd either way.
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
		// Returns null when the pager's current index has no entry in the views map; callers check
		// for it.
		return (ImageViewTouch) pagerAdapter.views.get(viewPager.getCurrentItem());
	}


	
	/**
	 * Runs loadPostInfo off the main thread, then turns its result string into a handler message
	 * back on the main thread.
	 */
	public class InitTask extends AsyncTask<String,Void,String> 
	{

		@Override
		protected String doInBackground(String... param) {
			return loadPostInfo(param);
		}
		@Override
		protected void onPostExecute(String res) {
		
			handlePostResult(res);
		}

		protected String loadPostInfo(String...param)
		{
			// Returns the success state unconditionally, so handlePostResult always takes its
			// first branch and sends what 14.
			String state="state_forumPostData";
			
			return state;
		}
		protected void handlePostResult(String result)
		{
			super.onPostExecute(result);
			// Three result strings map to the what codes 14, -14 and 0; any other string sends
			// nothing, and a null result would throw at equals.
			if(result.equals("state_forumPostData"))
			{ 
				Message msg=Message.obtain();
				msg.what=14;			
				handler.sendMessage(msg);

			}
			else if(result.equals("state_forumPostData_error"))
			{
				Message msg=Message.obtain();
				msg.what=-14;			
				handler.sendMessage(msg);
			}
			else if(result.equals("mi_error_init"))
			{
				Message msg=Message.obtain();
				msg.what=0;			
				handler.sendMessage(msg);
			}
			
		}
	}


	class ImagePagerAdapter extends PagerAdapterBase {
		final NewspostImageActivity1 activity = NewspostImageActivity1.this;

		/**
		 * Page views by position: instantiateItem adds them and destroyItem removes them.
		 */
		public Map<Integer, ImageViewTouch> views = new HashMap<Integer, ImageViewTouch>();

		@Override
		public int getCount() {
			return imageUrls.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			final ImageViewTouch imageView = new ImageViewTouch(NewspostImageActivity1.this);
					
			imageView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			imageView.setBackgroundColor(0xff000000);
			imageView.setFocusableInTouchMode(true);
			
			// Progress bar
			final ProgressBar spinner = new ProgressBar(NewspostImageActivity1.this);
			FrameLayout.LayoutParams params0 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			params0.gravity = Gravity.CENTER;
			
			if (loadedBitmaps[position] == null) 
			{// The image isn't loaded then display spinner
				// The spinner is attached over the activity only for the page right after
				// startPosition, e.g. page 3 when the start is 2, and only while loadedBitmaps has
				// nothing for it. Every page's spinner still goes to the load listener.
				if ((startPosition+1) == position) {
					NewspostImageActivity1.this.addContentView(spinner, params0);
				}
			}

					// Any exception thrown while starting the load is caught and ignored; the view
					// is still added to the pager.
					try
					{
						imageLoader.displayImage((String) imageUrls.get(position),imageView,displayOptions,
								new NewspostImage1LoadingListener(this, spinner, position, imageView));
					}catch(Exception e)
					{
						
					}				

				
	        ((ImageViewPager) container).addView(imageView);
	        views.put(position, imageView);
			
			return imageView;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			ImageViewTouch imageView = (ImageViewTouch) object;
			// The displayed bitmap is recycled and the view cleared before detaching, so a page
			// that scrolls back into range is loaded again through imageLoader.
			imageView.bitmapDisplayed.recycle();
			imageView.clear();
			((ImageViewPager) container).removeView(imageView);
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
			// Each page object is its own view, so identity is enough.
			return view == ((ImageViewTouch) object);
		}

		@Override
		public Parcelable saveState() {
			// No adapter state is saved; the pager restarts from the activity's start page.
			return null;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

	}
	
}
