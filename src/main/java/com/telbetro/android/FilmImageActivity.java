/*
 * Shows a full-screen pager of image URLs from the intent, with its own touch handling: pinch
 * zoom, panning, double-tap zoom and single-tap toggling of the title and bottom bars. onCreate
 * reads the intent, sets up the pager with black page margins, the adapter and the page listener,
 * creates the gesture detectors, and then jumps to the start page. TouchImagePagerAdapter creates
 * an ImageViewTouch for each page and records it in touchViews by position. currentImageView uses
 * that map to find the view under the pager's current item, and every gesture handler works on
 * that view. The scaling and stopped flags gate scroll and double-tap handling. ScaleHandler sets
 * scaling when a pinch begins and posts FilmImageUnlockRunnable 300 ms after it ends.
 */
package com.telbetro.android;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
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
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.zenvivel.common.BaseActivity;
import com.telbetro.views.CustomGestureDetector;
import com.telbetro.views.ImageViewPager;
import com.telbetro.views.ImageViewTouch;
import com.telbetro.views.MultiTouchDetector;
import com.telbetro.views.PagerAdapterBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FilmImageActivity extends BaseActivity {

	ArrayList imageUrls = new ArrayList();
	int position;
	Intent intent;
	DisplayImageOptions options;
	ImageViewPager pager;
	TouchImagePagerAdapter adapter;
	int imageCount;
	int currentPage;
	String pageFormat;
	TextView titleText;
	String shareContent;
	private ImageView shareButton;
	private ImageView saveButton;
	private LinearLayout titleLayout;
	private LinearLayout bottomLayout;
	/**
	 * This flag is true between onStop and onStart. While it is set, onScroll and onDoubleTap
	 * return false without touching the image.
	 */
	private boolean stopped;
	Bitmap[] bitmaps;
	
	CustomGestureDetector gestureDetector;
    MultiTouchDetector scaleDetector;
    /**
     * This flag is set in onScaleBegin. While it is true, onScroll consumes events without
     * panning, so a pinch and a pan never act on the same gesture.
     */
    boolean scaling = false;
    boolean pagerLocked = false;

    ImageViewPager.OnPageChangeListener pageListener = new FilmImagePageListener(this);


	public void loadIntentData() {
		intent = getIntent();
		imageUrls = (ArrayList) (intent
				.getSerializableExtra("com.zenvivel.universalimageloader.IMAGES"));
		position = intent
				.getIntExtra("com.zenvivel.universalimageloader.IMAGE_POSITION", 0);
		shareContent = intent.getStringExtra("shareContent");
		imageCount = imageUrls.size();
		// One slot per URL. instantiateItem reads this array to decide whether a spinner is
		// needed.
		bitmaps = new Bitmap[imageCount];
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.film_detail_image);

		loadIntentData();

		if (savedInstanceState != null) {
			position = savedInstanceState.getInt("STATE_POSITION");
		}

		// Unlike the detail gallery, only an empty URI maps to news_default here, because no fail
		// image is set.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.news_default).resetViewBeforeLoading(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(300))
				.build();
		titleText = (TextView) findViewById(R.id.title_text);
		View back_arrow = findViewById(R.id.back);
		back_arrow.setOnClickListener(new FilmImageCloseListener(this));
		saveButton = (ImageView) findViewById(R.id.btn_save);
		shareButton = (ImageView) findViewById(R.id.sharedid);
		titleLayout = (LinearLayout) findViewById(R.id.title);
		bottomLayout = (LinearLayout) findViewById(R.id.bottomlayid);
		pager = (ImageViewPager) findViewById(R.id.pager);
		// 40 dp is converted to pixels, and the + 0.5 rounds before the int cast. For example,
		// density 1.5 gives 60.5, which becomes 60 px, and density 2.0 gives 80 px.
		int pageMargin = (int) (getResources().getDisplayMetrics().density * 40 + 0.5f);
		pager.setPageMargin(pageMargin);
		pager.setPageMarginDrawable(new ColorDrawable(Color.BLACK));
		
		adapter = new TouchImagePagerAdapter();
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(pageListener);
		// Gestures are set up after the adapter, and the touch listener is attached to the pager
		// itself.
		setupGestures(pager);

		pageFormat = getResources()
				.getString(R.string.current_page);
		String pageText = String.format(pageFormat,
				new StringBuilder(String.valueOf(position + 1)).toString(),
				imageCount);
		titleText.setText(pageText);
		currentPage = position;
		// The jump is instant (no smooth scroll) and comes after setAdapter. The position field
		// already holds the start page, which instantiateItem compares against.
		pager.setCurrentItem(position, false);
		saveButton.setOnClickListener(new FilmImageSaveListener(this));
		shareButton.setOnClickListener(new FilmImageShareListener(this));
	}
	
	@Override
	public void onStart() {
		super.onStart();
		stopped = false;
	}
	
	@Override
    public void onStop() {
        super.onStop();
        stopped = true;
    }

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("STATE_POSITION", pager.getCurrentItem());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ShareSDK.stopSDK(this);
		if (imageLoader != null){
			imageLoader.clearMemoryCache();
			imageLoader.clearDiscCache();
		}
		if (bitmaps != null) {
			for (Bitmap b : bitmaps) {
				if (b != null && !b.isRecycled()) {
					b.recycle();
				}
			}
		}
	}
	
    private void setupGestures(View content) {
       // Below SDK 7, scaleDetector stays null and no pinch handling is created.
       if (Build.VERSION.SDK_INT >= 7) {
            scaleDetector = new MultiTouchDetector(FilmImageActivity.this, new ScaleHandler());
        }
        gestureDetector = new CustomGestureDetector(FilmImageActivity.this, new GestureHandler());

        content.setOnTouchListener(new FilmImageTouchListener(this));
    }
    
    /**
     * The int current item autoboxes to the same Integer keys that instantiateItem stores. The
     * result is null when no live view is recorded for that page, which is why every caller checks
     * for null.
     */
    final ImageViewTouch currentImageView() {
        return (ImageViewTouch) adapter.touchViews.get(pager.getCurrentItem());
    }

	class TouchImagePagerAdapter extends PagerAdapterBase {

		final FilmImageActivity activity = FilmImageActivity.this;

		/**
		 * This map holds only live pages: an entry is added in instantiateItem and removed in
		 * destroyItem under the same position key.
		 */
		public Map touchViews = new HashMap();

		private TouchImagePagerAdapter() {
		}

		@Override
		public int getCount() {
			return imageUrls.size();
		}
		
		@Override
		public Object instantiateItem(View container, int position) {
			ImageViewTouch imgView = new ImageViewTouch(FilmImageActivity.this);
			imgView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 
					ViewGroup.LayoutParams.MATCH_PARENT));
			// This is opaque black, matching the page-margin drawable.
			imgView.setBackgroundColor(0xff000000);
			imgView.setFocusableInTouchMode(true);

			final ProgressBar spinner = new ProgressBar(
					FilmImageActivity.this);
			
			FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT, 
					FrameLayout.LayoutParams.WRAP_CONTENT);
			localLayoutParams.gravity = Gravity.CENTER;
			// only the first shown image gets a loading spinner
			if (null == bitmaps[position] && FilmImageActivity.this.position == position){
				addContentView(spinner, localLayoutParams);
			}
			try {
				// The cast requires every list element to be a String, unlike the detail gallery,
				// which calls toString.
				imageLoader.displayImage((String) imageUrls.get(position),
					imgView, options, new FilmImageLoadListener(this, spinner, position, imgView)); 
			} catch (Exception e) {
				// a failed image load leaves the page empty
			}
			((ImageViewPager) container).addView(imgView);
			touchViews.put(position, imgView);
			
			return imgView;
		}

		
	    @Override
	    public void destroyItem(View container, int position, Object object) {
	    	// The view's bitmap holder is recycled and cleared before removal, so a page that
	    	// scrolls back in is rebuilt and reloaded from its URL.
	    	ImageViewTouch img = (ImageViewTouch) object;
	    	img.bitmapHolder.recycle();
	    	img.clear();
	        ((ImageViewPager) container).removeView(img);
	        touchViews.remove(position);
	    }

	    @Override
	    public void startUpdate(View container) {
	    }

	    @Override
	    public void finishUpdate(View container) {
	    }

	    @Override
	    public boolean isViewFromObject(View view, Object object) {
	        // Pages are matched by identity, since each page key is the view itself.
	        return view == ((ImageViewTouch) object);
	    }

	    @Override
	    public Parcelable saveState() {
	        return null;
	    }

	    @Override
	    public void restoreState(Parcelable state, ClassLoader loader) {
	    }
	}
	
	private class GestureHandler extends CustomGestureDetector.SimpleGestureListener {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (scaling) return true;
            if (stopped) return false;
            ImageViewTouch imgView = currentImageView();
            if (imgView != null) {
                // distanceX is the old position minus the new one, so it is negated. For example,
                // a finger moving 10 px right gives distanceX = -10 and pans the image by +10.
                imgView.panBy(-distanceX, -distanceY);
                imgView.center(true, true);
            }

            return true;
        }

        @Override
        public boolean onUp(MotionEvent e) {
            return super.onUp(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
        	// Any visibility other than INVISIBLE, including GONE, counts as shown, so the tap
        	// hides both bars together.
        	if (titleLayout.getVisibility() == View.INVISIBLE){
				titleLayout.setVisibility(View.VISIBLE);
				bottomLayout.setVisibility(View.VISIBLE);
			} else {
				titleLayout.setVisibility(View.INVISIBLE);
				bottomLayout.setVisibility(View.INVISIBLE);
			}
    		return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (stopped) return false;
            ImageViewTouch imageView = currentImageView();
            if (imageView != null) {
                // With baseZoom below 1, a double tap toggles between 1.0 and 3x at the tap point,
                // using 2.0 as the threshold.
                if (imageView.baseZoom < 1.0f) {

                    if (imageView.getScale() > 2.0f) {
                        imageView.zoomTo(1.0f);
                    } else {
                        imageView.zoomToPoint(3f, e.getX(), e.getY());
                    }

                } else {

                    // Otherwise the threshold is the midpoint of minZoom and maxZoom. For example,
                    // with min 1 and max 4 the midpoint is 2.5: scale 3 zooms back to 1, and scale
                    // 2 zooms to 4 at the tap.
                    if (imageView.getScale() > (imageView.minZoom + imageView.maxZoom) / 2f) {
                        imageView.zoomTo(imageView.minZoom);
                    } else {
                        imageView.zoomToPoint(imageView.maxZoom, e.getX(), e.getY());
                    }
                }
            }

            return true;
        }
    }
	
	class ScaleHandler extends MultiTouchDetector.SimpleScaleListener {

		final FilmImageActivity activity = FilmImageActivity.this;

        /**
         * The last scale and focus point seen in onScale, which onScaleEnd clamps and applies.
         */
        float mScaleFactor;
        float mCenterX;
        float mCenterY;

        private ScaleHandler() {
        }

        @Override
        public void onScaleEnd(MultiTouchDetector detector) {
            ImageViewTouch image = currentImageView();
            if (image == null) return;
            // clamp the final scale into the allowed zoom range
            if (mScaleFactor > image.maxZoom) {
                image.animateScale(mScaleFactor / image.maxZoom, 1.0f, mCenterX, mCenterY);
                mScaleFactor = image.maxZoom;
                image.applyScale(mScaleFactor, mCenterX, mCenterY);
            } else if (mScaleFactor < image.minZoom) {
                image.animateScale(mScaleFactor, image.minZoom, mCenterX, mCenterY);
                mScaleFactor = image.minZoom;
                image.applyScale(mScaleFactor, mCenterX, mCenterY);
            } else {
                image.scaleTo(mScaleFactor, mCenterX, mCenterY);
            }
            image.center(true, true);

            // scaling is not reset here; the posted runnable runs after a 300 ms delay.
            image.postDelayed(new FilmImageUnlockRunnable(this), 300);
        }

        @Override
        public boolean onScaleBegin(MultiTouchDetector detector) {
            scaling = true;
            return true;
        }

        @Override
        public boolean onScale(MultiTouchDetector detector, float centerx, float centery) {
        	ImageViewTouch image = currentImageView();
            if (image == null) return true;
            // The new scale is the current scale times the detector's incremental factor, for
            // example 2.0 × 1.1 = 2.2. It is applied live only while the gesture is in progress.
            mScaleFactor = image.getScale() * detector.getScaleFactor();
            mCenterX = centerx;
            mCenterY = centery;

            if (detector.isInProgress()) {
                image.scaleTo(mScaleFactor, centerx, centery);
            }
            return true;
        }

    }


}
