/*
 * Shows a member's company page. It decides from the launching intent, or else from the saved
 * loginInfo preferences, whether someone is logged in, then fills the top views and fetches
 * account data in the background when a uid is known. Two AsyncTask subclasses make the network
 * calls off the main thread and turn each outcome into a status string. Their handleResult maps
 * that string to a Message code: AccountTask sends it to the static callbackHandler and LoginTask
 * to messageHandler. onCreate must run loadUserInfo before initCountViews, because the latter
 * reads the uid that the former sets.
 */
package com.ralrano.android;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrelia.android.api.ApiJsonParser;
import com.ralrano.model.JobRecord;
import com.ralrano.model.MemberRecord;
import com.ralrano.model.OrderRecord;

public class MyCompanyActivity extends BaseActivity {
	EditText usernameInput;
	Button loginButton;
	ProgressDialog progressDialog = null;
	OrderRecord loginResult;
	TextView topBarView;
	Intent intent;
	// 从上次活动获取的
	private MemberRecord userData;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	private String username;
	/**
	 * An empty string means no logged-in user; loadUserInfo sets it, and initCountViews and both
	 * tasks read it.
	 */
	String uid;
	private TextView userNameView;
	TextView userCountView,userPhoneView,orderNonumView,orderPaynumView,linkNameView;
	String companyId;
	/*
	 * 可能使用到的异步函数
	 */
	AccountTask accountTask;
	private Button loginToButton;
	/**
	 * Static, so all instances share it and each onCreate replaces it; AccountTask results go to
	 * whichever handler was created last.
	 */
	public static Handler callbackHandler;
	LoginTask loginTask;
	private ImageView backButton;
	private LinearLayout loggedInLayout;
	private String phone;
	/**
	 * AccountTask writes it on the background thread; it keeps its earlier value when there is no
	 * network.
	 */
	JobRecord accountInfo;
	Button couponsButton;
	private ImageButton refreshButton;
	Animation shakeAnimation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company);
		shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
		loadUserInfo();
		initCountViews();
		usernameInput = (EditText) findViewById(R.id.log_username);
		loginButton = (Button) findViewById(R.id.bt_login);
		loginButton.setOnClickListener(loginClickListener);
		backButton = (ImageView) findViewById(R.id.back);
		backButton.setOnClickListener(generalClickListener);
		// Created after the AccountTask starts; results still reach it because onPostExecute runs
		// on the main thread, which cannot run it until onCreate returns.
		callbackHandler = new CompanyActivityHandler(this);
	}

	void loadUserInfo() {
		intent = getIntent();
		userData = (MemberRecord) intent.getSerializableExtra("userdata");
		userNameView = (TextView) findViewById(R.id.user_name);
		loggedInLayout = (LinearLayout) findViewById(R.id.yes_login);
		topBarView = (TextView) findViewById(R.id.topbar);
		refreshButton = (ImageButton) findViewById(R.id.refresh);
		prefs = getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
			// The user record passed in by the previous screen comes first, and is accepted only
			// when its first slot is "1"; its third and fifth slots supply the uid and the display
			// name.
			if (userData != null && userData.getSlot1().equals("1")) {
				loggedInLayout.setVisibility(View.VISIBLE);
				uid = userData.getSlot3();
				username = userData.getSlot5();
				userNameView.setText(username + "");
				refreshButton.setOnClickListener(generalClickListener);
		} else if (prefs != null && !"".equals(prefs.getString("username", ""))
				&& !"".equals(prefs.getString("uid", ""))) {
			// The stored login is the fallback and counts only when both username and uid are
			// non-empty; only this branch restores the phone number.
			loggedInLayout.setVisibility(View.VISIBLE);
			uid = prefs.getString("uid", "");
			username = prefs.getString("username", "");
			phone = prefs.getString("phone","");
			userNameView.setText(username + "");
			refreshButton.setOnClickListener(generalClickListener);
		} else {
			// Not logged in: uid becomes "", so initCountViews skips the account fetch, and only
			// the login button is wired.
			username = "";
			uid = "";
			loggedInLayout.setVisibility(View.GONE);
			loginToButton = (Button) findViewById(R.id.login_to);
			loginToButton.setOnClickListener(generalClickListener);
		}
	}
	
	void initCountViews() {
		userCountView = (TextView) findViewById(R.id.usercount);
		userPhoneView = (TextView) findViewById(R.id.user_phone);
		orderNonumView = (TextView) findViewById(R.id.orderNonum);
		orderPaynumView = (TextView) findViewById(R.id.orderPaynum);
		linkNameView = (TextView) findViewById(R.id.linkname);
		// Only a known user triggers the fetch; with uid "" the count views keep their layout
		// values.
		if (!uid.equals("")) {
			accountTask = new AccountTask();
			accountTask.execute(new String[] { "myaccount" });
		}
	}

	void initCouponsButton() {
		couponsButton = (Button) findViewById(R.id.coupons_button);
		couponsButton.setOnClickListener(generalClickListener);
	}
	/**
	 * Returns false when the context is null or there is no active network; otherwise reports
	 * whether the active network is available.
	 */
	public boolean isNetworkAvailable(Context context) {
        if (context != null) {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null) {
                return info.isAvailable();
            }
        }
        return false;
    }

	public void showAlert(String title) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The argument becomes the message text; the dialog cannot be cancelled and closes only
		// through its single button, whose listener receives this activity.
		builder.setMessage(title).setCancelable(false).setPositiveButton("确定",
				new CancelDialogListener(this));
		AlertDialog alert = builder.create();
		alert.show();
	}

	private long lastBackTime = 0;

	public class LoginTask extends AsyncTask<Object, Object, Object> {
		protected Object doInBackground(Object... params) {
			return runRequest((String[]) params);
		}

		protected void onPostExecute(Object result) {
			handleResult((String) result);
		}

		protected String runRequest(String... args) {
			String state = "";

			// Acts only on an empty first argument; any other value returns "" and handleResult
			// posts nothing.
			if (args[0].equals("")) {
				loginResult = new OrderRecord();
				loginResult = ApiJsonParser.checkCompany(companyId, "",
						uid);
				// Any non-null reply is reported as company_login_ok whatever its first slot
				// holds; only a null reply counts as failure.
				if (loginResult != null) {
					if (loginResult.getSlot1().equals("1")) {
						state = "company_login_ok";
					} else {
						state = "company_login_ok";
					}
				} else {
					state = "company_ping_me_error";
				}
			}

			return state;
		}

		protected void handleResult(String res) {
			super.onPostExecute(res);
			/*
			 * 这里的res是从runRequest 中的state返回回来的
			 * res,就是一个String.
			 */
			if (res.equals("company_login_ok")) {
				/*
				 * loginresult抓取到数据。然后通过messageHandler。 发送一个what。 然后触发
				 * 对应的Handler行动，具体的内容在Handler里面。
				 */
				Message msg = Message.obtain();
				// Codes 101 and -100 go to messageHandler, not to the static callbackHandler that
				// AccountTask uses.
				msg.what = 101;
				messageHandler.sendMessage(msg);
			} else if (res.equals("company_ping_me_error")) {
				Message msg = Message.obtain();
				msg.what = -100;
				messageHandler.sendMessage(msg);
			}
		}
	}

	public class AccountTask extends AsyncTask<Object, Object, Object> {
		protected Object doInBackground(Object... params) {
			return runRequest((String[]) params);
		}

		protected void onPostExecute(Object result) {
			handleResult((String) result);
		}

		protected String runRequest(String... args) {
			String state = "";

			if (args[0].equals("myaccount")) {
				// With no network the request is skipped but still reported as myaccount_ok, so
				// the handler receives 401.
				if (!isNetworkAvailable(MyCompanyActivity.this)) {
					state = "myaccount_ok";
				} else {
					accountInfo = new JobRecord();
					accountInfo = ApiJsonParser.getStoreTuan(uid);
					if (accountInfo != null) {
						// Success needs a first slot of "1": any other value gives 400, and a null
						// reply gives -100.
						if (accountInfo.getSlot1().equals("1")) {
							state = "myaccount_ok";
						} else {
							state = "myaccount_error";
						}
					} else {
						state = "ping_me_error";
					}
				}
			}

			return state;
		}

		protected void handleResult(String res) {
			super.onPostExecute(res);

			// An empty status, which any argument other than myaccount produces, sends no message.
			if (res.equals("myaccount_ok")) {
				Message msg = Message.obtain();
				msg.what = 401;
				callbackHandler.sendMessage(msg);
			} else if (res.equals("myaccount_error")) {
				Message msg = Message.obtain();
				msg.what = 400;
				callbackHandler.sendMessage(msg);
			} else if (res.equals("ping_me_error")) {
				Message msg = Message.obtain();
				msg.what = -100;
				callbackHandler.sendMessage(msg);
			}
		}
	}

	/**
	 * Field initializers run when the activity object is constructed, so these listeners exist
	 * before onCreate attaches them.
	 */
	public View.OnClickListener loginClickListener = new MyCompanyLoginClickListener(
			this);

	public View.OnClickListener generalClickListener = new MyCompanyClickListener(
			this);

	Handler messageHandler = new MyCompanyHandler(
			this);

	/**
	 * Setting the field to null after dismissing makes later calls do nothing; any exception from
	 * dismiss is printed, not thrown.
	 */
	void dismissProgress() {
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// Closes any open dialog so it is not left attached to the destroyed window.
			dismissProgress();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onResume() {
		super.onResume();
	}

	public void onPause() {
		super.onPause();
	}
}
