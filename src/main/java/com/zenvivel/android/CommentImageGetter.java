package com.zenvivel.android;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;

import com.zenvivel.common.AppUtils;
import com.telbetro.android.R;

/**
 * Image getter for the short texts of a reply and its quote: a smiley shows its drawable, any
 * other image a placeholder.
 */
class CommentImageGetter implements Html.ImageGetter {

	private final Context context;

	CommentImageGetter(Context context) {
		this.context = context;
	}

	@Override
	public Drawable getDrawable(String source) {
		int rid = AppUtils.getSmileyResId(source);
		Drawable d = context.getResources().getDrawable(rid != 0 ? rid : R.drawable.news_galback);
		d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		return d;
	}
}
