package com.ralrano.android;

import static com.ralrano.android.DealTestSupport.started;
import static stub.server.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.TestServer;

/** The store account: its figures, a coupon number looked up, a coupon check the server refuses. */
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
	public void refusedCouponCheckDoesNotOpenTheSuccessScreen() {
		MyCompanyActivity a = store();
		a.couponsButton.performClick();
		CompanyYanzActivity check = started(a, CompanyYanzActivity.class);
		check.usernameInput.setText("20131220");
		check.passwordInput.setText("0000");
		check.findViewById(R.id.bt_login).performClick();
		confirm();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(check).getNextStartedActivity());
		assertEquals("0", TestServer.rows("coupons").optJSONObject(0).optString("used"));
	}
}
