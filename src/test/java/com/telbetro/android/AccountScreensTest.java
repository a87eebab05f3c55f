package com.telbetro.android;

import static stub.server.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;

import com.zenvivel.frame.JsonProcessor;

import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.TestServer;

/** Login, registration, password reset and the group-buy account screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
	private static int seq;

	@Before
	public void setUp() {
		TestServer.ensureStarted();
	}

	/** A free phone number; the user name and password are made from it. */
	static String newPhone() {
		return "139" + String.format("%08d", (System.nanoTime() / 1000 + seq++) % 100000000L);
	}

	/** Registers a user through the app's own calls (code from the stand-in's SMS) and returns its phone. */
	static String newUser() {
		String phone = newPhone();
		assertEquals("1", JsonProcessor.sendVerification(phone).getResult());
		assertEquals("1", JsonProcessor.userRegister("u" + phone, "pw" + phone, phone, "123456", "").getResult());
		return phone;
	}

	/** The stand-in's row of a user, by a key such as "username" or "phone". */
	static JSONObject user(String key, String value) throws Exception {
		JSONArray users = TestServer.rows("users");
		for (int i = 0; i < users.length(); i++) {
			if (value.equals(users.getJSONObject(i).optString(key))) {
				return users.getJSONObject(i);
			}
		}
		return null;
	}

	static SharedPreferences loginInfo() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static void logIn(LoginActivity login, String name, String password) {
		type(login, R.id.username, name);
		type(login, R.id.password, password);
		login.findViewById(R.id.loginAction).performClick();
	}

	/** A login screen opened on its own closes after the login and brings the tab host, now on my home, forward. */
	private static void assertClosedIntoMyHome(LoginActivity login, MainActivity main) {
		waitFor(login::isFinishing);
		assertEquals(MainActivity.class, shadowOf(shadowOf(login).getNextStartedActivity()).getIntentClass());
		assertEquals(WxxyMyHomeActivity1.class, StartChainTest.currentTab(main));
	}

	@Test
	@Config(shadows = StartChainTest.ShadowRebuiltTabHost.class)
	public void loginShowsMyHomeAsTheMineTab() throws Exception {
		String phone = newUser();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((RadioButton) main.findViewById(R.id.radio_3)).performClick();
		// Robolectric starts no tab content: the "mine" tab's login screen is started from its intent.
		LoginActivity login = ServicesTestSupport.currentTab(main, LoginActivity.class);
		logIn(login, "u" + phone, "pw" + phone);
		waitFor(() -> StartChainTest.currentTab(main) == WxxyMyHomeActivity1.class);
		assertEquals(user("phone", phone).getString("uid"), loginInfo().getString("uid", ""));
		assertEquals("u" + phone, loginInfo().getString("username", ""));
		assertEquals("0", loginInfo().getString("isStore", ""));
		assertEquals(WxxyMyHomeActivity1.class, StartChainTest.currentTab(main));
		assertEquals("message", ServicesTestSupport.currentTabIntent(main).getStringExtra("TabName"));
		assertFalse(login.isFinishing()); // as the tab's content it stays
	}

	@Test
	@Config(shadows = StartChainTest.ShadowRebuiltTabHost.class)
	public void loginFromTheServiceTabsMineEndsOnMyHome() {
		String phone = newUser();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((RadioButton) main.findViewById(R.id.radio_2)).performClick();
		ServiceActivity service = ServicesTestSupport.currentTab(main, ServiceActivity.class);
		service.findViewById(R.id.service_My).performClick();
		Intent toLogin = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
		logIn(login, "u" + phone, "pw" + phone);
		assertClosedIntoMyHome(login, main);
	}

	@Test
	public void loginRefusesEmptyFieldsWrongPasswordAndCancelledSignIn() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.username, "xiaoming");
		login.findViewById(R.id.loginAction).performClick();
		assertEquals("请输入用户名和密码", toast());

		type(login, R.id.password, "wrong-password");
		login.findViewById(R.id.loginAction).performClick();
		waitFor(() -> "用户名或密码错误".equals(toast()));
		assertEquals("用户名或密码错误", toast());
		assertTrue(login.loginButton.isClickable());

		login.findViewById(R.id.sina_login_layout).performClick();
		shadowOf(Looper.getMainLooper()).idle(); // the ShareSDK stand-in reports cancel
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("", loginInfo().getString("uid", ""));
		assertFalse(login.isFinishing());
	}

	@Test
	public void weiboSignInOfTheSetAccountLogsInThroughTheServer() throws Exception {
		String id = "wb" + newPhone();
		System.setProperty("sharesdk.user.id", id);
		System.setProperty("sharesdk.user.name", "微博" + id);
		try {
			LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
			login.findViewById(R.id.sina_login_layout).performClick();
			waitFor(login::isFinishing);
		} finally {
			System.clearProperty("sharesdk.user.id");
			System.clearProperty("sharesdk.user.name");
		}
		JSONObject u = user("openid", id);
		assertEquals("sina 微博" + id, u.getString("orgin") + " " + u.getString("username"));
		assertEquals(u.getString("uid") + " 微博" + id, loginInfo().getString("uid", "") + " " + loginInfo().getString("username", ""));
	}

	@Test
	public void registerCountsDownLogsInAndRefusesATakenName() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.gotoReg).performClick();
		Intent toRegister = shadowOf(login).getNextStartedActivityForResult().intent;
		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, toRegister).setup().get();
		String phone = newPhone();
		type(reg, R.id.regPhone, phone);
		reg.getVerificationButton.performClick();
		waitFor(() -> reg.getVerificationButton.getText().toString().contains("60s后重新获取"));
		assertFalse(reg.getVerificationButton.isClickable());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertEquals("重新获取", reg.getVerificationButton.getText().toString());

		JSONObject inviter = user("username", "xiaoming");
		long credits = Long.parseLong(inviter.getString("credits"));
		type(reg, R.id.regUsername, "u" + phone);
		type(reg, R.id.regPassword, "pw" + phone);
		type(reg, R.id.regVerification, "123456");
		type(reg, R.id.yaoqing, inviter.getString("uid"));
		shadowOf(reg).clearNextStartedActivities();
		reg.registerButton.performClick();
		waitFor(() -> shadowOf(reg).peekNextStartedActivity() != null);
		Intent main = shadowOf(reg).getNextStartedActivity();
		assertEquals(MainActivity.class.getName() + " message", main.getComponent().getClassName() + " " + main.getStringExtra("TabName"));
		assertEquals(user("phone", phone).getString("uid"), loginInfo().getString("uid", ""));
		assertEquals(credits + 100, Long.parseLong(user("username", "xiaoming").getString("credits")));

		RegisterActivity again = Robolectric.buildActivity(RegisterActivity.class, toRegister).setup().get();
		String other = newPhone();
		type(again, R.id.regPhone, other);
		again.getVerificationButton.performClick();
		waitFor(() -> again.getVerificationButton.getText().toString().contains("s后重新获取"));
		type(again, R.id.regUsername, "xiaoming");
		type(again, R.id.regPassword, "secret99");
		type(again, R.id.regVerification, "123456");
		again.registerButton.performClick();
		waitFor(() -> "用户名已存在".equals(toast()));
		assertEquals("用户名已存在", toast());
		assertFalse(again.isFinishing());
		assertTrue(again.registerButton.isClickable());
		assertEquals(null, user("phone", other));
	}

	@Test
	@Config(shadows = StartChainTest.ShadowRebuiltTabHost.class)
	public void forgottenPasswordIsResetWithTheSmsCodeThenLogsIn() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
		find.phoneInput.setText("13700000000");
		find.nextButton.performClick();
		waitFor(() -> "该手机号尚未注册".equals(toast()));
		assertEquals("该手机号尚未注册", toast());

		String phone = newUser();
		find.phoneInput.setText(phone);
		find.nextButton.performClick();
		waitFor(() -> shadowOf(find).peekNextStartedActivity() != null);
		ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class,
				shadowOf(find).getNextStartedActivity()).setup().get();
		assertEquals(phone, ((EditText) reset.findViewById(R.id.resetPhone)).getText().toString());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("60s后重新获取", reset.getVerificationButton.getText().toString());
		type(reset, R.id.resetVerification, "123456");
		type(reset, R.id.resetpwd1, "newpass1");
		type(reset, R.id.resetpwd2, "newpass1");
		reset.resetButton.performClick();
		waitFor(reset::isFinishing);
		assertEquals("密码修改成功!", toast());
		Intent next = shadowOf(reset).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1", next.getStringExtra("isNavigation"));
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
		logIn(login, "u" + phone, "newpass1");
		assertClosedIntoMyHome(login, main);
	}

	@Test
	public void codeRequestsAndThePasswordLookupReportAServerOutOfReach() {
		String base = System.getProperty("soap.baseUrl");
		System.setProperty("soap.baseUrl", "http://127.0.0.1:9");
		try {
			RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
			type(reg, R.id.regPhone, newPhone());
			reg.getVerificationButton.performClick();
			waitFor(() -> "通信失败,请检查网络!".equals(toast()));
			assertEquals("通信失败,请检查网络!", toast());

			ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class,
					new Intent().putExtra("phone", newPhone())).setup().get();
			reset.getVerificationButton.performClick();
			waitFor(() -> "网络繁忙，请稍后再试！".equals(toast()));
			assertEquals("网络繁忙，请稍后再试！", toast());

			FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
			find.phoneInput.setText(newPhone());
			find.nextButton.performClick();
			waitFor(find.nextButton::isClickable);
			assertTrue(find.nextButton.isClickable());
			assertFalse(find.loadingDialog.isShowing());
		} finally {
			System.setProperty("soap.baseUrl", base);
		}
	}

	@Test
	public void groupBuyAccountLoginAndRegister() throws Exception {
		String phone = newUser();
		WxxyZdtLoginActivity login = Robolectric.buildActivity(WxxyZdtLoginActivity.class).setup().get();
		login.usernameEdit.setText("u" + phone);
		login.passwordEdit.setText("bad");
		login.findViewById(R.id.login_btn).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("用户名或密码错误", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		login.findViewById(R.id.register_btn).performClick();
		Intent toRegister = shadowOf(login).getNextStartedActivity();
		login.passwordEdit.setText("pw" + phone);
		login.findViewById(R.id.login_btn).performClick();
		waitFor(login::isFinishing);
		assertFalse(login.loadingDialog.isShowing());
		Intent tabs = shadowOf(login).getNextStartedActivity();
		assertEquals(com.ralrano.android.MenuTabActivity.class.getName(), tabs.getComponent().getClassName());
		assertEquals("iInfo", tabs.getStringExtra("TabName"));
		assertEquals(user("phone", phone).getString("uid"), loginInfo().getString("uid", ""));

		WxxyZdtRegisterActivity reg = Robolectric.buildActivity(WxxyZdtRegisterActivity.class, toRegister).setup().get();
		reg.userNameEdit.setText("xiaoming");
		reg.passwordEdit.setText("k7x9m2q4");
		reg.confirmPasswordEdit.setText("k7x9m2q4");
		reg.findViewById(R.id.register_btn03).performClick();
		waitFor(() -> "用户名已存在".equals(String.valueOf(
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		assertEquals("用户名已存在", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		String name = "g" + newPhone();
		reg.userNameEdit.setText(name);
		reg.findViewById(R.id.register_btn03).performClick();
		waitFor(() -> shadowOf(reg).peekNextStartedActivity() != null);
		assertEquals(com.ralrano.android.MenuTabActivity.class.getName(),
				shadowOf(reg).getNextStartedActivity().getComponent().getClassName());
		assertNotNull(user("username", name));
		assertEquals(user("username", name).getString("uid"), loginInfo().getString("uid", ""));
	}
}
