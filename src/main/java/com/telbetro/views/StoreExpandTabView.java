/*
 * Builds a horizontal row of toggle tabs, one per content view, and shows the selected tab's
 * content in a single PopupWindow dropped below the row at 70% of the screen height.
 * TabToggleClickListener and StoreTabClickListener receive this view. togglePopup reads
 * toggleButton and selectedIndex but never sets them, so both must hold the current tab before it
 * is called. Panel views that implement VisibilityCallback get onShow before the popup appears and
 * onHide after it is dismissed.
 */
package com.telbetro.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.telbetro.android.R;
import com.ralrano.android.views.VisibilityCallback;

import java.util.ArrayList;

public class StoreExpandTabView extends LinearLayout implements
		PopupWindow.OnDismissListener {

	/**
	 * Raw lists: contentViews holds the RelativeLayout wrappers and tabButtons holds the
	 * ToggleButtons at the same index.
	 */
	private ArrayList titles = new ArrayList();
	private Context context;
	PopupWindow popupWindow;
	private int screenWidth;
	private int screenHeight;
	OnButtonClickListener listener;
	private ArrayList contentViews = new ArrayList();
	private ArrayList tabButtons = new ArrayList();
	ToggleButton toggleButton;
	int selectedIndex;
	/**
	 * Horizontal offset passed to showAsDropDown.
	 */
	private final int anchor = 0;

	public StoreExpandTabView(Context context) {
		super(context);
		initScreen(context);
	}

	public StoreExpandTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initScreen(context);
	}

	public void setTabText(String text, int position) {
		// Positions at or past the tab count are ignored.
		if (position < tabButtons.size()) {
			((ToggleButton) tabButtons.get(position)).setText(text);
		}
	}

	public void setTitle(String titleText) {
	}

	public String getTabText(int position) {

		// Returns an empty string when the position is out of range or the button has no text.
		return position < tabButtons.size() && ((ToggleButton) tabButtons.get(position)).getText()!=null
				? ((ToggleButton) tabButtons.get(position)).getText().toString()
				: "";
	}

	/**
	 * titleList must have at least as many entries as viewList, since title i labels tab i;
	 * nothing is built when context is null.
	 */
	public void setData(ArrayList titleList, ArrayList viewList) {
		if (context != null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			this.titles = titleList;

			for (int i = 0; i < viewList.size(); i++) {
				// Each content view is wrapped in a RelativeLayout at full width and 70% of the
				// screen height, and the wrapper is what the popup shows.
				RelativeLayout r = new RelativeLayout(this.context);
				int h = (int) (screenHeight * 0.7);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.FILL_PARENT, h);
				View view = (View) viewList.get(i);
				view.setBackgroundColor(getResources().getColor(R.color.white));
				r.addView(view, params);
				contentViews.add(r);
				r.setTag(0);

				ToggleButton tButton = (ToggleButton) inflater.inflate(
						R.layout.store_toggle_text, this, false);
				addView(tButton);
				tabButtons.add(tButton);

				// The tag carries the tab index for the click listener.
				tButton.setTag(i);
				tButton.setText((CharSequence) this.titles.get(i));

				r.setOnClickListener(new StoreTabClickListener(this));
				r.setBackgroundColor(context.getResources().getColor(
						R.color.popup_main_background));
				tButton.setOnClickListener(new TabToggleClickListener(this));
			}
		}
	}


	final void togglePopup() {
		if (popupWindow == null) {
			// Created on first use with the selected panel, then reused for all tabs, with
			// showPopup swapping its content.
			popupWindow = new PopupWindow((View) contentViews.get(selectedIndex), screenWidth, (int)(screenHeight  * 0.7));
			popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
			popupWindow.setFocusable(false);
			popupWindow.setOutsideTouchable(true);
		}
		// If the popup is already showing while the button is checked, it is dismissed with this
		// view as the dismiss listener, so onDismiss reopens it with the current selectedIndex.
		// onDismiss then removes itself so other dismissals do not reopen the popup.
		if (toggleButton.isChecked()) {
			if (!popupWindow.isShowing()) {
				showPopup(selectedIndex);
			} else {
				popupWindow.setOnDismissListener(this);
				popupWindow.dismiss();
				hideContent();
			}
		} else {
			// An unchecked button closes the popup if it is open.
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
				hideContent();
			}
		}
	}

	/**
	 * Calls onShow on the selected panel's inner view before showing it; hideContent makes the
	 * matching onHide call after a dismiss. The content view is replaced only when it differs.
	 */
	private void showPopup(int index) {
		View tView = ((RelativeLayout)contentViews.get(selectedIndex)).getChildAt(0);
		if(tView instanceof VisibilityCallback){
			((VisibilityCallback)tView).onShow();
		}
		if (popupWindow.getContentView() != contentViews.get(index))
			popupWindow.setContentView((View) contentViews.get(index));
		popupWindow.showAsDropDown(this, anchor, 0);
	}

	public boolean dismissPopup() {
		// Returns true only when a showing popup was closed; in that case the checked button is
		// also cleared and given the down icon.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			hideContent();
			if (toggleButton != null) {
				toggleButton.setChecked(false);
				Drawable drawable = getResources().getDrawable(
						R.drawable.down_icon);
				// setCompoundDrawables draws with the drawable's own bounds, so they are set to
				// its minimum size first.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				toggleButton.setCompoundDrawables(null, null, drawable, null);
			}
			return true;
		}
		return false;
	}
	
	private void hideContent() {
		View tView = ((RelativeLayout)contentViews.get(selectedIndex)).getChildAt(0);
		if(tView instanceof VisibilityCallback){
			((VisibilityCallback)tView).onHide();
		}
	}

	private void initScreen(Context context) {
		this.context = context;
		// The context must be an Activity; any other context makes this cast throw
		// ClassCastException.
		screenWidth = ((Activity) this.context).getWindowManager()
				.getDefaultDisplay().getWidth();
		screenHeight = ((Activity) this.context).getWindowManager()
				.getDefaultDisplay().getHeight();
		this.setOrientation(LinearLayout.HORIZONTAL);
	}

	public interface OnButtonClickListener {
		public void onButtonClick(int position);
	}

	@Override
	public void onDismiss() {
		showPopup(selectedIndex);
		popupWindow.setOnDismissListener(null);
	}

	public void setOnButtonClickListener(OnButtonClickListener l) {
		listener = l;
	}
}
