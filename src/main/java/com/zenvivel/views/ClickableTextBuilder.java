package com.zenvivel.views;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

/**
 * Builds a text from pieces, each with its own size (px) and colour; a piece given a click
 * listener reacts to taps on it.
 */
public class ClickableTextBuilder {

	private final SpannableStringBuilder text = new SpannableStringBuilder();

	public ClickableTextBuilder append(String piece, int textSizePx, int color, final View.OnClickListener click) {
		int start = text.length();
		append(piece, textSizePx, color);
		text.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				click.onClick(widget);
			}

			@Override
			public void updateDrawState(TextPaint paint) {
				// Keeps the piece's own colour, without the link underline.
			}
		}, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return this;
	}

	public ClickableTextBuilder append(String piece, int textSizePx, int color) {
		int start = text.length();
		text.append(piece);
		text.setSpan(new AbsoluteSizeSpan(textSizePx), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		text.setSpan(new ForegroundColorSpan(color), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return this;
	}

	public void applyTo(TextView view) {
		view.setText(text);
		view.setMovementMethod(LinkMovementMethod.getInstance());
	}
}
