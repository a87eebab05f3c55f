/*
 * Shows the images of one news post as a swipeable, zoomable gallery. onCreate reads the thread
 * and forum ids from the Intent, starts LoadPostInfoTask to fetch the post on a background thread,
 * and records the thread as read in the "threadInfo" preferences that NewsImagesActivity uses to
 * colour list titles. The task reports its outcome to uiHandler as a message code.
 * ImagePagerAdapter creates one ImageViewTouch per URL in imageUrls and keeps it in touchViews,
 * where getCurrentTouchView finds it. GestureListener and ScaleListener drive pan, double-tap zoom
 * and pinch zoom on that view, using the shared scaling and paused flags.
 */
package com.telbetro.android;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.method.ScrollingMovementMethod;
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
import com.zenvivel.common.AppUtils;
import com.zenvivel.common.BaseActivity;
import com.zenvivel.frame.RemoteDataParser;
import com.telbetro.views.CustomGestureDetector;
import com.telbetro.views.ImageViewPager;
import com.telbetro.views.ImageViewTouch;
import com.telbetro.views.MultiTouchDetector;
import com.telbetro.views.PagerAdapterBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 图片新闻的具体图片集的浏览
 */

public class NewsImageDetailActivity extends BaseActivity {

    String newsTitle;
    ImageViewPager pager;
    /**
     * Indexed by pager position; instantiateItem reads bitmaps[position], so the array must hold
     * at least imageUrls.size() slots before the pager asks for pages.
     */
    Bitmap[] bitmaps;
    private Handler uiHandler;
    Intent intent;
    TextView pageNumberText;
    TextView pageCountText;
    private String forumId;
    private ImageView saveButton, shareButton;
    private RelativeLayout topBar;
    private RelativeLayout bottomBar;
    TextView titleView;
    TextView contentView;
    String threadId;
    /**
     * True between onStop and onStart; scroll and double-tap gestures are ignored while it is set.
     */
    private boolean paused;
    int imageIndex;
    int imageTotal;
    String shareText;

    ImagePagerAdapter imageAdapter;
    CustomGestureDetector gestureDetector;
    MultiTouchDetector scaleDetector;

    DisplayImageOptions displayOptions;

    /**
     * Filled by parseImageTags. Index 0 is an empty placeholder, so image i is at index i + 1.
     */
    ArrayList<String> imageUrls = new ArrayList<String>();
    ArrayList<String> imageAltTexts = new ArrayList<String>();

    private LoadPostInfoTask postInfoTask;
    PostData postInfo;

    /**
     * Index of the image (not the pager page) restored from STATE_POSITION; instantiateItem shows
     * a spinner only on page currentPosition + 1.
     */
    int currentPosition = 0;
    /**
     * Set when a pinch begins; while it is true onScroll consumes scroll events without panning.
     */
    boolean scaling = false;
    boolean loaded = false;

    SharedPreferences threadPrefs;

    /**
     * Must run before recordThreadRead and LoadPostInfoTask, since both read threadId and forumId.
     * A missing "newstitlestr" extra makes the share text begin with the literal string "null".
     */
    public void readIntentExtras() {
        intent = getIntent();
        threadId = intent.getStringExtra("tid");
        forumId = intent.getStringExtra("fid");
        newsTitle = intent.getStringExtra("newstitlestr");
        shareText = newsTitle + " (" + "来自#" + getString(R.string.app_name) + "# For Android)\n "
                + AppUtils.getArticleUrl(threadId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before initPage so the base class sees the value during its own setup.
        this.registerEnabled = false;
        super.initPage(savedInstanceState, getClass().getName());
        setContentView(R.layout.news_detail_image);

        readIntentExtras();

        // Only a recreated activity has a saved position; a fresh launch keeps the field's initial
        // 0.
        if (savedInstanceState != null) {
            currentPosition = savedInstanceState.getInt("STATE_POSITION");
        }

        // EXACTLY scales decoded images to the target view size, and RGB_565 uses 2 bytes per
        // pixel instead of 4, which keeps large gallery images smaller in memory.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.news_galback)
                .resetViewBeforeLoading(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();

        pageNumberText = (TextView) findViewById(R.id.newspage);
        pageCountText = (TextView) findViewById(R.id.newscount);
        findViewById(R.id.back).setOnClickListener(
                new NewsImageCloseListener(this));

        saveButton = (ImageView) findViewById(R.id.btn_save);
        shareButton = (ImageView) findViewById(R.id.sharedid);
        topBar = (RelativeLayout) findViewById(R.id.title);
        bottomBar = (RelativeLayout) findViewById(R.id.bottomlayid);

        // creating the ImageViewPager, which pages the users images
        // inside this viewpager, the ImageViewTouch holds where the images are
        // displayed
        titleView = (TextView) findViewById(R.id.newstitle);
        contentView = (TextView) findViewById(R.id.newscontent);
        contentView.setMovementMethod(new ScrollingMovementMethod());

        pager = (ImageViewPager) findViewById(R.id.pager);

        // The result reaches onPostExecute on the UI thread, which cannot run until onCreate
        // returns, so uiHandler is already assigned when handlePostResult uses it.
        postInfoTask = new LoadPostInfoTask();
        postInfoTask.execute("initPostInfo");

        uiHandler = new NewsImageDetailHandler(this);

        saveButton.setOnClickListener(new NewsImageSaveListener(this));

        shareButton.setOnClickListener(new NewsImageShareListener(this));

        recordThreadRead();
    }

    /**
     * Example: with the pager on page 3, position 2 is saved; on the placeholder page 0, Math.max
     * keeps the saved value at 0 instead of -1.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pager page 0 is a placeholder, so image i sits on page i + 1.
        outState.putInt("STATE_POSITION", Math.max(0, pager.getCurrentItem() - 1));
    }

    /**
     * Pulls the src and alt values out of single-quoted img tags in an HTML string. Null or empty
     * input adds nothing, not even the placeholder.
     */
    public void parseImageTags(String description1) {
        if (description1 == null || description1.equals("")) {
            return;
        }
        // The placeholder takes pager page 0, which produces the one-page offset used in
        // onSaveInstanceState and instantiateItem.
        imageUrls.add("");
        // Element 0 is the text before the first tag and is skipped. Example: "x<img src='a.jpg'
        // alt='A'>" splits into "x" and "a.jpg' alt='A'>"; the quote is at index 5, giving src
        // "a.jpg" and alt "A".
        String[] arrString = description1.split("<img src='");
        int length = arrString.length;
        for (int i = 1; i < length; i++) {
            int index = arrString[i].indexOf("'", 0);
            // index 0 would mean an empty src, so a tag written src='' adds nothing.
            if (index > 0) {
                String src = arrString[i].substring(0, index);
                imageUrls.add(src);
                // An image without an alt adds nothing to imageAltTexts, so the two lists grow
                // independently of each other.
                int altStart = arrString[i].indexOf("alt='");
                if (altStart > 0) {
                    altStart = altStart + "alt='".length();
                    int altEnd = arrString[i].indexOf("'", altStart);
                    String altText = arrString[i].substring(altStart, altEnd);
                    imageAltTexts.add(altText);
                }
            }
        }
    }

    /**
     * Stores read thread ids as keys tid_0 … tid_{count-1} plus a "count" key. Example: with count
     * 2 and a new id, the id is written to tid_2 and count becomes 3. An id already present is not
     * stored twice.
     */
    public void recordThreadRead() {
        threadPrefs = getSharedPreferences("threadInfo", Context.MODE_PRIVATE);
        int count = threadPrefs.getInt("count", 0);
        boolean contains = false;
        for (int i = 0; i < count; i++) {
            String topicid = threadPrefs.getString("tid_" + i, "");
            if (topicid.equals(threadId)) {
                contains = true;
                break;
            }
        }
        if (!contains) {
            SharedPreferences.Editor editor = threadPrefs.edit();
            editor.putInt("count", count + 1);
            editor.putString("tid_" + count, threadId);
            // commit writes synchronously, so the list screen sees the new entry as soon as it
            // reads the preferences again.
            editor.commit();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        paused = false;
    }

    @Override
    public void onStop() {
        super.onStop();

        paused = true;
    }

    /**
     * Recycles every loaded gallery bitmap after the base teardown; null and already-recycled
     * slots are skipped.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ShareSDK.stopSDK(this);
        if (bitmaps != null)
            for (Bitmap bitmap : bitmaps) {
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
    }

    /**
     * Fetches page 1 of the post into postInfo in the background and turns the outcome into one of
     * three result strings.
     */
    public class LoadPostInfoTask extends
            AsyncTask<String, Object, Object> {

        @Override
        protected String doInBackground(String... params) {
            return loadPostInfo(params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handlePostResult((String) result);
        }

        protected String loadPostInfo(String... params) {

            String resultString = "";
            // Any other command returns "", and handlePostResult then sends no message at all.
            if (params[0].equals("initPostInfo")) {
                postInfo = RemoteDataParser.parsePostDetail(forumId,
                        threadId, 1 + "", null);
                if (postInfo == null) {
                    resultString = "mi_error_init";
                } else {
                    // A status of "1" counts as success; any other status is reported as a
                    // post-data error.
                    resultString = (postInfo != null) ? (postInfo.getStatus()
                            .equals("1") ? "state_forumPostData"
                            : "state_forumPostData_error")
                            : resultString;
                }

            }

            return resultString;
        }

        /**
         * Maps each result string to a message code for uiHandler: success sends 14, a bad status
         * sends -14, and a null post sends 0.
         */
        protected void handlePostResult(String resultString) {
            super.onPostExecute(resultString);
            Message message;
            if (resultString.equals("state_forumPostData")) {
                message = Message.obtain();
                message.what = 14;
                uiHandler.sendMessage(message);
            } else if (resultString
                    .equals("state_forumPostData_error")) {
                message = Message.obtain();
                message.what = -14;
                uiHandler.sendMessage(message);
            } else if (resultString.equals("mi_error_init")) {
                message = Message.obtain();
                message.what = 0;
                uiHandler.sendMessage(message);
            }
        }
    }

    /**
     * scaleDetector stays null below API level 7, so pinch zoom is absent there while tap and
     * scroll gestures still work.
     */
    void setupTouchListeners(View view) {
        // pinch zoom detection is only set up from API level 7 on
        if (Build.VERSION.SDK_INT >= 7)
            scaleDetector = new MultiTouchDetector(this, new ScaleListener());
        gestureDetector = new CustomGestureDetector(this, new GestureListener());
        view.setOnTouchListener(new NewsImageTouchListener(this));
    }

    private class GestureListener extends
            CustomGestureDetector.SimpleGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                float distanceX, float distanceY) {
            // A pinch in progress owns the gesture, and returning true stops the scroll from also
            // panning the image.
            if (scaling)
                return true;
            if (paused)
                return false;

            ImageViewTouch view = getCurrentTouchView();
            if (view != null) {
                // The scroll distances are negated before panning, and center then recentres the
                // view on both axes after the move.
                view.panBy(-distanceX, -distanceY);
                view.center(true, true);
            }
            return true;
        }

        @Override
        public boolean onUp(MotionEvent e) {
            return super.onUp(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Only topBar's state is checked, and both bars are always set together, so they stay
            // in step.
            if (topBar.getVisibility() == View.INVISIBLE) {
                topBar.setVisibility(View.VISIBLE);
                bottomBar.setVisibility(View.VISIBLE);
            } else {
                topBar.setVisibility(View.INVISIBLE);
                bottomBar.setVisibility(View.INVISIBLE);
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (paused)
                return false;
            ImageViewTouch view = getCurrentTouchView();
            if (view != null) {
                // A baseScale below 1 means the image was shrunk to fit, and double-tap then
                // toggles between 1x and 3x at the tap point. Otherwise the midpoint of minZoom
                // and maxZoom decides: with min 1 and max 4 the midpoint is 2.5, so at scale 3 the
                // view returns to 1, and at 1.2 it zooms to 4 at the tap point.
                if (view.baseScale < 1) {
                    if (view.getScale() > 2.0f) {
                        view.zoomTo(1f);
                    } else {
                        view.zoomToPoint(3.0f, e.getX(), e.getY());
                    }
                } else {
                    if (view.getScale() > (view.minZoom + view.maxZoom) / 2.0f) {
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
     * Applies pinch zoom live during the gesture and clamps the final scale to the view's zoom
     * limits when the gesture ends.
     */
    class ScaleListener extends MultiTouchDetector.SimpleScaleListener {
        final NewsImageDetailActivity activity = NewsImageDetailActivity.this;

        /**
         * Last scale and focus point computed by onScale; onScaleEnd uses them after the fingers
         * lift.
         */
        float scaleFactor;
        float focusX;
        float focusY;

        private ScaleListener() {
        }

        @Override
        public void onScaleEnd(MultiTouchDetector detector) {
            ImageViewTouch view = getCurrentTouchView();

            if (view != null) {
                // Example: with maxZoom 4, a pinch ending at 6 is animated back and then fixed at
                // exactly 4; a factor below minZoom is raised to minZoom the same way.
                if (scaleFactor > view.maxZoom) {
                    view.animateZoom(scaleFactor / view.maxZoom, 1f, focusX, focusY);
                    scaleFactor = view.maxZoom;
                    view.applyZoomValue(scaleFactor, focusX, focusY);
                } else if (scaleFactor < view.minZoom) {
                    view.animateZoom(scaleFactor, view.minZoom, focusX, focusY);
                    scaleFactor = view.minZoom;
                    view.applyZoomValue(scaleFactor, focusX, focusY);
                } else {
                    view.zoomWithoutCenter(scaleFactor, focusX, focusY);
                }
                view.center(true, true);
                // scaling is set in onScaleBegin and is not cleared in this class. The 300 ms
                // delayed NewsImageResumeTask is the only follow-up scheduled after the pinch.
                view.postDelayed(new NewsImageResumeTask(this), 300);
            }
        }

        @Override
        public boolean onScaleBegin(MultiTouchDetector detector) {
            scaling = true;
            return true;
        }

        @Override
        public boolean onScale(MultiTouchDetector detector, float x, float y) {
            ImageViewTouch view = getCurrentTouchView();
            if (view != null) {
                // The detector's factor is relative to the current scale: a view at 2x with a
                // factor of 1.5 gives 3x.
                scaleFactor = view.getScale() * detector.getScaleFactor();
                focusX = x;
                focusY = y;
                if (detector.isInProgress())
                    view.zoomWithoutCenter(scaleFactor, focusX, focusY);
            }
            return true;
        }
    }

    /**
     * Returns null when the current page has no view in touchViews, such as before the page is
     * created or after it is destroyed; every caller checks for null.
     */
    final ImageViewTouch getCurrentTouchView() {
        return (ImageViewTouch) imageAdapter.touchViews.get(pager
                .getCurrentItem());
    }

    ImageViewPager.OnPageChangeListener pageChangeListener = new NewsImagePageChangeListener(
            this);

    class ImagePagerAdapter extends PagerAdapterBase {
        final NewsImageDetailActivity activity = NewsImageDetailActivity.this;

        /**
         * Keyed by pager position; entries are added in instantiateItem and removed in
         * destroyItem, so it holds only pages that are alive.
         */
        public Map<Integer, ImageViewTouch> touchViews = new HashMap<Integer, ImageViewTouch>();

        @Override
        public int getCount() {
            // Includes the empty placeholder at index 0, so the pager has one more page than there
            // are images.
            return imageUrls.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {

            ImageViewTouch image = new ImageViewTouch(
                    NewsImageDetailActivity.this);

            image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            image.setBackgroundColor(Color.BLACK);
            image.setFocusableInTouchMode(true);

            final ProgressBar progressBar = new ProgressBar(
                    NewsImageDetailActivity.this);
            FrameLayout.LayoutParams progressParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            progressParams.gravity = Gravity.CENTER;

            // A spinner is added to the content view only for the restored page (image
            // currentPosition sits on page currentPosition + 1) and only while its bitmap is
            // missing.
            if (bitmaps[position] == null
                    && currentPosition + 1 == position) {
                addContentView(progressBar, progressParams);
            }
            try {
                // The empty placeholder URL falls back to the news_galback drawable through
                // showImageForEmptyUri.
                imageLoader.displayImage((String) imageUrls.get(position),
                        image, displayOptions,
                        new NewsImageLoadListener(this, progressBar, position, image));
            } catch (Exception exception) {

            }
            ((ImageViewPager) container).addView(image);
            touchViews.put(position, image);

            return image;
        }

        /**
         * Recycles and clears the page's bitmap before removing the view, and drops the map entry
         * so getCurrentTouchView cannot return a destroyed view.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ImageViewTouch image = (ImageViewTouch) object;
            image.bitmapHolder.recycle();
            image.clear();
            ((ImageViewPager) container).removeView(image);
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
            // Pages are the ImageViewTouch instances themselves, so identity comparison is enough.
            return view == (ImageViewTouch) object;
        }

        /**
         * No adapter state is saved; the page is restored through STATE_POSITION instead.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader classLoader) {
        }

    }
}
