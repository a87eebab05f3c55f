/*
 * Runs a first-run guide. onCreate inflates a layout holding a ViewPager, wraps it in a
 * full-screen focusable PopupWindow, and fills the pager with five guide pages. The last page's
 * image carries GuideStartClickListener. A background thread runs GuideDelayRunnable, and
 * GuideHandler shows the popup, centred with the anim style, when it receives message 9. Showing
 * is left to that message rather than onCreate, because a PopupWindow needs its anchor's window
 * token, which is not yet attached during onCreate.
 */
package com.telbetro.android;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.zenvivel.common.BaseActivity;
import com.zenvivel.frame.MyApplication;

import java.util.ArrayList;

public class GuideActivity extends BaseActivity {

	private ViewPager viewPager; //viewpager对象
	private ArrayList pageViews; //装载layout对象的ArrayList
	     
	GuideHandler handler;
	private static int lastPage = 0;
	private boolean finished = false;
	PopupWindow popupWindow;
	private View popupView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestFeature must come before setContentView, or Android throws.
		getWindow().requestFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.guide_main);
		MyApplication.getInstance().addActivity(this);
		// The handler is created on the main thread, so handleMessage runs there and may touch the
		// popup.
		handler = new GuideHandler();
		initPopupWindow();
		initPages();

		new Thread(new GuideDelayRunnable(this))
				.start();
	}

	private void initPopupWindow() {
		popupView = getLayoutInflater().inflate(R.layout.popupwindow, null);
		viewPager = (ViewPager) popupView.findViewById(R.id.pager);
		// focusable = true lets the popup take key events such as back while it covers the screen.
		popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
	}

	/**
	  * 初始化引导页
	  */
	private void initPages() {
		// The pages are inflated without a parent so the pager can adopt them as children.
		View one = getLayoutInflater().inflate(R.layout.guide_layout_1, null);
		View two = getLayoutInflater().inflate(R.layout.guide_layout_2, null);
		View three = getLayoutInflater().inflate(R.layout.guide_layout_3, null);
		View four = getLayoutInflater().inflate(R.layout.guide_layout_4, null);
		View five = getLayoutInflater().inflate(R.layout.guide_layout_5, null);
		ImageView imgFive = (ImageView) five.findViewById(R.id.img5);
		imgFive.setOnClickListener(new GuideStartClickListener(this));
		pageViews = new ArrayList();
		pageViews.add(one);
		pageViews.add(two);
		pageViews.add(three);
		pageViews.add(four);
		pageViews.add(five);
		// The adapter reads pageViews directly, so the list must be filled before this call.
		viewPager.setAdapter(new GuidePagerAdapter());
	}


	class GuideHandler extends Handler {

		private GuideHandler() {
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Only what == 9 shows the popup; every other message is ignored.
			case 9:
				popupWindow.setAnimationStyle(R.style.anim);
				popupWindow.showAtLocation((View) findViewById(R.id.wxxy_logo), Gravity.CENTER, 0, 0);
				break;
			default:
				break;
			}
		}

	}


	private class GuidePagerAdapter extends PagerAdapter {

		/**
		 * The same view objects stay in pageViews, so a destroyed page is re-added unchanged by
		 * instantiateItem.
		 */
		@Override
		public void destroyItem(View v, int position, Object arg2) {
			((ViewPager) v).removeView((View) pageViews.get(position));
		}

		@Override
		public void finishUpdate(View arg0) {

		}

		@Override
		public int getCount() {
			return pageViews.size();
		}

		//这个方法用来实例化页卡
		@Override
		public Object instantiateItem(View v, int position) {
			((ViewPager) v).addView((View) pageViews.get(position));
			// The page key is the view itself, which isViewFromObject matches by identity.
			return pageViews.get(position);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {

		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}
	}

}
