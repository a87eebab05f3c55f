// Stand-in for the obfuscated name of Universal Image Loader's FailReason
// (com.nostra13.universalimageloader.core.assist.FailReason, 1.8.6): wraps the real one.
package com.c.a.b.a;

import com.nostra13.universalimageloader.core.assist.FailReason;

public class a_2 {

	private final FailReason reason;

	a_2(FailReason reason) {
		this.reason = reason;
	}

	/** getType() */
	public FailReason.FailType a() {
		return reason.getType();
	}
}
