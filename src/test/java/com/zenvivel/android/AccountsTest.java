package com.zenvivel.android;

import static com.zenvivel.android.ForumScreenSupport.clickRow;
import static com.zenvivel.android.ForumScreenSupport.column;
import static com.zenvivel.android.ForumScreenSupport.start;
import static stub.server.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;

import com.telbetro.android.LoginActivity;
import com.telbetro.android.MainActivity;
import com.telbetro.android.R;
import com.zenvivel.common.AccountDbHelper;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The saved accounts (AccountManagerActivity over AccountDbHelper): switch, failed switch, delete, add. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
	private AccountManagerActivity screen;
	private ListView list;

	@Before
	public void setUp() {
		ForumScreenSupport.login("4", "樊城老李");
		AccountDbHelper db = new AccountDbHelper(RuntimeEnvironment.getApplication());
		db.saveAccount("樊城老李", "laoli-1958", "", "");
		db.saveAccount("xiaoming", "123456", "", "");
		db.saveAccount("襄阳小编", "wrong-password", "", "");
		db.close();
		screen = start(AccountManagerActivity.class, null);
		list = screen.findViewById(R.id.threadlist);
	}

	@Test
	public void tappingAnAccountLogsInWithIt() {
		assertEquals(Arrays.asList("樊城老李", "xiaoming", "襄阳小编"), column(list, R.id.accountesid));
		clickRow(list, R.id.accountesid, "xiaoming", R.id.accountnameid);
		SharedPreferences login = screen.getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
		waitFor(screen::isFinishing);
		assertEquals("1", login.getString("uid", ""));
		assertEquals("123456", login.getString("password", ""));
		assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aRefusedLoginShowsTheServersMessage() {
		clickRow(list, R.id.accountesid, "襄阳小编", R.id.accountnameid);
		waitFor(() -> "用户名或密码错误".equals(ForumScreenSupport.toast()));
		assertEquals("用户名或密码错误", ForumScreenSupport.toast());
		assertTrue(!screen.isFinishing());
		assertEquals("4", screen.getSharedPreferences("loginInfo", Context.MODE_PRIVATE).getString("uid", ""));
	}

	@Test
	public void deletingTheCurrentAccountForgetsItsLogin() {
		screen.getSharedPreferences("loginInfo", Context.MODE_PRIVATE).edit().putString("password", "laoli-1958").commit();
		screen.findViewById(R.id.accountid_bg).performClick();
		assertEquals(View.VISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.exitaccid).getVisibility());
		clickRow(list, R.id.accountesid, "樊城老李", R.id.exitaccid);
		ForumScreenSupport.press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(Arrays.asList("xiaoming", "襄阳小编"), column(list, R.id.accountesid));
		assertEquals("", screen.getSharedPreferences("loginInfo", Context.MODE_PRIVATE).getString("uid", ""));
	}

	@Test
	public void addAccountOpensTheLogin() {
		screen.findViewById(R.id.add_account).performClick();
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("isAddAccount", false));
	}
}
