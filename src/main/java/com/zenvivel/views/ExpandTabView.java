package com.zenvivel.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.telbetro.android.R;

import java.util.ArrayList;

/**
 * A row of toggle tabs; checking a tab drops its panel down below the row in a popup, and a tap on
 * the popup around the panel closes it. Panels that are FilterViews are told when they show and
 * hide.
 */
public class ExpandTabView extends LinearLayout {

	public interface OnButtonClickListener {
		void onButtonClick(int position);
	}

	ToggleButton selectedButton;
	int selectedPosition;
	OnButtonClickListener onButtonClickListener;

	private final ArrayList<ToggleButton> buttons = new ArrayList<ToggleButton>();
	private final ArrayList<View> panels = new ArrayList<View>();
	private PopupWindow popupWindow;
	private int shownPosition = -1;

	public ExpandTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	/** Adds one tab per title; tab i drops down panel i. */
	public void setupTabs(ArrayList<String> titles, ArrayList<View> views) {
		int panelHeight = (int) (getResources().getDisplayMetrics().heightPixels * 0.7);
		for (int i = 0; i < views.size(); i++) {
			RelativeLayout panel = new RelativeLayout(getContext());
			panel.addView(views.get(i), new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, panelHeight));
			panel.setBackgroundColor(getResources().getColor(R.color.popup_main_background));
			panel.setOnClickListener(new TabCloseClickListener(this));
			panels.add(panel);

			ToggleButton button = new ToggleButton(getContext());
			button.setTag(Integer.valueOf(buttons.size()));
			button.setOnClickListener(new TabToggleClickListener(this));
			buttons.add(button);
			addView(button, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
			setTitle(titles.get(i), buttons.size() - 1);
		}
	}

	public String getTitle(int position) {
		CharSequence title = position < buttons.size() ? buttons.get(position).getText() : null;
		return title != null ? title.toString() : "";
	}

	public void setTitle(String title, int position) {
		if (position < buttons.size()) {
			ToggleButton button = buttons.get(position);
			button.setTextOn(title);
			button.setTextOff(title);
			button.setText(title);
		}
	}

	/** Closes the open popup and unchecks its tab; false if none was open. */
	public boolean closePopup() {
		if (popupWindow == null || !popupWindow.isShowing())
			return false;
		popupWindow.dismiss();
		hidePanel();
		if (selectedButton != null)
			selectedButton.setChecked(false);
		return true;
	}

	/** Opens the selected tab's panel, or closes the popup when that tab was unchecked. */
	void togglePopup() {
		if (!selectedButton.isChecked()) {
			closePopup();
			return;
		}
		if (popupWindow == null) {
			popupWindow = new PopupWindow(panels.get(selectedPosition),
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			popupWindow.setFocusable(false);
			popupWindow.setOutsideTouchable(false);
			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					if (shownPosition >= 0)
						buttons.get(shownPosition).setChecked(false);
					hidePanel();
				}
			});
		} else if (popupWindow.isShowing()) {
			hidePanel();
			popupWindow.dismiss();
		}
		popupWindow.setContentView(panels.get(selectedPosition));
		popupWindow.showAsDropDown(this);
		shownPosition = selectedPosition;
		View content = ((ViewGroup) panels.get(shownPosition)).getChildAt(0);
		if (content instanceof FilterView)
			((FilterView) content).show();
	}

	private void hidePanel() {
		if (shownPosition < 0)
			return;
		View content = ((ViewGroup) panels.get(shownPosition)).getChildAt(0);
		if (content instanceof FilterView)
			((FilterView) content).hide();
		shownPosition = -1;
	}
}
