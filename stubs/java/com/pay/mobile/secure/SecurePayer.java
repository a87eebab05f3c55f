// Stand-in for the Alipay demo's secure payer (a billing service). It takes the order and answers
// the handler later with message `what`, obj "resultStatus={NNNN};memo={...};result={...}". It
// answers unpaid (6001, the payment was not made); only a test may set it to answer paid (9000)
// through setPaid, which the app never calls.
package com.pay.mobile.secure;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

public class SecurePayer {
	static final String STATUS_UNPAID = "6001";
	static final String STATUS_PAID = "9000";

	private static volatile boolean paid;

	/** For tests only: whether later payments answer paid. */
	public static void setPaid(boolean value) {
		paid = value;
	}

	public boolean pay(String orderInfo, Handler handler, int what, Activity activity) {
		String result = paid
				? "resultStatus={" + STATUS_PAID + "};memo={};result={" + orderInfo + "}"
				: "resultStatus={" + STATUS_UNPAID + "};memo={};result={}";
		Message msg = handler.obtainMessage(what, result);
		return handler.sendMessage(msg);
	}
}
