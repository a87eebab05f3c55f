package com.ralrano.android.views;

import android.content.Context;
import android.util.AttributeSet;

import com.telbetro.views.StoreExpandTabView;

import java.util.ArrayList;

/**
 * The drop-down filter tabs of the deal list: StoreExpandTabView under the names MainActivity
 * calls.
 */
public class ExpandTabView extends StoreExpandTabView {

	public ExpandTabView(Context context) {
		super(context);
	}

	public ExpandTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTabs(ArrayList titles, ArrayList panels) {
		setData(titles, panels);
	}

	/** Closes an open drop-down; true if there was one. */
	public boolean onPressBack() {
		return dismissPopup();
	}

	public String getTitle(int position) {
		return getTabText(position);
	}

	public void setTitle(String title, int position) {
		setTabText(title, position);
	}
}
