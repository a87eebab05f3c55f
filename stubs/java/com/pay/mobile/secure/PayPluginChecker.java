// Stand-in for the Alipay demo's plugin check (is the secure-pay plugin installed?). The stand-in
// payer (SecurePayer) is always present, so the check passes.
package com.pay.mobile.secure;

import android.app.Activity;

public class PayPluginChecker {
	public PayPluginChecker(Activity activity) {
	}

	public boolean check() {
		return true;
	}
}
