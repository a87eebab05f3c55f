// Stand-in for the obfuscated name of Universal Image Loader's RoundedBitmapDisplayer
// (com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer, 1.8.6).
package com.c.a.b.c;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class d extends RoundedBitmapDisplayer {

	public d(int roundPixels) {
		super(roundPixels);
	}
}
