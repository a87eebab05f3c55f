/*
 * Lists the accounts stored in a local database and lets the user pick, remove or add an account.
 * onCreate opens a cursor over the accounts and hands it to AccountListAdapter, which binds each
 * row straight from the cursor. Each row is marked as selected when its name equals the "username"
 * login preference. The edit button flips the adapter's editMode, which swaps each row's arrow for
 * a delete button. LoginTask performs a login in the background and reports the outcome to handler
 * as message code 1, 2 or -1. The cursor is refreshed in onResume and closed, along with the
 * database, in onDestroy.
 */
package com.zenvivel.android;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvivel.model.UserInfo;
import com.zenvivel.common.AccountDbHelper;
import com.zenvivel.common.BaseActivity;
import com.zenvivel.common.ForumConfig;
import com.zenvivel.frame.JsonProcessor;
import com.zenvivel.frame.MyApplication;
import com.telbetro.android.LoginActivity;
import com.telbetro.android.MainActivity;
import com.telbetro.android.R;

public class AccountManagerActivity extends BaseActivity implements
		View.OnClickListener {
	
	private ImageView backButton;
	ListView accountList;
	/**
	 * Opened on the "loginInfo" preferences; getView reads its "username" entry to choose each
	 * row's icon.
	 */
	SharedPreferences loginPrefs;
	SharedPreferences.Editor prefsEditor;
	
	private Button editButton;
	private Button addAccountButton;

	private AccountListAdapter accountAdapter;

	private LayoutInflater inflater;

	AccountDbHelper accountDb;
	private Cursor accountCursor;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_manager);
		MyApplication.getInstance().addActivity(this);
		// This is reset on every creation. goBack reads it to decide whether leaving the
		// screen also reopens MainActivity.
		fromMainTab = false;
		loginPrefs = getSharedPreferences("loginInfo",
				Context.MODE_PRIVATE);
		inflater = getLayoutInflater();
		backButton = (ImageView) findViewById(R.id.back);
		backButton.setOnClickListener(this);

		editButton = (Button) findViewById(R.id.accountid_bg);
		editButton.setOnClickListener(this);

		addAccountButton = (Button) findViewById(R.id.add_account);
		addAccountButton.setOnClickListener(this);

		accountDb = new AccountDbHelper(this);
		// The cursor stays open for the activity's whole life because the adapter reads it on
		// every bind. Closing it earlier would break getView.
		accountCursor = accountDb.queryAccounts();
		accountList = (ListView) findViewById(R.id.threadlist);

		accountAdapter = new AccountListAdapter(accountCursor);
		accountList.setAdapter(accountAdapter);
		accountList
				.setDivider(getResources().getDrawable(R.drawable.list_divider_line));
		
		
	}

	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.back:
			goBack();
			break;
		case R.id.accountid_bg:

			// Only the adapter flag changes here, not the data. invalidateViews then rebinds the
			// visible rows so each one re-applies the delete and arrow visibility.
			if (!accountAdapter.editMode) {
				editButton.setText("完成");
				accountAdapter.editMode = true;
			} else {
				editButton.setText("更改");
				accountAdapter.editMode = false;
			}
			accountList.invalidateViews();
			break;
		case R.id.add_account:
			intent = new Intent(this, LoginActivity.class);
			ForumConfig.showTips = false;
			intent.putExtra("isAddAccount", true);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Adapter over the raw cursor. The row count is the cursor's count, and items and ids are
	 * simply list positions.
	 */
	public class AccountListAdapter extends BaseAdapter {

		final AccountManagerActivity activity = AccountManagerActivity.this;
		Cursor cursor;
		/**
		 * Read by getView on every bind and flipped by the edit button, so one flag drives every
		 * row.
		 */
		private boolean editMode = false;

		public AccountListAdapter(Cursor c) {
			this.cursor = c;
		}

		public int getCount() {
			return this.cursor.getCount();
		}

		/**
		 * Returns the position itself, not row data. Code that needs a row's fields must move the
		 * cursor to that position.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A holder is built only when a row is first inflated and is stored as the view's tag.
			// Recycled rows reuse it instead of repeating the findViewById calls.
			if (convertView == null) {

				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.account_manager_list,
						null);
				holder.accountRow = (RelativeLayout) convertView
						.findViewById(R.id.accountnameid);
				holder.deleteButton = (Button) convertView
						.findViewById(R.id.exitaccid);
				holder.arrowImage = (ImageView) convertView
						.findViewById(R.id.arrow3);
				holder.dealInfoImage = (ImageView) convertView
						.findViewById(R.id.list_dealinfo_image);
				holder.selectedIcon = (ImageView) convertView
						.findViewById(R.id.seloginid);
				holder.unselectedIcon = (ImageView) convertView
						.findViewById(R.id.noseloginid);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			if (this.editMode) {
				holder.deleteButton.setVisibility(View.VISIBLE);
				holder.arrowImage.setVisibility(View.GONE);
			} else {
				holder.deleteButton.setVisibility(View.GONE);
				holder.arrowImage.setVisibility(View.VISIBLE);
			}

			// These four TextViews are looked up on every bind rather than cached in the holder.
			// The click listeners below receive them and read their text.
			final TextView idText = (TextView) convertView
					.findViewById(R.id.accountid);
			final TextView esText = (TextView) convertView
					.findViewById(R.id.accountesid);
			final TextView pwdText = (TextView) convertView
					.findViewById(R.id.accountpwd);
			final TextView lyText = (TextView) convertView
					.findViewById(R.id.loginlyid);

			// If the position is past the cursor's rows, nothing is rebound, and a recycled row
			// keeps whatever it showed before.
			if (cursor.getCount() > position) {
				cursor.moveToPosition(position);
				esText.setText(cursor.getString(1));// 显示用户名
				pwdText.setText(cursor.getString(2));// 用户密码
				idText.setText(cursor.getInt(0) + "");// 账号编号
				lyText.setText(cursor.getString(3));// 显示登录渠道
				// Both icon states are set on every bind, because a recycled row may still carry
				// either state from a different account.
				if (loginPrefs.getString("username", "").equals(
						cursor.getString(1))) {
					holder.selectedIcon.setVisibility(View.VISIBLE);
					holder.unselectedIcon.setVisibility(View.GONE);
				} else {
					holder.selectedIcon.setVisibility(View.GONE);
					holder.unselectedIcon.setVisibility(View.VISIBLE);
				}
				String url = cursor.getString(4);
				// Null or empty URLs skip loading, so a recycled row keeps its previous avatar
				// image.
				if (url != null && !url.equals("")) {
					imageLoader.displayImage(url, holder.dealInfoImage);// 显示用户头像
				}

			}

			// New listeners are attached on each bind so that they hold this row's TextViews, not
			// those of the row the view was recycled from.
			holder.deleteButton.setOnClickListener(new LogoutClickListener(
					this, esText, pwdText, idText));
			// 当前账号登录
			holder.accountRow.setOnClickListener(new AccountLoginClickListener(
					this, lyText, pwdText, esText));
			return convertView;
		}

		/**
		 * The null and isShowing checks let this be called whether or not the dialog was ever
		 * created.
		 */
		void dismissDialog() {
			if (progressDialog != null && progressDialog.isShowing())
				progressDialog.dismiss();
		}

	}

	// 界面元素
	static class ViewHolder {
		public TextView nameText = null;
		public RelativeLayout accountRow = null;
		Button deleteButton = null;
		ImageView arrowImage = null;
		ImageView dealInfoImage = null;
		ImageView selectedIcon = null;
		ImageView unselectedIcon = null;
	}

	String username;
	String password;
	UserInfo loginResult;
	String savedPassword;
	LoginTask loginTask;

	/**
	 * params[0] selects the flow. "login" uses the activity's username and password fields.
	 * "otherlogin" passes params[1] through params[3] to the third-party login.
	 */
	class LoginTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			return doLogin(params);
		}

		@Override
		protected void onPostExecute(String result) {
			onLoginResult(result);
		}

		protected String doLogin(String... params) {
			// This stays the result when neither branch matches or the login call returns null.
			String resultCode = "ping_me_error";

			if (params[0].equals("login")) {
				loginResult = new UserInfo();
				loginResult = JsonProcessor.getUserLogin(username, password);
			} else if (params[0].equals("otherlogin")) {
				loginResult = new UserInfo();
				loginResult = JsonProcessor.weiboLogin(params[1], params[2],
						params[3]);
			}

			if (loginResult != null) {
				String nickname = loginResult.getNickname();
				String msg = loginResult.getMsg();
				// On status "1" the user record is replaced by the member details fetched by uid.
				// The nickname and msg saved from the login response are then copied onto the new
				// object so they are not lost.
				if (loginResult.getStatus().equals("1")) {
					resultCode = "login_ok";
					loginResult = JsonProcessor.getMyMember("",
							loginResult.getUid(), "1");

					loginResult.setNickname(nickname);
					loginResult.setMsg(msg);
				} else
					resultCode = "login_reg_error";

			}
			return resultCode;
		}

		/**
		 * Runs on the UI thread. It maps login_ok to 1, login_reg_error to 2 and ping_me_error to
		 * -1, and sends that code to handler.
		 */
		protected void onLoginResult(String result) {
			super.onPostExecute(result);
			if (result.equals("login_ok")) {
				// The account row is written before the preferences, so the list shows it on the
				// next requery.
				accountDb.saveAccount(loginResult.getUsername(), password,
						savedPassword, loginResult.getAvatar());
				loginPrefs = getSharedPreferences("loginInfo",
						Context.MODE_PRIVATE);
				ForumConfig.isUploading = true;
				LoginActivity.saveLoginInfo(loginPrefs, prefsEditor,
						loginResult, password);

				Message message = Message.obtain();
				message.what = 1;
				handler.sendMessage(message);
			} else if (result.equals("login_reg_error")) {
				Message message = Message.obtain();
				message.what = 2;
				handler.sendMessage(message);
			} else if (result.equals("ping_me_error")) {
				Message message = Message.obtain();
				message.what = -1;
				handler.sendMessage(message);
			}

		}

	}
	
	Dialog progressDialog;
	Handler handler;
	
	public static boolean fromMainTab = false;
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		
		// Only the back key is consumed. Both its down and up events return true, and only the
		// first non-repeating down calls goBack, so holding the key does not trigger goBack again.
		switch(event.getKeyCode()) {
		case KeyEvent.KEYCODE_BACK:
			if(event.getAction()== KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
				goBack();
			}
			break;
		default:
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	
	public void goBack() {
		// When fromMainTab is set, the screen finishes and MainActivity is opened on the "iMore"
		// tab. Otherwise it only finishes.
		if (fromMainTab) {
			this.finish();
			Intent intent = new Intent(AccountManagerActivity.this,
					MainActivity.class);
			intent.putExtra("TabName", "iMore");
			startActivity(intent);
		} else {
			this.finish();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Refreshes the rows on return, for example after LoginActivity has added an account.
		accountCursor.requery();
		accountAdapter.notifyDataSetChanged();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The cursor is closed before its database helper.
		if (!accountCursor.isClosed()) {
			accountCursor.close();
		}
		accountDb.close();
	}

}
