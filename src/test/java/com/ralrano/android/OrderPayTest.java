package com.ralrano.android;

import static com.ralrano.android.DealTestSupport.column;
import static com.ralrano.android.DealTestSupport.started;
import static stub.server.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lorrelia.android.api.ApiJsonParser;
import com.pay.mobile.secure.SecurePayer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.TestServer;

/** Ordering a deal, an address added on the way, and the three ways to pay: all unpaid unless the test pays. */
@RunWith(RobolectricTestRunner.class)
public class OrderPayTest {

	@Before
	public void setUp() {
		DealTestSupport.reset();
		DealTestSupport.login("1", "xiaoming");
	}

	/** The order screen of a deal, as the buy button of its detail starts it, once its form is shown. */
	private static OrderActivity open(String tid) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class)
				.putExtra("tuanDetaildata", ApiJsonParser.getTuanByTid(tid));
		OrderActivity a = Robolectric.buildActivity(OrderActivity.class, intent).setup().get();
		waitFor(() -> a.totalPriceView.getText().length() > 0);
		return a;
	}

	/** Orders one of the deal (goods: the first address and express choice i) and opens the confirm screen. */
	private static ConfirmOrderActivity order(String tid, int express) {
		OrderActivity a = open(tid);
		if (express >= 0) {
			((RadioButton) a.deliveryGroup.getChildAt(0)).performClick();
			((RadioButton) a.paymentGroup.getChildAt(express)).performClick();
		}
		a.findViewById(R.id.order_submit).performClick();
		return started(a, ConfirmOrderActivity.class);
	}

	private static JSONObject last(String table) {
		JSONArray rows = TestServer.rows(table);
		return rows.optJSONObject(rows.length() - 1);
	}

	private static String status(String orderid) {
		JSONArray rows = TestServer.rows("orders");
		for (int i = 0; i < rows.length(); i++) {
			if (orderid.equals(rows.optJSONObject(i).optString("orderid"))) {
				return rows.optJSONObject(i).optString("status");
			}
		}
		return null;
	}

	@Test
	public void orderOfGoodsSendsQuantityAddressAndExpress() {
		OrderActivity a = open("13");
		assertEquals(View.VISIBLE, a.addressLayout.getVisibility());
		((RadioButton) a.deliveryGroup.getChildAt(0)).performClick();
		((RadioButton) a.paymentGroup.getChildAt(1)).performClick(); // 同城送货 5.00
		a.findViewById(R.id.jia).performClick();
		assertEquals("78.0元", a.totalPriceView.getText().toString());
		a.findViewById(R.id.order_submit).performClick();
		ConfirmOrderActivity c = started(a, ConfirmOrderActivity.class);
		JSONObject o = last("orders");
		assertEquals("13 2 1 2 0", o.optString("tid") + " " + o.optString("buynum") + " " + o.optString("addressid") + " "
				+ o.optString("expressid") + " " + o.optString("status"));
		assertEquals(o.optString("orderid"), c.orderData.getOrderId());
		assertEquals("83.00", ((TextView) c.findViewById(R.id.money)).getText().toString());
	}

	@Test
	public void addressAddedDuringTheOrderIsOfferedAtOnce() {
		OrderActivity a = open("13");
		int offered = a.deliveryGroup.getChildCount();
		a.findViewById(R.id.consignee).performClick();
		DeliveryAddressActivity d = started(a, DeliveryAddressActivity.class);
		waitFor(() -> d.countyName != null);
		d.consigneeEditText.setText("小红");
		d.phoneEditText.setText("13900000002");
		d.streetEditText.setText("人民路8号");
		d.postalCodeEditText.setText("441021");
		d.findViewById(R.id.saveaddress_button).performClick();
		waitFor(() -> a.deliveryGroup.getChildCount() == offered + 1);
		assertTrue(d.isFinishing());
		JSONObject s = last("addresses");
		assertEquals("小红 湖北省 襄阳市 襄城区 人民路8号 441021 13900000002", s.optString("name") + " " + s.optString("province") + " "
				+ s.optString("city") + " " + s.optString("town") + " " + s.optString("address") + " " + s.optString("zip") + " "
				+ s.optString("tel"));
		assertEquals(offered + 1, a.deliveryGroup.getChildCount());
	}

	@Test
	public void balancePayIsNotCompleted() {
		ConfirmOrderActivity c = order("13", 1); // 44.00, within the balance of 50.00
		assertEquals("credit", c.orderData.getPayType());
		c.findViewById(R.id.pay).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("支付未完成，订单尚未付款", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(c).getNextStartedActivity());
		// the order stays for another try, also after a pay request that found no server
		TestServer.offline(() -> {
			c.findViewById(R.id.pay).performClick();
			waitFor(() -> "通信失败,请检查网络!".equals(ShadowToast.getTextOfLatestToast()));
		});
		ShadowToast.reset();
		c.findViewById(R.id.pay).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("支付未完成，订单尚未付款", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * What the pay button hands the payer once the partner check lets it through (here it never does):
	 * the order info of buildOrderInfo, signed.
	 */
	private static void payBehindTheCheck(ConfirmOrderActivity c) {
		String info = "partner=\"YOUR_PARTNER_ID\"&seller=\"seller@shop.example\"&out_trade_no=\"" + System.nanoTime()
				+ "\"&subject=\"" + c.orderData.getOrderId() + "\"&body=\"" + c.orderData.getTitle() + "\"&total_fee=\""
				+ c.orderData.getTotalFee() + "\"&notify_url=\"http://www.shop.example/source/plugin/tuan/alipay/notify_url.php\"";
		new SecurePayer().pay(info + "&sign=\"\"&" + c.signType(), c.handler, 1, c);
	}

	@Test
	public void quickPayStopsAtTheMissingPartnerCheck() {
		ConfirmOrderActivity c = order("12", -1); // 58.00, more than the balance
		assertEquals(View.VISIBLE, c.findViewById(R.id.basepay_layout).getVisibility());
		SecurePayer.setPaid(true);
		try {
			c.findViewById(R.id.pay).performClick();
		} finally {
			SecurePayer.setPaid(false);
		}
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("缺少partner或者seller"));
		assertNull(shadowOf(c).getNextStartedActivity());
		assertEquals("0", status(c.orderData.getOrderId()));
	}

	@Test
	public void quickPayAnswersNotPaid() {
		ConfirmOrderActivity c = order("12", -1);
		payBehindTheCheck(c);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("支付失败。交易状态码:6001", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertNull(shadowOf(c).getNextStartedActivity());
		assertEquals("0", status(c.orderData.getOrderId()));
	}

	@Test
	public void quickPayThatTheTestPaysShowsPaySuccess() {
		ConfirmOrderActivity c = order("12", -1);
		String orderid = c.orderData.getOrderId();
		PaySuccessActivity s;
		SecurePayer.setPaid(true);
		try {
			payBehindTheCheck(c);
			s = started(c, PaySuccessActivity.class);
		} finally {
			SecurePayer.setPaid(false);
		}
		assertEquals("1", status(orderid));
		assertEquals("时光KTV欢唱三小时 58.00元", ((TextView) s.findViewById(R.id.title)).getText() + " "
				+ ((TextView) s.findViewById(R.id.totalprice)).getText());
		s.findViewById(R.id.seecouponslayout).performClick();
		Intent coupons = shadowOf(s).getNextStartedActivity();
		assertEquals("nouse 1", coupons.getStringExtra("type") + " " + coupons.getStringExtra("uid"));
		JSONObject coupon = last("coupons"); // issued by the server when it heard of the payment
		assertEquals(orderid, coupon.optString("orderid"));
		OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class, coupons).setup().get();
		waitFor(() -> column(list.listView, R.id.coupon_number).contains("券号: " + coupon.optString("number")));
		int i = column(list.listView, R.id.coupon_number).indexOf("券号: " + coupon.optString("number"));
		assertEquals("密码: " + coupon.optString("password") + " 有效期至: 2014-02-28",
				column(list.listView, R.id.coupon_password).get(i) + " " + column(list.listView, R.id.coupon_date).get(i));
	}

	@Test
	public void webPayPageAndResultQueryAnswerNotPaid() {
		ConfirmOrderActivity c = order("12", -1);
		c.findViewById(R.id.alipay_web).performClick();
		c.findViewById(R.id.pay).performClick();
		WebAlipayActivity w = started(c, WebAlipayActivity.class);
		WebView page = w.findViewById(R.id.alipay_webview);
		assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/pay/unpaid.html?orderid=" + c.orderData.getOrderId()));
		w.findViewById(R.id.pay).performClick();
		waitFor(w::isFinishing);
		assertEquals("未支付", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(w).getNextStartedActivity());
	}
}
