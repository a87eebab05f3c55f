/*
 * Collapses one of three description texts (merchants, restaurant, atmosphere) just before its
 * first draw. It records the text's full line count on the activity, limits the view to
 * collapsedMaxLines, and shows the expand button only when the text ran past that limit. In that
 * case it also makes the activity handle clicks on the matching info row. A done flag on the
 * activity for each view means this work runs once per view, even though onPreDraw runs before
 * every draw.
 */
package com.telbetro.android;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvivel.common.DialogUtil;

/**
 * 
 * 描述文字折叠:测量行数后限制显示行数,超出时显示展开按钮
 * 
 */
class FilmDetailPreDrawListener implements ViewTreeObserver.OnPreDrawListener{
	
	final FilmDetailActivity activity;
	
	private final TextView descriptionView;
	private final ImageView expandButton;
	
	FilmDetailPreDrawListener(final FilmDetailActivity activity,final TextView view,final ImageView button){
		this.activity=activity;
		this.descriptionView=view;
		this.expandButton=button;
	}

	
	@Override
	public boolean onPreDraw() {
		// A view id other than these three falls through, and nothing changes.
		switch(descriptionView.getId()){
			case R.id.merchants:
				// For merchants the done flag is shareReady, not an expanded* flag, so anything
				// else that reads shareReady sees it become true at this point.
				if(!activity.shareReady){
					activity.maxMerchantsLines = descriptionView.getLineCount();
					descriptionView.setMaxLines(activity.collapsedMaxLines);
					activity.shareReady=true;
					DialogUtil.logMessage("-->","maxLines:"+activity.maxMerchantsLines+",serline:"+activity.collapsedMaxLines);
					// Example: with collapsedMaxLines 3, a 5-line text shows the button, but a
					// 3-line text hides it, because only a count strictly above the limit counts
					// as cut.
					if(activity.maxMerchantsLines > activity.collapsedMaxLines){
						expandButton.setVisibility(View.VISIBLE);
						// The activity becomes the row's click listener, so taps on the row go to
						// the activity's onClick.
						activity.findViewById(R.id.merchants_info).setOnClickListener(activity);
					}else{
						expandButton.setVisibility(View.GONE);
					}
				}
				break;
			case R.id.restaurant:
				if(!activity.expandedRestaurant){
					activity.maxRestaurantLines = descriptionView.getLineCount();
					descriptionView.setMaxLines(activity.collapsedMaxLines);
					activity.expandedRestaurant=true;
					DialogUtil.logMessage("-->","maxLines:"+activity.maxRestaurantLines+",serline:"+activity.collapsedMaxLines);
					if(activity.maxRestaurantLines > activity.collapsedMaxLines){
						expandButton.setVisibility(View.VISIBLE);
						activity.findViewById(R.id.restaurant_info).setOnClickListener(activity);
					}else{
						expandButton.setVisibility(View.GONE);
					}
				}
				break;
			case R.id.atmosphere:
				if(!activity.expandedAtmosphere){
					activity.maxAtmosphereLines = descriptionView.getLineCount();
					descriptionView.setMaxLines(activity.collapsedMaxLines);
					activity.expandedAtmosphere=true;
					DialogUtil.logMessage("-->","maxLines:"+activity.maxAtmosphereLines+",serline:"+activity.collapsedMaxLines);
					if(activity.maxAtmosphereLines > activity.collapsedMaxLines){
						expandButton.setVisibility(View.VISIBLE);
						activity.findViewById(R.id.atmosphere_info).setOnClickListener(activity);
					}else{
						expandButton.setVisibility(View.GONE);
					}
				}
				break;
		}
		// Returning true lets every draw go ahead, the first one included.
		return true;
	}
	
}
