// Stand-in for the obfuscated name of ZXing's LuminanceSource (com.google.zxing.LuminanceSource,
// com.google.zxing:core 3.3.3): subclasses implement the one-letter methods, which the real ones hand on to.
package com.b.a;

import com.google.zxing.LuminanceSource;

public abstract class g extends LuminanceSource {

	protected g(int width, int height) {
		super(width, height);
	}

	/** getRow */
	public abstract byte[] a(int y, byte[] row);

	/** getMatrix */
	public abstract byte[] a();

	/** getWidth */
	public final int b() {
		return getWidth();
	}

	/** getHeight */
	public final int c() {
		return getHeight();
	}

	@Override
	public final byte[] getRow(int y, byte[] row) {
		return a(y, row);
	}

	@Override
	public final byte[] getMatrix() {
		return a();
	}
}
