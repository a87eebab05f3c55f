package com.telbetro.qrcode.camera;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

/**
 * This class gets called to set up boundaries for cropping.
 */
public final class CroppedLuminanceSource extends LuminanceSource {

	private final byte[] data;
	private final int dataWidth;
	private final int dataHeight;
	private final int left;
	private final int top;

	/**
	 * Constructor
	 * 
	 * @param dataWidth
	 *            ( 原图 )
	 * @param dataHeight
	 *            ( 原图 )
	 * @param left
	 *            ( 起始位置 )
	 * @param top
	 *            ( 起始位置 )
	 * @param width
	 *            ( 剪切之后 )
	 * @param height
	 *            ( 剪切之后 )
	 */
	public CroppedLuminanceSource(byte[] data, int dataWidth, int dataHeight,
			int left, int top, int width, int height) {
		// data is row-major with dataWidth bytes per row. The crop's right and bottom edges must
		// fit inside it.
		super(width, height);

		if (left + width > dataWidth || top + height > dataHeight) {
			throw new IllegalArgumentException(
					"Crop rectangle does not fit within image data.");
		}

		// The array is kept by reference, so later writes to it show through every read.
		this.data = data;
		this.dataWidth = dataWidth;
		this.dataHeight = dataHeight;
		this.left = left;
		this.top = top;
	}

	@Override
	public byte[] getRow(int y, byte[] row) {
		if (y < 0 || y >= getHeight()) {
			throw new IllegalArgumentException(
					"Requested row is outside the image: " + y);
		}
		int width = getWidth();
		if (row == null || row.length < width) {
			row = new byte[width];
		}
		// E.g. dataWidth 640, top 10, left 20 and y 2 give offset 12*640+20 = 7700.
		int offset = (y + top) * dataWidth + left;
		System.arraycopy(data, offset, row, 0, width);
		return row;
	}

	@Override
	public byte[] getMatrix() {
		int width = getWidth();
		int height = getHeight();
		// If the caller asks for the entire underlying image, give them the
		// original data without copying.
		if (width == dataWidth && height == dataHeight) {
			// The returned array is the backing data itself, so changing it changes this source.
			return data;
		}
		int area = width * height;
		byte[] matrix = new byte[area];
		int inputOffset = top * dataWidth + left;
		// If the width matches the full width of the underlying data, perform a
		// single copy.
		if (width == dataWidth) {
			// Full width means left is 0, so the cropped rows are contiguous.
			System.arraycopy(data, inputOffset, matrix, 0, area);
			return matrix;
		}
		// Otherwise copy one cropped row at a time.
		byte[] yuv = data;
		for (int y = 0; y < height; y++) {
			int outputOffset = y * width;
			System.arraycopy(yuv, inputOffset, matrix, outputOffset, width);
			inputOffset += dataWidth;
		}
		return matrix;
	}

	/**
	 * Renders the cropped area as an opaque greyscale bitmap.
	 */
	public Bitmap toBitmap() {
		int width = getWidth();
		int height = getHeight();
		int[] pixels = new int[width * height];
		byte[] yuv = data;
		int inputOffset = top * dataWidth + left;

		for (int y = 0; y < height; y++) {
			int outputOffset = y * width;
			for (int x = 0; x < width; x++) {
				int grey = yuv[inputOffset + x] & 0xff;
				// 65793 is 0x010101, which copies grey into red, green and blue. E.g. 0x80 gives
				// 0xFF808080.
				pixels[outputOffset + x] = 65793*grey|0xFF000000;
			}

			inputOffset += dataWidth;
		}

		Bitmap bitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}

}
