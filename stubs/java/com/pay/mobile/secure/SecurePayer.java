// Stand-in for the Alipay demo's secure payer (a billing service). It takes the order and answers
// the handler later with message `what`, obj "resultStatus={NNNN};memo={...};result={...}". It
// answers unpaid (6001, the payment was not made); only a test may set it to answer paid (9000)
// through setPaid, which the app never calls. A paid trade is first reported to the order's
// notify_url (trade_status, out_trade_no, subject, total_fee), as the payment service tells the
// merchant's server.
package com.pay.mobile.secure;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SecurePayer {
	static final String STATUS_UNPAID = "6001";
	static final String STATUS_PAID = "9000";

	private static volatile boolean paid;

	/** For tests only: whether later payments answer paid. */
	public static void setPaid(boolean value) {
		paid = value;
	}

	public boolean pay(final String orderInfo, final Handler handler, final int what, Activity activity) {
		if (!paid) {
			Message msg = handler.obtainMessage(what, "resultStatus={" + STATUS_UNPAID + "};memo={};result={}");
			return handler.sendMessage(msg);
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				notifyMerchant(orderInfo);
				handler.sendMessage(handler.obtainMessage(what,
						"resultStatus={" + STATUS_PAID + "};memo={};result={" + orderInfo + "}"));
			}
		}).start();
		return true;
	}

	/** Calls the notify_url of the order info (key="value" pairs joined by &) with the trade. */
	private static void notifyMerchant(String orderInfo) {
		Map<String, String> fields = new HashMap<String, String>();
		Matcher m = Pattern.compile("(\\w+)=\"([^\"]*)\"").matcher(orderInfo);
		while (m.find()) {
			fields.put(m.group(1), m.group(2));
		}
		if (fields.get("notify_url") == null) {
			return;
		}
		try {
			StringBuilder query = new StringBuilder("trade_status=TRADE_FINISHED");
			for (String key : new String[] { "out_trade_no", "subject", "total_fee" }) {
				query.append('&').append(key).append('=').append(URLEncoder.encode(String.valueOf(fields.get(key)), "UTF-8"));
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(fields.get("notify_url") + "?" + query).openConnection();
			connection.getResponseCode();
			connection.disconnect();
		} catch (IOException e) {
			Log.w("SecurePayer", "notify_url not reached", e);
		}
	}
}
