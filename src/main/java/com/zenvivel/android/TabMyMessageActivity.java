/*
 * Shows a user's profile details, filled from either a passed "userBean" extra or the cached
 * "loginInfo" preferences. The cached copy is used only for one's own profile with a non-empty
 * "uid" extra. In own-profile mode a logout button is wired; otherwise it is hidden. The activity
 * replaces the refresh listener on TabMyHomeActivity's static helper for its mode with its own.
 * ProfileLoadTask fetches fresh member data in the background and posts a status code to handler,
 * and saveProfile stores the fetched data and updates TabMyHomeActivity's static header labels.
 */
package com.zenvivel.android;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenvivel.common.BaseActivity;
import com.zenvivel.frame.JsonProcessor;
import com.zenvivel.views.PullRefreshHelper;
import com.telbetro.android.R;

public class TabMyMessageActivity extends BaseActivity {

	private TextView regDateText;
	private TextView lastVisitText;
	private TextView goldText;
	private TextView prestigeNumText;
	private TextView groupTitleText;
	private TextView sexText;
	private TextView birthdayText;
	private TextView cityText;
	private TextView signatureText;

	/**
	 * From the "uid" extra. It decides the data source and is the id ProfileLoadTask requests.
	 */
	String userId;
	SharedPreferences loginPrefs;

	SharedPreferences.Editor prefsEditor;
	/**
	 * Set by ProfileLoadTask on its background thread; saveProfile reads it.
	 */
	com.zenvivel.model.UserInfo fetchedUserBean;

	com.zenvivel.model.UserInfo passedUserBean;
	boolean isOtherUser;

	Handler handler;

	Bundle extras;
	private Button logoutButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.his_layout);
		regDateText = (TextView) findViewById(R.id.setAuthentication);
		lastVisitText = (TextView) findViewById(R.id.setDecoration);
		goldText = (TextView) findViewById(R.id.setGold);
		prestigeNumText = (TextView) findViewById(R.id.setPrestigeNum);
		groupTitleText = (TextView) findViewById(R.id.setPrestige);
		sexText = (TextView) findViewById(R.id.setSex);
		birthdayText = (TextView) findViewById(R.id.setBirthday);
		cityText = (TextView) findViewById(R.id.setCity);
		signatureText = (TextView) findViewById(R.id.setSignature);
		extras = getIntent().getExtras();
		isOtherUser = getIntent().getBooleanExtra("isOther", false);

		loginPrefs = getSharedPreferences("loginInfo", MODE_PRIVATE);
		
		userId = extras.getString("uid");
		// Example: own profile with uid "12" reads the preferences; an empty uid or another user's
		// page uses the passed bean.
		if (userId == null || userId.equals("") || isOtherUser) {
			passedUserBean = (com.zenvivel.model.UserInfo) extras.getSerializable("userBean");
			showProfile();
		} else {
			showCachedProfile();
		}
		
		logoutButton = (Button) findViewById(R.id.logout_button);
		if (!isOtherUser) {
			loginPrefs = getSharedPreferences("loginInfo", MODE_PRIVATE);
			logoutButton.setOnClickListener(new SettingsClickListener(this));
		} else {
			logoutButton.setVisibility(View.GONE);
		}
		
		// Overrides the listener TabMyHomeActivity installed, so pull-to-refresh now triggers this
		// activity's listener.
		if (!isOtherUser) {
			bindTabs(TabMyHomeActivity.myTabs);
		} else {
			bindTabs(TabMyHomeActivity.otherTabs);
		}
	}
	
	Handler uiHandler = new MyMessageHandler(this);

	public void bindTabs(PullRefreshHelper tabs)  {
		// A helper not yet built is skipped, leaving no listener bound.
		if (tabs != null) {
			tabs.setRefreshListener(new MyMessageRefreshListener(this));
		}
	}

	/**
	 * Requires fetchedUserBean from a successful ProfileLoadTask. In own mode it commits 15 keys,
	 * the same ones showCachedProfile and TabMyHomeActivity.initUserInfo read back.
	 */
	public void saveProfile() {
		if (!isOtherUser) {
			loginPrefs = getSharedPreferences("loginInfo", MODE_PRIVATE);
			prefsEditor = loginPrefs.edit();
			prefsEditor.putString("uid", fetchedUserBean.getUid());
			prefsEditor.putString("username", fetchedUserBean.getUsername());
			prefsEditor.putString("faceurl", fetchedUserBean.getFaceUrl());
			prefsEditor.putString("regdate", fetchedUserBean.getRegDate());
			prefsEditor.putString("lastvisit", fetchedUserBean.getLastVisit());
			prefsEditor.putString("extcredits2", fetchedUserBean.getExtCredits2());
			prefsEditor.putString("extcredits1", fetchedUserBean.getExtCredits1());
			prefsEditor.putString("grouptitle", fetchedUserBean.getGroupTitle());
			prefsEditor.putString("gender", fetchedUserBean.getGender());
			prefsEditor.putString("birthyear", fetchedUserBean.getBirthYear());
			prefsEditor.putString("birthmonth", fetchedUserBean.getBirthMonth());
			prefsEditor.putString("birthday", fetchedUserBean.getBirthDay());
			prefsEditor.putString("residecity", fetchedUserBean.getResideCity());
			prefsEditor.putString("qianm", fetchedUserBean.getSignature());
			prefsEditor.putString("credits", fetchedUserBean.getCredits());
			prefsEditor.commit();
		}
		
		if (!isOtherUser) {
			// Uses the same prefixes as initUserInfo, e.g. group title "VIP" becomes "等级：VIP".
			TabMyHomeActivity.myCreditsText.setText("积分：" + fetchedUserBean.getCredits());
			TabMyHomeActivity.myGradeText.setText("等级：" + fetchedUserBean.getGroupTitle());
		} else {
			TabMyHomeActivity.otherCreditsText.setText("积分：" + fetchedUserBean.getCredits());
			TabMyHomeActivity.otherGradeText.setText("等级：" + fetchedUserBean.getGroupTitle());
		}
	}

	/**
	 * Gender "1", "2" and "0" become 男, 女 and 保密. Other numbers show as raw digits, and a value
	 * Integer.parseInt cannot read throws NumberFormatException.
	 */
	public void showCachedProfile() {
		regDateText.setText(loginPrefs.getString("regdate", ""));
		lastVisitText.setText(loginPrefs.getString("lastvisit", ""));
		goldText.setText(loginPrefs.getString("extcredits2", ""));
		prestigeNumText.setText(loginPrefs.getString("extcredits1", ""));
		groupTitleText.setText(loginPrefs.getString("grouptitle", ""));
		String sexing = loginPrefs.getString("gender", "");
		if (sexing != null && !sexing.equals("")) {
			switch (Integer.parseInt(sexing)) {
			case 1:
				sexing = "男";
				break;
			case 2:
				sexing = "女";
				break;
			case 0:
				sexing = "保密";
				break;
			}
		}
		sexText.setText(sexing);
		String birthYear = loginPrefs.getString("birthyear", "");
		// Shown as year-month-day, e.g. "1990", "5", "3" gives "1990-5-3"; a year of "0" leaves
		// the field unchanged.
		if (birthYear != null && !birthYear.equals("0")) {
			birthdayText.setText(birthYear
					+ "-"
					+ loginPrefs.getString("birthmonth", "")
					+ "-"
					+ loginPrefs.getString("birthday", ""));
		}
		String city = loginPrefs.getString("residecity", "");
		// The literal text "null" means no city and leaves the field as it was. For the signature
		// it becomes an empty string instead.
		if (city != null && !city.equals("null")) {
			cityText.setText(city);
		}
		String signature = loginPrefs.getString("qianm", "");
		if (signature != null && signature.equals("null")) signature = "";
		signatureText.setText(signature);
	}

	/**
	 * Applies the same formatting rules as showCachedProfile to the passed bean; a null bean
	 * leaves every field untouched.
	 */
	public void showProfile() {
		if (passedUserBean != null) {
			regDateText.setText(passedUserBean.getRegDate());
			lastVisitText.setText(passedUserBean.getLastVisit());
			goldText.setText(passedUserBean.getExtCredits2());
			prestigeNumText.setText(passedUserBean.getExtCredits1());
			groupTitleText.setText(passedUserBean.getGroupTitle());
			String sex = passedUserBean.getGender();
			if (sex != null && !sex.equals("")) {
				switch (Integer.parseInt(sex)) {
				case 1:
					sex = "男";
					break;
				case 2:
					sex = "女";
					break;
				case 0:
					sex = "保密";
					break;
				}
			}
			sexText.setText(sex);
			String birthYear = passedUserBean.getBirthYear();
			if (birthYear != null && !birthYear.equals("0")) {
				birthdayText.setText(birthYear
						+ "-"
						+ passedUserBean.getBirthMonth()
						+ "-"
						+ passedUserBean.getBirthDay());
			}
			String city = passedUserBean.getResideCity();
			if (city != null && !city.equals("null")) {
				cityText.setText(city);
			}
			String signature = passedUserBean.getSignature();
			if (signature != null && signature.equals("null")) signature = "";
			signatureText.setText(signature);
		}
	}

	/**
	 * Supports only "getmyhome". It yields "getmember_ok", "getmember_error", "ping_me_error" for
	 * a null response, or "" for other operations.
	 */
	class ProfileLoadTask extends AsyncTask{
		@Override
		protected Object doInBackground(Object... parmas) {
			return runRequest((String[])parmas);
		}

		@Override
		protected void onPostExecute(Object object) {
			handleResult((String)object);
		}

		protected String runRequest(String... params)

		{
			String result = "";
			if (params[0].equals("getmyhome")) {
				fetchedUserBean = new com.zenvivel.model.UserInfo();
				fetchedUserBean = JsonProcessor.getMyMember(
						"", userId, "1");
				if (fetchedUserBean != null) {
					result = fetchedUserBean.getStatus().equals("1") ? "getmember_ok"
							: "getmember_error";
				} else {
					result = "ping_me_error";
				}
			}
			return result;
		}

		/**
		 * Runs on the UI thread. Only success (16) and a null response (-1) post a message;
		 * "getmember_error" and "" post nothing.
		 */
		protected void handleResult(String result)  {
			super.onPostExecute(result);
			if (result.equals("getmember_ok")) {
				Message memberOkMsg = Message.obtain();
				memberOkMsg.what = 16;
				handler
						.sendMessage(memberOkMsg);
			} else if (result.equals("ping_me_error")) {
				Message pingMeError = Message.obtain();
				pingMeError.what = -1;
				handler.sendMessage(pingMeError);
			}
		}
	}
	
}
