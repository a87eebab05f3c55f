/*
 * Draws a grey hairline outline over its image, inset by the padding on every side and by two more
 * pixels on the left and right.
 */
package com.telbetro.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

public class Shade extends ImageView {

	public Shade(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The outline is drawn after the image so it lies on top.
		super.onDraw(canvas);

		Rect rect = getPaddedClipBounds(canvas);

		Paint paint = new Paint();
		paint.setColor(Color.GRAY);
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawRect(rect, paint);
		paint.setColor(Color.LTGRAY);
	}

	/**
	 * With clip bounds 0,0,200,100 and padding 4 on each side, the rectangle becomes left 6, top
	 * 4, right 194, bottom 96.
	 */
	Rect getPaddedClipBounds(Canvas canvas) {
		Rect rect = canvas.getClipBounds();

		rect.bottom -= getPaddingBottom();

		int lpadding = getPaddingLeft();
		int rpadding = getPaddingRight();
		rect.right -= (rpadding + 2);
		rect.left += (lpadding + 2);

		rect.top += getPaddingTop();

		return rect;
	}
}
