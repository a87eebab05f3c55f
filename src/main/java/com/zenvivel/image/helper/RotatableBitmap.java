/*
 * Holds a bitmap with a rotation in degrees and builds a matrix that draws it turned about its
 * centre and placed at the origin.
 */
package com.zenvivel.image.helper;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class RotatableBitmap {
	private int rotation;
	private Bitmap bitmap;

	public RotatableBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		rotation = 0;
	}

	public void setRotation(int rotation) {
		this.rotation = rotation;
	}

	public int getRotation() {
		return rotation;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public android.graphics.Matrix getRotationMatrix() {
		android.graphics.Matrix matrix = new android.graphics.Matrix();
		// Example: a 200x100 bitmap at 90 degrees is shifted by -100,-50, rotated, then shifted by
		// 50,100, so it fills 100x200 from the origin.
		if (rotation != 0) {
			// Translate matrix to origin
			matrix.preTranslate(-bitmap.getWidth() / 2, -bitmap.getHeight() / 2);
			// Rotate
			matrix.postRotate(rotation);
			// Translate matrix back
			matrix.postTranslate(getRotatedWidth() / 2, getRotatedHeight() / 2);
		}

		return matrix;
	}

	/**
	 * Odd multiples of 90 are sideways: 90 and 270 give true, 180 gives false, and -90 gives -1,
	 * which is also true.
	 */
	public boolean isSideways() {
		return (rotation / 90) % 2 != 0;
	}

	public int getRotatedHeight() {
		return isSideways() ? bitmap.getWidth() : bitmap.getHeight();
	}

	public int getRotatedWidth() {
		return isSideways() ? bitmap.getHeight() : bitmap.getWidth();
	}

	/**
	 * After this call, getBitmap returns null.
	 */
	public void recycle() {
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
	}
}
