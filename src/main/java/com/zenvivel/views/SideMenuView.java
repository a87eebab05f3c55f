package com.zenvivel.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telbetro.android.R;

import m.framework.ui.widget.slidingmenu.SlidingMenu;

/**
 * Content of the side menu page: a bar with the back button (id back, hidden until the screen
 * shows it) above the background area (id main_bg), both inside the sliding menu.
 */
public class SideMenuView {

	private final SlidingMenu menu;
	public View root;

	public SideMenuView(SlidingMenu menu) {
		this.menu = menu;
	}

	public View createView() {
		Context context = menu.getContext();
		LinearLayout page = new LinearLayout(context);
		page.setOrientation(LinearLayout.VERTICAL);
		ImageView back = new ImageView(context);
		back.setId(R.id.back);
		back.setImageResource(R.drawable.wxxy_back);
		back.setVisibility(View.GONE);
		page.addView(back, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		LinearLayout background = new LinearLayout(context);
		background.setId(R.id.main_bg);
		page.addView(background, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
		root = page;
		menu.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		return menu;
	}
}
