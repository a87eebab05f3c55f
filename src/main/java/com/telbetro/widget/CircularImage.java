/*
 * Crops the image to an oval that fills the view. It gives MaskedImage a mask the size of the
 * view, an ARGB bitmap with an opaque oval on a transparent background.
 */
package com.telbetro.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

public class CircularImage extends MaskedImage {
    public CircularImage(final Context context) {
        super(context);
    }

    public CircularImage(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularImage(final Context context, final AttributeSet attrs,
            final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public Bitmap createMask() {
        final Bitmap mask = Bitmap.createBitmap(getWidth(), getHeight(),
                Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(mask);
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // For DST_IN masking only alpha matters, and 0xff000000 is fully opaque.
        paint.setColor(0xff000000);
        canvas.drawOval(new RectF(0, 0, getWidth(), getHeight()), paint);

        return mask;
    }
}
