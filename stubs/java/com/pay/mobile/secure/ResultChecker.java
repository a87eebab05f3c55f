// Stand-in for the Alipay demo's result checker, which checks the signature of a payment result.
// checkSign answers 0 for a result that is no payment result, 2 otherwise: the stand-in payer
// signs nothing, so there is no signature to fail.
package com.pay.mobile.secure;

public class ResultChecker {
	static final int RESULT_INVALID_PARAM = 0;
	static final int RESULT_CHECK_SIGN_SUCCEED = 2;

	private final String result;

	public ResultChecker(String result) {
		this.result = result;
	}

	public int checkSign() {
		if (result == null || !result.contains("resultStatus={")) {
			return RESULT_INVALID_PARAM;
		}
		return RESULT_CHECK_SIGN_SUCCEED;
	}
}
