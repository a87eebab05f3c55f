/*
 * Lets subclasses clip an ImageView's drawable to a shape. onDraw draws the drawable, stretched
 * over the whole view, into an offscreen layer. It then draws the subclass's mask on top with
 * PorterDuff DST_IN, which keeps drawable pixels only where the mask is opaque, and restores the
 * layer onto the view. The mask comes from createMask() and is cached, and the paint is created on
 * the first draw.
 */
package com.telbetro.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public abstract class MaskedImage extends ImageView {
    private static final Xfermode maskXfermode = new PorterDuffXfermode(
            PorterDuff.Mode.DST_IN);

    /**
     * Built on the first draw and reused until it is recycled; a change of view size does not
     * rebuild it.
     */
    private Bitmap mMaskBitmap;
    private Paint mPaint;

    public MaskedImage(final Context context) {
        super(context);
    }

    public MaskedImage(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public MaskedImage(final Context context, final AttributeSet attrs,
            final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        final Drawable drawable = getDrawable();

        // Without a drawable nothing is drawn, and no mask is created.
        if (drawable == null) {
            return;
        }

        // Drawing inside a separate layer means DST_IN clips only the drawable, not what is
        // already on the canvas.
        try {
            if (mPaint == null) {
                mPaint = new Paint();
                // Filtering is off, so the mask pixels are copied exactly at offset 0,0.
                mPaint.setFilterBitmap(false);
                mPaint.setXfermode(maskXfermode);
            }

            // Save the layer
            final int id = canvas.saveLayer(0, 0, getWidth(), getHeight(),
                    null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
                            | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                            | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                            | Canvas.CLIP_TO_LAYER_SAVE_FLAG);

            // Draw the drawable over the whole view
            drawable.setBounds(0, 0, getWidth(), getHeight());
            // The bounds set just above stretch the drawable to the full view, and super.onDraw is
            // never called, so the ImageView scale type has no effect.
            drawable.draw(canvas);

            // Create the mask if it is missing or recycled
            if (mMaskBitmap == null || mMaskBitmap.isRecycled()) {
                mMaskBitmap = createMask();
            }

            // Draw the mask
            canvas.drawBitmap(mMaskBitmap, 0, 0, mPaint);

            // Restore the canvas
            canvas.restoreToCount(id);
        } catch (final Exception e) {
            new StringBuilder().append(
                    "Attempting to draw with recycled bitmap. View ID = ");
        }

    }

    /**
     * Opaque mask pixels keep the drawable and transparent ones clear it, while areas outside the
     * bitmap stay as drawn. It is called from onDraw.
     */
    public abstract Bitmap createMask();

}
