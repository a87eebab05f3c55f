package com.zenvivel.image.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Loads an image file at a size that fits a given box.
 */
public class BitmapScaler {

	/**
	 * Decodes the file at a power-of-two reduction, then scales it to fit within maxWidth x
	 * maxHeight keeping its proportions; smaller images are not enlarged. Null if the file cannot
	 * be decoded.
	 */
	public static Bitmap scale(String path, int maxWidth, int maxHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		while (options.outWidth / (sample * 2) >= maxWidth && options.outHeight / (sample * 2) >= maxHeight)
			sample *= 2;
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null)
			return null;
		float ratio = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
		if (ratio >= 1f)
			return bitmap;
		Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * ratio)),
				Math.max(1, (int) (bitmap.getHeight() * ratio)), true);
		if (scaled != bitmap)
			bitmap.recycle();
		return scaled;
	}
}
