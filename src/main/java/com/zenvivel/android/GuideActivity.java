/*
 * Shows a three-page swipeable guide inside a popup window that covers the whole screen. onCreate
 * builds the popup and its pager first, then fills the pager with the three guide layouts, and
 * finally starts a background task. The popup is shown only when GuideHandler receives message 9
 * on the UI thread. Tapping the image on the last page is wired to a dismiss listener.
 */
package com.zenvivel.android;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.zenvivel.common.BaseActivity;
import com.zenvivel.frame.MyApplication;
import com.telbetro.android.R;

import java.util.ArrayList;

public class GuideActivity extends BaseActivity {
	private ViewPager guidePager;// 对应的viewPager
	private ArrayList<View> guideViews;// view数组
	GuideHandler guideHandler;
	private View popupView;
	PopupWindow popupWindow;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features have to be requested before setContentView, so this call must stay ahead
		// of it.
		getWindow().requestFeature(2);
		setContentView(R.layout.guide_main);
		MyApplication.getInstance().addActivity(this);
		// Created on the UI thread during onCreate, so its handleMessage runs there too; this lets
		// background work post messages that touch views.
		guideHandler=new GuideHandler();
		// Must run before initGuideViews, because it assigns guidePager from the popup layout, and
		// initGuideViews then gives that pager its adapter.
		initPopupWindow();
		initGuideViews();
		// Runs GuideDelayedShowTask off the UI thread; the popup and the pager pages are already
		// built by this point.
		new Thread(new GuideDelayedShowTask(this)).start();
	}
	
	private void initPopupWindow() {
		popupView = getLayoutInflater().inflate(R.layout.popupwindow, null);
		guidePager = (ViewPager) popupView.findViewById(R.id.pager);
		// FILL_PARENT in both directions makes the popup cover the screen, and the final true
		// makes it focusable so it takes key and touch input.
		popupWindow=new PopupWindow(popupView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, true);
	}

	/*初始化引导图片列表*/
	private void initGuideViews() {
		LayoutInflater inflater = getLayoutInflater();
		View view1 = inflater.inflate(R.layout.guide_layout_1, null);
		View view2 = inflater.inflate(R.layout.guide_layout_2, null);
		View view3 = inflater.inflate(R.layout.guide_layout_3, null);
		ImageView img3=(ImageView)view3.findViewById(R.id.img3);
		// Only the third page's image gets a click listener, so taps on the first two pages do
		// nothing.
		img3.setOnClickListener(new GuideDismissListener(this));
		guideViews = new ArrayList<View>();
		guideViews.add(view1);
		guideViews.add(view2);
		guideViews.add(view3);
		guidePager.setAdapter(new GuidePagerAdapter());
	}

	//自定义的pageradapter
	private class GuidePagerAdapter extends  android.support.v4.view.PagerAdapter{

		/**
		 * Removes the same view that instantiateItem added, looked up again by position in
		 * guideViews.
		 */
		@Override
		public void destroyItem(View container, int position, Object object)
		{
			((ViewPager)container).removeView(guideViews.get(position));
		}

		@Override
		  public void finishUpdate(View arg0) {
		    }
		 
		    @Override
		    public int getCount() {
		        return guideViews.size();
		    }
		 
		    @Override
		    public Object instantiateItem(View arg0, int arg1) {
		        ((ViewPager) arg0).addView(guideViews.get(arg1));
		        // The page view itself serves as the key object, which is why isViewFromObject can
		        // compare by identity.
		        return guideViews.get(arg1);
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
	 class GuideHandler extends Handler{
		    private GuideHandler() {
		    }

		    @Override
	        public void handleMessage(Message msg) {
	            super.handleMessage(msg);
	            switch (msg.what) {
	                // Code 9 is the only message handled, and any other what value is ignored.
	                // showAtLocation needs the anchor view to be attached to a window, so the
	                // popup is shown from here rather than inside onCreate.
	                case 9:
	                	popupWindow.setAnimationStyle(R.style.anim);
	                	popupWindow.showAtLocation((View) findViewById(R.id.wxxy_logo), Gravity.CENTER, 0, 0);
	                    break;
	            }
		 }
	 }
}
