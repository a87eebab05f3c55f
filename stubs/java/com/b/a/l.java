// Stand-in for the obfuscated name of ZXing's Result (com.google.zxing.Result, com.google.zxing:core 3.3.3,
// a final class): wraps the real decode result.
package com.b.a;

import com.google.zxing.Result;

public class l {

	private final Result result;

	public l(Result result) {
		this.result = result;
	}

	/** getText */
	public String a() {
		return result.getText();
	}
}
