/*
 * Shows a summary of an order passed in the launching intent and sends the payment request to the
 * server off the main thread. onCreate reads the serialized order from the "orderdata" extra,
 * fills the labels and wires the pay and back buttons; the click listener, handler and pay-method
 * listener are separate classes given this activity. PayTask calls the server on a background
 * thread, writes the reply into the shared orderData or alipayResult field, and turns the outcome
 * into a numeric message code for the handler. buildOrderInfo, createOutTradeNo, sign and signType
 * produce the parts of a quoted key=value order string and its signature.
 */
package com.ralrano.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.payment.security.rsa.RsaSigner;
import com.lorrelia.android.api.ApiJsonParser;
import com.ralrano.model.BadgeRecord;
import com.ralrano.model.GroupRecord;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class ConfirmOrderActivity extends BaseActivity {

	private TextView titleView;
	private TextView sumView;
	private TextView accountView;
	private TextView balanceView;
	private TextView moneyView;
	private TextView expressMoneyView;
	private TextView cashView;
	private TextView payTypeView;
	private Button payButton;
	private ImageView backButton;
	private TextView topBarView;

	private LinearLayout basePayLayout;
	private LinearLayout expressMoneyLayout;

	/**
	 * Order being paid; a successful buyorder request replaces it with the server's reply, so
	 * later reads see the updated record.
	 */
	GroupRecord orderData;
	Intent intent;
	String username;
	String uid;
	/**
	 * Set by PayTask on its background thread before the matching result code (302 or 303) is
	 * posted to the handler.
	 */
	BadgeRecord alipayResult;
	/**
	 * Null means no dialog is open; dismissProgress closes it and resets it to null.
	 */
	ProgressDialog progressDialog = null;
	int payState = 1;

	PayTask payTask;

	RadioGroup paySelection;
	RadioButton alipayClientButton;
	RadioButton alipayWebButton;

	public View.OnClickListener clickListener = new ConfirmOrderClickListener(this);
	/**
	 * Receives PayTask's codes: 301 and 300 for the buy request, 302 and 303 for web payment, and
	 * -100 when the parser returned null.
	 */
	Handler handler = new ConfirmOrderHandler(this);

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_with_balance_shortlayout);
		MyApplication.getInstance().registerActivity(this);
		bindViews();
		intent = getIntent();
		orderData = (GroupRecord) intent.getSerializableExtra("orderdata");
		// Without an order there is nothing to show or pay, so the activity closes; the pay button
		// then never gets its listener, while the back button is still wired below.
		if (orderData == null) {
			finish();
		} else {
			username = intent.getStringExtra("username");
			uid = intent.getStringExtra("uid");
			titleView.setText(orderData.getTitle());
			sumView.setText(orderData.getSum());
			moneyView.setText(orderData.getTotalFee() + "");
			// getDeliveryType and getPayType must be non-null, since equals is called on them.
			if (orderData.getDeliveryType().equals("2")) {
				expressMoneyLayout.setVisibility(View.VISIBLE);
				expressMoneyView.setText(orderData.getExpressMoney() + "");
			}
			accountView.setText(username);
			balanceView.setText(orderData.getBalance() + "");
			cashView.setText(orderData.getCash() + "");

			if (orderData.getPayType().equals("credit")) {
				payTypeView.setText("");
			} else {
				// Only "alipaywap" reveals the base payment layout; "credit" and every other type
				// leave it as the layout file set it.
				if (orderData.getPayType().equals("alipaywap")) {
					basePayLayout =(LinearLayout) findViewById(R.id.basepay_layout);
					basePayLayout.setVisibility(View.VISIBLE);
					payTypeView.setText("");
				} 
			}
			payButton.setOnClickListener(clickListener);
		}
		backButton.setOnClickListener(new ConfirmOrderCloseListener(this));
	}

	/**
	 * Returns true when both checked values are non-empty.
	 */
	final boolean checkEmpty() {
		if ("" == null || "".length() <= 0 || "" == null || "".length() <= 0) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * create the order info.
	 */
	String buildOrderInfo() {
		// Builds name="value" pairs joined by &, as partner="…"&seller="…"&out_trade_no="…" and so
		// on up to notify_url; the subject carries the order id, the body the title, and each call
		// makes a fresh trade number.
		String strOrderInfo = "partner=" + "\"" + "YOUR_PARTNER_ID" + "\"";
		strOrderInfo += "&";
		strOrderInfo += "seller=" + "\"" + "seller@shop.example" + "\"";
		strOrderInfo += "&";
		strOrderInfo += "out_trade_no=" + "\"" + createOutTradeNo() + "\"";
		strOrderInfo += "&";
		strOrderInfo += "subject=" + "\"" + orderData.getOrderId() + "\"";
		strOrderInfo += "&";
		strOrderInfo += "body=" + "\"" + orderData.getTitle() + "\"";
		strOrderInfo += "&";
		strOrderInfo += "total_fee=" + "\"" + orderData.getTotalFee() + "\"";
		strOrderInfo += "&";
		strOrderInfo += "notify_url="
				+ "\"http://www.shop.example/source/plugin/tuan/alipay/notify_url.php\"";
		return strOrderInfo;
	}

	/**
	 * create out_trade_no.
	 */
	String createOutTradeNo() {
		SimpleDateFormat format = new SimpleDateFormat("");
		Date date = new Date();
		String key = format.format(date);

		// A random int, which may be negative and so add a minus sign, is appended to the
		// formatted date and the first 15 characters kept; substring throws if the joined text is
		// shorter than 15.
		Random r = new Random();
		key = key + r.nextInt();
		key = key.substring(0, 15);
		return key;
	}

	/**
	 * sign the order info.
	 */
	String sign(String type, String content) {
		String signedStr = "";
		// Returns whatever RsaSigner.sign yields for the content; signType supplies the matching
		// sign_type pair.
		signedStr = RsaSigner.sign(content, "");
		return signedStr;
	}

	/**
	 * get the sign type we use.
	 */
	String signType() {
		return "sign_type=\"RSA\"";
	}

	/**
	 * Bind views by XML.
	 */
	void bindViews() {
		// Must run after setContentView, since every lookup here reads the inflated layout.
		titleView = (TextView) findViewById(R.id.title);
		sumView = (TextView) findViewById(R.id.sum);
		accountView = (TextView) findViewById(R.id.account);
		balanceView = (TextView) findViewById(R.id.balance);
		moneyView = (TextView) findViewById(R.id.money);
		cashView = (TextView) findViewById(R.id.cash);
		payTypeView = (TextView) findViewById(R.id.paytype);
		payButton = (Button) findViewById(R.id.pay);
		backButton = (ImageView) findViewById(R.id.back);
		topBarView = (TextView) findViewById(R.id.topbar);
		topBarView.setText(R.string.payorder_confirm_order);
		expressMoneyView = (TextView) findViewById(R.id.expressmoney);
		expressMoneyLayout = (LinearLayout) findViewById(R.id.expressmoney_layout);
		paySelection = (RadioGroup) findViewById(R.id.pay_radiogroup);
		alipayClientButton = (RadioButton) findViewById(R.id.alipay_client);
		alipayWebButton = (RadioButton) findViewById(R.id.alipay_web);
		paySelection.setOnCheckedChangeListener(new PayMethodChangeListener(this));
	}

	/**
	 * Dismisses the progress dialog if it is showing.
	 */
	void dismissProgress() {
		try {
			// Resetting to null makes repeat calls no-ops; an exception from dismiss is printed
			// and swallowed.
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// Only back is consumed: it closes the activity and returns true; other keys return false
		// without reaching the superclass.
		boolean isBackPressed = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			isBackPressed = true;
			this.finish();
		}
		return isBackPressed;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// Closing the dialog here keeps it from outliving the destroyed activity's window.
			dismissProgress();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs one server request named by args[0] off the main thread and reports it on the main
	 * thread as a handler message.
	 */
	public class PayTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(final String... args) {
			return runRequest(args);
		}

		@Override
		protected void onPostExecute(final String result) {
			handleResult(result);
		}

		protected String runRequest(final String... args) {
			String state = "";
			// Unknown commands leave state empty, and handleResult then sends no message.
			if (args[0].equals("buyorder")) {
				GroupRecord paid = ApiJsonParser.setTuanPay(orderData.getOrderId(), uid, orderData.getPayType(), "");
				if (paid != null) {
					// Success needs status "1" and an order state of "1" or "7"; for example
					// status "1" with order state "2" is reported as buyorder_error.
					if (!paid.getStatus().equals("1")
							|| (!paid.getOrderState().equals("1") && !paid.getOrderState().equals("7"))) {
						// the order stays for another try; the handler shows the reply's message
						orderData.setSlot2(paid.getMessage());
						state = "buyorder_error";
					} else {
						orderData = paid;
						state = "buyorder_ok";
					}
				} else {
					state = "mi_error";
				}
			} else if (args[0].equals("web_alipay")) {
				alipayResult = ApiJsonParser.alipayWapPay(
						uid, orderData.getBuyerName(),
						orderData.getOrderId(), orderData.getTotalFee());
				if (alipayResult != null) {
					if (!alipayResult.getStatus().equals("1") || alipayResult.getPayUrl().equals("")) {
						state = "web_alipay_error";	// 在返回地址为空时也算作失败
					} else {
						state = "web_alipay_ok";
					}
				} else {
					state = "mi_error";
				}
			}
			return state;
		}

		protected void handleResult(final String result) {
			// AsyncTask's own onPostExecute does nothing, so this call adds no behaviour.
			super.onPostExecute(result);
			if (result.equals("buyorder_ok")) {
				Message msg = Message.obtain();
				msg.what = 301;
				handler.sendMessage(msg);
			} else if (result.equals("buyorder_error")) {
				Message msg = Message.obtain();
				msg.what = 300;
				handler.sendMessage(msg);
			} else if (result.equals("web_alipay_ok")) {
				Message msg = Message.obtain();
				msg.what = 302;
				handler.sendMessage(msg);
			} else if (result.equals("web_alipay_error")) {
				Message msg = Message.obtain();
				msg.what = 303;
				handler.sendMessage(msg);
			} else if (result.equals("mi_error")) {
				Message msg = Message.obtain();
				msg.what = -100;
				handler.sendMessage(msg);
			}
		}
	}
	/**
	 * Treats a cancelled dialog like a press of the back key.
	 */
	public static class CloseListener implements android.content.DialogInterface.OnCancelListener {
		Activity activity;
		public CloseListener(Activity activity) {
			this.activity = activity;
		}
		@Override
		public void onCancel(final DialogInterface dialog) {
			// ConfirmOrderActivity's onKeyDown reads only the key code, so the null event is never
			// read there and the activity finishes.
			activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		}
	}
}
