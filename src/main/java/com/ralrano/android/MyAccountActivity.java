/*
 * Account screen showing the user's name and order counts. loadUserInfo settles uid and chooses
 * the logged-in or logged-out layout. loadOrderCounts then either starts AccountTask to fetch the
 * counts, or blanks them and removes click listeners. AccountTask reports through the static
 * handler with code 401, 400 or -100. onCreate and onResume both run the two loaders in that
 * order, so returning to the screen re-reads the login state.
 */
package com.ralrano.android;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrelia.android.api.ApiJsonParser;
import com.ralrano.model.AddressRecord;
import com.ralrano.model.MemberRecord;

public class MyAccountActivity extends BaseActivity{
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	AccountTask accountTask;
	String uid;
	private String username;
	private String phone;
	private MemberRecord userData;
	AddressRecord accountInfo;
	private TextView userNameView;
	TextView userCountView;
	TextView phoneView;
	TextView unpaidView;
	TextView paidView;
	TextView refundView;
	TextView noRefundView;
	private Button addressButton;
	private Button loginButton;
	private Button accountSwitchButton;
	private ImageView refreshButton;
	private LinearLayout loginLayout;
	private LinearLayout noLoginLayout;
	private ImageView backButton;
	ProgressDialog progressDialog=null;
	Intent intent;
	Animation shakeAnimation;
	/**
	 * Assigned only after the first AccountTask has started. onPostExecute runs on the UI thread
	 * after onCreate returns, so handler is set by the time it is used.
	 */
	public static Handler handler;
	private long lastTime = 0;
	Button couponsButton;
	private Button favoriteButton;
	private LinearLayout orderNoLayout;
	private LinearLayout orderPayLayout;
	private LinearLayout refundLayout;
	private LinearLayout noRefundLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account);
		backButton=(ImageView) this.findViewById(R.id.back);
		backButton.setOnClickListener(new MyAccountCloseListener(this));
		shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
		// Must run first, because it sets uid and addressButton, and loadOrderCounts reads both.
		loadUserInfo();
		loadOrderCounts();
		handler=new MyAccountHandler(this);
	}
	

	
	void loadOrderCounts(){
		userCountView=(TextView) findViewById(R.id.usercount);
		phoneView=(TextView) findViewById(R.id.user_phone);
		unpaidView=(TextView) findViewById(R.id.orderNonum);
		paidView=(TextView) findViewById(R.id.orderPaynum);
		refundView=(TextView) findViewById(R.id.orderTuinum);
		noRefundView=(TextView) findViewById(R.id.orderNoTuinum);
		accountSwitchButton=(Button) findViewById(R.id.qh_account);		
		accountSwitchButton.setOnClickListener(clickListener);
		// Both buttons share the single clickListener instance.
		addressButton.setOnClickListener(clickListener);
		  // An empty uid means logged out: the counters are cleared and the order and shortcut
		  // views lose their listeners. The null checks are needed because bindOrderClicks may not
		  // have looked those views up yet.
		  if(!uid.equals("")){
			  accountTask=new AccountTask();
			  accountTask.execute(new String[]{"myaccount"});
		  }else{
			  userCountView.setText("");
			  unpaidView.setText("");
			  paidView.setText("");
			  refundView.setText("");
			  noRefundView.setText("");
			  if(couponsButton!=null) couponsButton.setOnClickListener(null);
			  if(favoriteButton!=null) favoriteButton.setOnClickListener(null);
			  if(refreshButton!=null) refreshButton.setOnClickListener(null);
			  if(orderNoLayout!=null) orderNoLayout.setOnClickListener(null);
			  if(orderPayLayout!=null) orderPayLayout.setOnClickListener(null);
			  if(refundLayout!=null) refundLayout.setOnClickListener(null);
			  if(noRefundLayout!=null) noRefundLayout.setOnClickListener(null);
		  }
	}
	
	/**
	 * Makes each order row clickable only when its counter text is neither empty nor "0", so it
	 * must run after the counters are filled. For example, unpaid "3" enables orderNoLayout, while
	 * paid "0" gives orderPayLayout no new listener. The coupons and favourites buttons are always
	 * bound.
	 */
	void bindOrderClicks(){
		couponsButton=(Button) findViewById(R.id.coupons_button);
		favoriteButton=(Button) findViewById(R.id.favorite_button);
		orderNoLayout=(LinearLayout) findViewById(R.id.orderNonum_layout);
		orderPayLayout=(LinearLayout) findViewById(R.id.orderPaynum_layout);
		refundLayout=(LinearLayout) findViewById(R.id.orderTuinum_layout);
		noRefundLayout=(LinearLayout) findViewById(R.id.orderNoTuinum_layout);
		couponsButton.setOnClickListener(clickListener);
		favoriteButton.setOnClickListener(clickListener);
		if(!uid.equals("")){
			if(!unpaidView.getText().toString().equals("") && !unpaidView.getText().toString().equals("0")){
				orderNoLayout.setOnClickListener(clickListener);
			}
			if(!paidView.getText().toString().equals("") && !paidView.getText().toString().equals("0")){
				orderPayLayout.setOnClickListener(clickListener);
			}
			if(!refundView.getText().toString().equals("") && !refundView.getText().toString().equals("0")){
				refundLayout.setOnClickListener(clickListener);
			}
			if(!noRefundView.getText().toString().equals("") && !noRefundView.getText().toString().equals("0")){
				noRefundLayout.setOnClickListener(clickListener);
			}
		}
	}
	
	void loadUserInfo(){
		intent=getIntent();
		userData=(MemberRecord) intent.getSerializableExtra("userdata");
		userNameView=(TextView) findViewById(R.id.user_name);
		loginLayout=(LinearLayout) findViewById(R.id.yes_login);
		noLoginLayout=(LinearLayout) findViewById(R.id.no_login);
		addressButton=(Button) findViewById(R.id.address_button);
		refreshButton=(ImageView) findViewById(R.id.refresh);
		prefs = this.getSharedPreferences("loginInfo", MODE_PRIVATE);
		// Sources are tried in order: first a MemberRecord extra whose slot 1 is "1", then the
		// loginInfo preferences, which need both username and uid non-empty. Anything else shows
		// the logged-out layout with uid set to "".
		if(userData!=null && userData.getSlot1().equals("1")){
			loginLayout.setVisibility(View.VISIBLE);
			noLoginLayout.setVisibility(View.GONE);
			uid=userData.getSlot3();
			username=userData.getSlot5();
			userNameView.setText(""+username);
			refreshButton.setOnClickListener(clickListener);
		}else if(prefs==null||"".equals(prefs.getString("username", ""))||"".equals(prefs.getString("uid", ""))){
			username="";
			uid="";
			loginLayout.setVisibility(View.GONE);
			noLoginLayout.setVisibility(View.VISIBLE);
			loginButton=(Button) findViewById(R.id.login_to);
			loginButton.setOnClickListener(clickListener);
		}else{
			loginLayout.setVisibility(View.VISIBLE);
			noLoginLayout.setVisibility(View.GONE);
			uid=prefs.getString("uid", "");
			username=prefs.getString("username", "");
			phone=prefs.getString("phone", "");
			userNameView.setText(""+username);
			refreshButton.setOnClickListener(clickListener);	
		}
	}
	/**
	 *账户统计数量查询
	 */
	public class AccountTask extends AsyncTask{
	 /**
	  * Runs the myaccount command off the UI thread, and handleResult turns its outcome into a
	  * handler message.
	  */
	 @Override
		protected Object doInBackground(Object... params) {
			String result = runRequest((String[])params);
			return result;
		}

		@Override
		protected void onPostExecute(Object result){
			handleResult((String)result); 
		}

		protected String runRequest(String... params){			
			String result="";
 			if(params[0].equals("myaccount")){
 				// Offline, the request is skipped and the result is myaccount_ok, the same code as
 				// success, leaving accountInfo unchanged.
 				if(!isNetworkAvailable(MyAccountActivity.this)){
 					result="myaccount_ok";
 				}else{
 					accountInfo = ApiJsonParser.getMyTuanStats(uid);
 					if(accountInfo!=null){
 						// A reply whose slot 1 is not "1" becomes myaccount_error (400); no reply
 						// at all becomes ping_me_error (-100).
 						if(accountInfo.getSlot1().equals("1")){
 							result="myaccount_ok";
 						}else{
 							result="myaccount_error";
 						}
 					}else{
 						result="ping_me_error"; 
 					}
 				}
			}
			return result;
		}
		
		protected void handleResult(String result) {  
			super.onPostExecute(result); 
 			Message msg;
 			if(result.equals("myaccount_ok")) {	
 				msg=Message.obtain();
 				msg.what=401;
 				handler.sendMessage(msg);
  			}else if(result.equals("myaccount_error")) {
 				msg=Message.obtain();
 				msg.what=400;
 				handler.sendMessage(msg);
 			}else if(result.equals("ping_me_error")) {
 				msg=Message.obtain();
 				msg.what=-100;
 				handler.sendMessage(msg);
 			}
	}
  }
	
	/**
	 * 判断是否有网络
	 * @param context	activity
	 * @return			是否联网状态
	 */
	public boolean isNetworkAvailable(Context context) {
		// Returns false for a null context or when there is no active network; otherwise returns
		// the active network's isAvailable.
		if (context != null) {
			ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = mgr.getActiveNetworkInfo();
			if (info != null) {
				return info.isAvailable();
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * Set by a field initializer, so the listener exists before onCreate and every bind call uses
	 * the same object.
	 */
	public View.OnClickListener clickListener=new MyAccountClickListener(this);
	void dismissProgress(){
		try {
			if(progressDialog!=null){
				progressDialog.dismiss();
				progressDialog=null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			dismissProgress();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Re-reading on resume picks up a login or logout made elsewhere, and starts a fresh count
		// request when logged in.
		loadUserInfo();
		loadOrderCounts();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
}
