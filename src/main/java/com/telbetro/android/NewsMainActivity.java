/*
 * Hosts five news fragments in a ViewPager under a strip of five radio tabs, and keeps the two in
 * step in both directions. Checking a radio in onCheckedChanged moves the pager to the matching
 * index. PageChangeListener reacts to a swipe by clicking the matching radio and giving it the
 * w50_70_1 background, while the other four get w50_70_2. Pager index 0 to 4 pairs with radio_1 to
 * radio_5, in the same order the fragments are added in onCreate, and Umeng analytics is told of
 * each resume and pause.
 */
package com.telbetro.android;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zenvivel.frame.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class NewsMainActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener{

    private RadioGroup radioGroup;
    private RadioButton peoplesRadio;
    private RadioButton topRadio;
    private RadioButton happyRadio;
    private RadioButton strangeRadio;
    private RadioButton imagesRadio;

    private HorizontalScrollView tabScrollView;
    private ViewPager newsPager;

	Intent peoplesIntent = null;
	Intent topIntent = null;
	Intent imagesIntent = null;
	Intent happyIntent = null;

	/**
	 * Filled in onCreate in pager order: peoples, top, images, happy, strange.
	 */
	List fragments = new ArrayList();
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_main_tabs);
        MyApplication.getInstance().addActivity(this);     	   
                
        // initViews must run before the pager is configured below, because it is what assigns
        // newsPager and the five radio fields.
        initViews();

		fragments.add(new NewsPeoplesActivity());
		fragments.add(new NewsTopActivity());
		fragments.add(new NewsImagesActivity());
		fragments.add(new NewsHappyActivity());
		fragments.add(new NewsStrangeActivity());		

		android.support.v4.app.FragmentManager fragmentManager=getSupportFragmentManager();

		final NewsMainPagerAdapter pagerAdapter = new NewsMainPagerAdapter(this, fragmentManager);
		
		newsPager.setAdapter(pagerAdapter);		
		newsPager.setCurrentItem(0);

		findViewById(R.id.btnback).setOnClickListener(new NewsMainCloseListener(this));

		// The listener is registered after setCurrentItem(0), so the initial selection does not
		// reach PageChangeListener. With five pages, an offscreen limit of 5 keeps every page
		// alive once created instead of rebuilding it when the user swipes away.
		newsPager.setOnPageChangeListener(new PageChangeListener());
		newsPager.setOffscreenPageLimit(5);
    }
    
    private void initViews(){
        radioGroup = (RadioGroup)findViewById(R.id.main_radio);
        radioGroup.setOnCheckedChangeListener(this);

        peoplesRadio = (RadioButton)findViewById(R.id.radio_1);
        topRadio = (RadioButton)findViewById(R.id.radio_2);
        imagesRadio = (RadioButton)findViewById(R.id.radio_3);
        happyRadio = (RadioButton)findViewById(R.id.radio_4);
        strangeRadio = (RadioButton)findViewById(R.id.radio_5);

        tabScrollView = (HorizontalScrollView)findViewById(R.id.horizontalScrollView);
        newsPager = (ViewPager)findViewById(R.id.newspager);
        
        radioGroup.setOnCheckedChangeListener(this);
        
    }

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Maps each radio id to its pager index. radio_1 and radio_5 also scroll the tab strip,
		// back to x = 0 for the first tab and to x = 100 pixels for the last, so the chosen end
		// tab is brought into view. Any other id changes nothing.
		switch (checkedId) {
		case R.id.radio_1:
			newsPager.setCurrentItem(0);
	        tabScrollView.smoothScrollTo(0, 0);
			break;
		case R.id.radio_2:
			newsPager.setCurrentItem(1);
			break;

		case R.id.radio_3:
			newsPager.setCurrentItem(2);
			break;
		case R.id.radio_4:
			newsPager.setCurrentItem(3);
			break;

		case R.id.radio_5:
			newsPager.setCurrentItem(4);
	        tabScrollView.smoothScrollTo(100, 0);
			break;

		default:
			break;
		}
	}
    
	@Override
	public void onResume() {
		super.onResume();   
		com.umeng.analytics.MobclickAgent.onResume(this); 
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);  
	}
	
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
        
    /**
     * Drives the tabs from the pager. performClick checks the radio, which calls onCheckedChanged,
     * and that sets the pager to the index it already shows, so a swipe and a tab tap end in the
     * same state.
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) 
		{
			 // Each branch sets all five backgrounds, so exactly one tab carries w50_70_1 after a
			 // selection; swiping to index 2, for example, checks imagesRadio and resets the other
			 // four. Indexes outside 0 to 4 change nothing.
			 if(arg0 ==0)
			{
				peoplesRadio.performClick();
				
				peoplesRadio.setBackgroundResource(R.drawable.w50_70_1);
				topRadio.setBackgroundResource(R.drawable.w50_70_2);
				imagesRadio.setBackgroundResource(R.drawable.w50_70_2);
				happyRadio.setBackgroundResource(R.drawable.w50_70_2);
				strangeRadio.setBackgroundResource(R.drawable.w50_70_2);
				
					
			} else if(arg0 ==1)
			{
				topRadio.performClick();
				topRadio.setBackgroundResource(R.drawable.w50_70_1);
				peoplesRadio.setBackgroundResource(R.drawable.w50_70_2);
				imagesRadio.setBackgroundResource(R.drawable.w50_70_2);
				happyRadio.setBackgroundResource(R.drawable.w50_70_2);
				strangeRadio.setBackgroundResource(R.drawable.w50_70_2);
							
			} else if(arg0 ==2)
			{
				imagesRadio.performClick();
				imagesRadio.setBackgroundResource(R.drawable.w50_70_1);
				peoplesRadio.setBackgroundResource(R.drawable.w50_70_2);
				topRadio.setBackgroundResource(R.drawable.w50_70_2);
				happyRadio.setBackgroundResource(R.drawable.w50_70_2);
				strangeRadio.setBackgroundResource(R.drawable.w50_70_2);
				
			}
			 else if(arg0 ==3)
			{
				happyRadio.performClick();
				happyRadio.setBackgroundResource(R.drawable.w50_70_1);
				peoplesRadio.setBackgroundResource(R.drawable.w50_70_2);
				topRadio.setBackgroundResource(R.drawable.w50_70_2);
				imagesRadio.setBackgroundResource(R.drawable.w50_70_2);
				strangeRadio.setBackgroundResource(R.drawable.w50_70_2);				
			}else if(arg0 ==4)
			{
				strangeRadio.performClick();
				strangeRadio.setBackgroundResource(R.drawable.w50_70_1);
				peoplesRadio.setBackgroundResource(R.drawable.w50_70_2);
				topRadio.setBackgroundResource(R.drawable.w50_70_2);
				imagesRadio.setBackgroundResource(R.drawable.w50_70_2);
				happyRadio.setBackgroundResource(R.drawable.w50_70_2);
				
			}
		}
    	
    }
}
