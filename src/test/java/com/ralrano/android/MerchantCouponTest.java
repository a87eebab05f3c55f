package com.ralrano.android;

import static com.ralrano.android.DealTestSupport.started;
import static stub.server.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stub.server.TestServer;

/** The store account: its figures, a coupon number looked up, a coupon checked with its password. */
@RunWith(RobolectricTestRunner.class)
public class MerchantCouponTest {

	@Before
	public void setUp() {
		DealTestSupport.reset();
		DealTestSupport.login("2", "汉江美食城");
	}

	private static MyCompanyActivity store() {
		MyCompanyActivity a = Robolectric.buildActivity(MyCompanyActivity.class).setup().get();
		waitFor(() -> a.couponsButton != null);
		return a;
	}

	/** Confirms the check in the dialog the button opens. */
	private static void confirm() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void tabHostOpensTheStoreAccountFromTheStoredFlag() {
		RuntimeEnvironment.getApplication().getSharedPreferences("loginInfo", 0).edit().putString("isStore", "1").commit();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MenuTabActivity.class).putExtra("TabName", "iInfo");
		MenuTabActivity tabs = Robolectric.buildActivity(MenuTabActivity.class, intent).setup().get();
		assertEquals(MyCompanyActivity.class.getName(),
				shadowOf(shadowOf(tabs.getTabHost()).getSpecByTag("iInfo")).getContentAsIntent().getComponent().getClassName());
	}

	@Test
	public void storeAccountLooksUpACouponNumber() {
		MyCompanyActivity a = store();
		assertEquals("汉江美食城 王经理", a.topBarView.getText() + " " + a.linkNameView.getText());
		a.usernameInput.setText("20131220");
		a.findViewById(R.id.bt_login).performClick();
		confirm();
		YanzSuccessActivity done = started(a, YanzSuccessActivity.class);
		assertEquals("20131220 1001", ((TextView) done.findViewById(R.id.coupon_number)).getText() + " "
				+ ((TextView) done.findViewById(R.id.coupon_orderid)).getText());
	}

	@Test
	public void couponCheckWithItsPasswordRedeemsTheCoupon() {
		MyCompanyActivity a = store();
		a.couponsButton.performClick();
		CompanyYanzActivity check = started(a, CompanyYanzActivity.class);
		check.usernameInput.setText("20131219");
		check.passwordInput.setText("0000");
		check.findViewById(R.id.bt_login).performClick();
		confirm();
		YanzSuccessActivity refused = started(check, YanzSuccessActivity.class);
		assertEquals("密码错误", ((TextView) refused.findViewById(R.id.topbar)).getText().toString());
		assertEquals("0", TestServer.rows("coupons").optJSONObject(1).optString("used"));

		check.passwordInput.setText("3825");
		check.findViewById(R.id.bt_login).performClick();
		confirm();
		YanzSuccessActivity done = started(check, YanzSuccessActivity.class);
		assertEquals("验证成功", ((TextView) done.findViewById(R.id.topbar)).getText().toString());
		assertEquals("20131219", ((TextView) done.findViewById(R.id.coupon_number)).getText().toString());
		assertEquals("1", TestServer.rows("coupons").optJSONObject(1).optString("used"));
	}
}
