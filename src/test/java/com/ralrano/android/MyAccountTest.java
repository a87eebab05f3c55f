package com.ralrano.android;

import static com.ralrano.android.DealTestSupport.column;
import static com.ralrano.android.DealTestSupport.started;
import static stub.server.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lorrelia.android.api.ApiJsonParser;

import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.TestServer;

/** My account: its counts, my orders and coupons (also offline), paying or deleting an unpaid order, my addresses. */
@RunWith(RobolectricTestRunner.class)
public class MyAccountTest {

	@Before
	public void setUp() {
		DealTestSupport.reset();
		DealTestSupport.login("1", "xiaoming");
	}

	private static MyAccountActivity account() {
		MyAccountActivity a = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
		waitFor(() -> a.couponsButton != null);
		return a;
	}

	/** The server's orders of user 1: unpaid (status "0") or not. */
	private static int orders(boolean unpaid) {
		JSONArray rows = TestServer.rows("orders");
		int n = 0;
		for (int i = 0; i < rows.length(); i++) {
			JSONObject o = rows.optJSONObject(i);
			n += "1".equals(o.optString("uid")) && unpaid == "0".equals(o.optString("status")) ? 1 : 0;
		}
		return n;
	}

	private static View withText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = withText(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void countsOfTheAccountOpenThePaidOrders() {
		MyAccountActivity a = account();
		assertEquals(orders(true) + " " + orders(false), a.unpaidView.getText() + " " + a.paidView.getText());
		a.findViewById(R.id.orderPaynum_layout).performClick();
		OrderListActivity list = started(a, OrderListActivity.class);
		assertEquals("pay", list.listMode);
		waitFor(() -> column(list.listView, R.id.order_status).size() == orders(false));
		assertEquals(Collections.nCopies(orders(false), "已付款"), column(list.listView, R.id.order_status));
		assertTrue(column(list.listView, R.id.list_title).contains("时光KTV欢唱三小时"));
	}

	@Test
	public void couponsAreListedAndShownFromTheCacheOffline() {
		MyAccountActivity a = account();
		a.findViewById(R.id.coupons_button).performClick();
		OrderListActivity list = started(a, OrderListActivity.class);
		waitFor(() -> !column(list.listView, R.id.coupon_number).isEmpty());
		assertEquals("券号: 20131220", column(list.listView, R.id.coupon_number).get(0)); // a test-paid order adds its own
		list.listView.getAdapter().getView(0, null, list.listView).performClick();
		assertEquals("12", shadowOf(list).getNextStartedActivity().getStringExtra("tid"));
		DealTestSupport.setOnline(false);
		OrderListActivity offline = Robolectric.buildActivity(OrderListActivity.class, list.getIntent()).setup().get();
		waitFor(() -> !column(offline.listView, R.id.coupon_number).isEmpty());
		assertEquals(column(list.listView, R.id.coupon_number), column(offline.listView, R.id.coupon_number));
	}

	@Test
	public void unpaidOrderOfTheListIsPaidAsItIsOrDeleted() {
		String orderid = ApiJsonParser.getOrderInfo("11", "1", "xiaoming", null, "1", "13800000001", "", "1", "", "", "").getOrderId();
		int unpaid = orders(true);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class).putExtra("uid", "1").putExtra("type", "nopay");
		OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class, intent).setup().get();
		waitFor(() -> column(list.listView, R.id.list_title).size() == unpaid);
		View row = list.listView.getAdapter().getView(0, null, list.listView); // the newest
		Button pay = row.findViewById(R.id.pay);
		assertEquals("付款", pay.getText().toString());
		pay.performClick();
		ConfirmOrderActivity confirm = started(list, ConfirmOrderActivity.class);
		assertEquals(orderid + " 168.00", confirm.orderData.getOrderId() + " " + confirm.orderData.getTotalFee());
		assertEquals(unpaid, orders(true));
		waitFor(() -> list.listView.getChildCount() > 1);
		list.listView.getChildAt(0).performLongClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("订单已删除", ShadowToast.getTextOfLatestToast());
		assertEquals(unpaid - 1, orders(true));
		assertEquals(unpaid - 1, column(list.listView, R.id.list_title).size());
	}

	@Test
	public void addressesAreAddedEditedAndDeleted() {
		MyAccountActivity a = account();
		a.findViewById(R.id.address_button).performClick();
		DeliveryAddressListActivity list = started(a, DeliveryAddressListActivity.class);
		waitFor(() -> list.addresses != null);
		int n = list.adapter.getCount();
		list.findViewById(R.id.add_address).performClick();
		DeliveryAddressAdd_UpdateActivity add = started(list, DeliveryAddressAdd_UpdateActivity.class);
		add.consigneeE.setText("老王");
		add.phoneE.setText("13700000007");
		add.streetE.setText("檀溪路2号");
		add.postalCodeE.setText("441002");
		add.findViewById(R.id.saveaddress_button).performClick();
		waitFor(() -> list.adapter.getCount() == n + 1);
		assertEquals("老王 湖北省 襄阳市 襄城区 檀溪路2号 441002 13700000007", lastAddress());
		list.adapter.getView(n, null, null).performClick();
		DeliveryAddressAdd_UpdateActivity edit = started(list, DeliveryAddressAdd_UpdateActivity.class);
		assertEquals("老王", edit.consigneeE.getText().toString());
		edit.streetE.setText("檀溪路3号");
		edit.findViewById(R.id.saveaddress_button).performClick();
		waitFor(edit::isFinishing);
		assertEquals("老王 湖北省 襄阳市 襄城区 檀溪路3号 441002 13700000007", lastAddress());
		list.adapter.getView(n, null, null).performLongClick();
		withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除").performClick();
		waitFor(() -> list.adapter.getCount() == n);
		assertEquals(n, list.adapter.getCount());
		assertTrue(!lastAddress().startsWith("老王"));
	}

	private static String lastAddress() {
		JSONArray rows = TestServer.rows("addresses");
		JSONObject s = rows.optJSONObject(rows.length() - 1);
		return s.optString("name") + " " + s.optString("province") + " " + s.optString("city") + " " + s.optString("town") + " "
				+ s.optString("address") + " " + s.optString("zip") + " " + s.optString("tel");
	}
}
