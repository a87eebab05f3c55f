package com.ralrano.android.views;

import android.content.Context;
import android.util.AttributeSet;

import com.telbetro.views.StoreExpandTabView;

import java.util.ArrayList;

/**
 * The drop-down filter tabs of the nearby deals: StoreExpandTabView under the names
 * SideDealActivity calls.
 */
public class ExpandTabViews extends StoreExpandTabView {

	public ExpandTabViews(Context context) {
		super(context);
	}

	public ExpandTabViews(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setup(ArrayList titles, ArrayList panels) {
		setData(titles, panels);
	}

	public String getTabTitle(int position) {
		return getTabText(position);
	}

	public void setTabTitle(String title, int position) {
		setTabText(title, position);
	}
}
