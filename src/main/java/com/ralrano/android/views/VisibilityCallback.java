/*
 * Show and hide hooks; AreaView, CategoryView, SortView and SortMenuView implement both as no-ops.
 */
package com.ralrano.android.views;

public interface VisibilityCallback {
	public void onShow();
	public void onHide();
	
}
