/*
 * Company verification screen: it reads a required "uid" extra from the launching intent, wires
 * the back and login buttons to CompanyYanzClickListener, and runs LoginTask to check the
 * credentials through ApiJsonParser.checkCompany. LoginTask does the check off the UI thread, then
 * turns its string result into a message code sent to CompanyYanzHandler: 101 for success, -100
 * for a null reply. The username and password fields the task reads must be set before it starts.
 * Any leftover progress dialog is dismissed on resume and on destroy.
 */
package com.ralrano.android;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrelia.android.api.ApiJsonParser;
import com.ralrano.model.OrderRecord;

/**
 * @describe 登录界面
 */

public class CompanyYanzActivity extends BaseActivity{
	EditText usernameInput;//用户名input
	EditText passwordInput;//密码input
	Button loginButton;
	TextView titleText;//标题框
	Intent intent;
	Animation shakeAnimation;
	OrderRecord loginResult;
	private ImageView backButton;
	
	private String uid;
	
	String username;
	String password;

	ProgressDialog progressDialog;
	LoginTask loginTask;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_yanz);
		shakeAnimation = AnimationUtils.loadAnimation(this,R.anim.shake);
		MyApplication.getInstance().registerActivity(this);
		
		Intent intent = this.getIntent();
		Bundle bData = intent.getExtras();
		// getExtras() returns null when the intent carries no extras, so this screen can only be
		// started with a "uid" extra present.
		uid = bData.getString("uid");
		
		usernameInput = (EditText)findViewById(R.id.log_username);
		passwordInput = (EditText)findViewById(R.id.log_pwd);
		
		titleText = (TextView)findViewById(R.id.topbar_txt);
		backButton = (ImageView)findViewById(R.id.back);
		
		loginButton = (Button)findViewById(R.id.bt_login);
		 
		
		backButton.setOnClickListener(clickListener);
		loginButton.setOnClickListener(clickListener);
		
	}
	
	/**
	 * Created during construction, before onCreate runs, so it is already non-null when the
	 * buttons are wired.
	 */
	public View.OnClickListener clickListener = new CompanyYanzClickListener(this);
	
	public void showDialog(String showlog){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);       
		// Not cancelable: only the confirm button, handled by CancelDialogListener2, closes this
		// dialog.
		builder.setMessage(showlog)	            
		.setCancelable(false)	        
		.setPositiveButton("确定",  new CancelDialogListener2(this));     
		AlertDialog alert = builder.create();  
		alert.show();
	}
	
	void dismissProgressDialog() {
		// Exceptions from dismiss are printed and swallowed, so the lifecycle methods that call
		// this never fail because of the dialog.
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

    @Override
    public void onDestroy() {
        super.onDestroy();
        try{
        	dismissProgressDialog();
        }catch(Exception ex){
        	ex.printStackTrace();
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        try{
        	dismissProgressDialog();
        }catch(Exception ex){
        	ex.printStackTrace();
        }
    }

	Handler handler = new CompanyYanzHandler(this);
    
    
	public class LoginTask extends AsyncTask {

		@Override
		protected Object doInBackground(Object... params) {
			// Runs on a worker thread; the params are handed to login, and their first entry
			// selects the action.
			return login((String[])params);
		}
		@Override
		protected void onPostExecute(Object result) {
			handleResult((String)result);
		}

		protected String login(String... params)
        {  
			String result = "";
			// Only "yanz" does any work. Any other action leaves the result empty, and
			// handleResult then sends no message.
			if(params[0].equals("yanz")){
				loginResult = new OrderRecord();
		 		loginResult = ApiJsonParser.checkCompany(username,password,uid);
		 		// Any non-null record counts as success whatever slot1 holds; a null record is
		 		// reported as ping_me_error.
		 		if(loginResult!=null){
		 			if(loginResult.getSlot1().equals("1")){
		 				result = "login_ok";
		 			}else{
		 				result = "login_ok";
		 			}
		 		}else{
		 			result = "ping_me_error";
		 		}
			}
	    	return result;  
        }
		protected void handleResult(String result)
        {
            super.onPostExecute(result);  
			// Runs on the UI thread through onPostExecute and only forwards the outcome to handler
			// as a message code.
			if(result.equals("login_ok")){
	 			//登录验证ok
	    		Message message=Message.obtain();
				message.what=101;
		        handler.sendMessage(message);
			}else if(result.equals("ping_me_error")){
	 			//提示获取失败
				Message message=Message.obtain();
				message.what=-100;
		        handler.sendMessage(message);
			}
        }
	 }
}
