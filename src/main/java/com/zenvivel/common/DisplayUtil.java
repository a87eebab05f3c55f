package com.zenvivel.common;

import android.content.res.Resources;

/**
 * Converts between pixels and scaled pixels with the screen's font scale.
 */
public class DisplayUtil {

	public static float px2sp(float px) {
		return px / Resources.getSystem().getDisplayMetrics().scaledDensity;
	}

	public static int sp2px(float sp) {
		return (int) (sp * Resources.getSystem().getDisplayMetrics().scaledDensity + 0.5f);
	}
}
