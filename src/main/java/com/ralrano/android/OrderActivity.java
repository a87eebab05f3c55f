/*
 * Builds the order-submission screen for one deal passed in the launching intent. onCreate wires
 * the views, reads uid and username from the loginInfo preferences, shows a progress dialog and
 * starts OrderTask with setorder to fetch the order's initial data. A later order_submit request
 * reads slot 10 of the setorder reply kept in orderResult, so it must follow a successful
 * setorder. Each outcome becomes code 200, 201 or 202, posted to the static callbackHandler.
 */
package com.ralrano.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lorrelia.android.api.ApiJsonParser;
import com.ralrano.android.util.CommonUtils;
import com.ralrano.model.GroupRecord;
import com.ralrano.model.KeyRecord;

public class OrderActivity extends BaseActivity {
	ProgressDialog progressDialog = null;
    private KeyRecord tuanDetail;
	private EditText messageInput;
	private Button submitButton;
	private ImageView backButton;
	private TextView topBarView;
	Intent intent;
	private TextView increaseView;
	private TextView decreaseView;
	//显示文本框当中的数字
	EditText quantityInput;
	/**
	 * Starts at 1 and is sent as text among the order_submit arguments.
	 */
	int quantity = 1;
	OrderTask orderTask;
	private String extraInfo = "";
	String uid;
	String username;
	/**
	 * Stays empty until set elsewhere; sent unchanged with order_submit, as is paymentId.
	 */
	String shippingId = "";
	String paymentId = "";
	GroupRecord orderResult;
	TextView priceView;
	TextView totalPriceView;
	TextView hintView;
	TextView titleView;
	EditText numberInput;
	private TextView consigneeView;
	LinearLayout addressLayout;
	LinearLayout expressLayout;
	LinearLayout messageLayout;
	SharedPreferences prefs;
	RadioGroup paymentGroup,deliveryGroup;
	
	/**
	 * Static, so all instances share it and each onCreate replaces it; OrderTask posts to
	 * whichever handler was created last.
	 */
	public static Handler callbackHandler;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.creat_order);
		MyApplication.getInstance().registerActivity(this);
		initViews();
		prefs = getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
		uid = prefs.getString("uid", "");
		username = prefs.getString("username", "");
		CommonUtils.logMessage("username", "username:" + username + ",uid:" + uid);
	    intent = getIntent();
        // Its first slot identifies the deal in both OrderTask requests.
        tuanDetail = (KeyRecord) intent.getSerializableExtra("tuanDetaildata");
		dismissProgress();
		progressDialog = CommonUtils.showProgressDialog(this, null, "", false,true);		
		orderTask = new OrderTask();
		orderTask.execute(new String[] { "setorder" });
		// Created after the task starts; the result still arrives because onPostExecute runs on
		// the main thread only after onCreate returns.
		callbackHandler = new OrderActivityHandler(this);
	}
	
	void initViews() {
		increaseView = (TextView) findViewById(R.id.jia);
		decreaseView = (TextView) findViewById(R.id.jian);
		titleView = (TextView) findViewById(R.id.title);
		addressLayout = (LinearLayout) findViewById(R.id.inputaddresslayout);
		expressLayout = (LinearLayout) findViewById(R.id.sysexpresslayout);
		messageLayout = (LinearLayout) findViewById(R.id.messagelayout);
		priceView = (TextView) findViewById(R.id.price);
		quantityInput = (EditText) findViewById(R.id.modifytext);
		messageInput = (EditText) findViewById(R.id.messagetext);
		totalPriceView = (TextView) findViewById(R.id.totalprice);
		submitButton = (Button) findViewById(R.id.order_submit);
		backButton = (ImageView) findViewById(R.id.back);
		topBarView = (TextView) findViewById(R.id.topbar);
		consigneeView = (TextView) findViewById(R.id.consignee);
		topBarView.setText(R.string.buy_submit_order);
		numberInput = (EditText) findViewById(R.id.et_number);
		numberInput.addTextChangedListener(new QuantityTextWatcher(this));
		submitButton.setOnClickListener(clickListener);
		backButton.setOnClickListener(clickListener);
		increaseView.setOnClickListener(clickListener);
		decreaseView.setOnClickListener(clickListener);
		consigneeView.setOnClickListener(clickListener);
	}
	
    /**
     * Initialized at construction, so initViews can attach it during onCreate.
     */
    public View.OnClickListener clickListener = new OrderClickListener(this);     
	public class OrderTask extends AsyncTask<Object, Object, Object> {
		protected Object doInBackground(Object... params) {
			return runRequest((String[]) params);
		}
		protected void onPostExecute(Object result) {
			handleResult((String) result);
		}

		protected String runRequest(String... args) {
			String state = "";

			if (args[0].equals("setorder")) {
				// The initial request sends only the deal id, uid, username and extraInfo; every
				// other parameter is empty.
				orderResult = ApiJsonParser.getOrderInfo(tuanDetail.getSlot1(),uid, username, "", extraInfo, "", "", "", "", "", "");
			      if (orderResult != null) {
			    	  if (orderResult.getSlot1().equals("1")) {
	        			state = "setorder_ok";
	        		}else{
	        			state = "order_error";
	        		}
		      } else {
		    	  state = "order_error";
			   }
			}
			else if (args[0].equals("order_submit")) {
				// Reads slot 10 of the previous reply before the call, then replaces orderResult
				// with the new reply; it sends both the quantity field and the text of the
				// quantity box.
				orderResult = ApiJsonParser.getOrderInfo(tuanDetail.getSlot1(),uid,username,orderResult.getSlot10(),quantity + "",quantityInput.getText().toString(),"","1",shippingId,paymentId,messageInput.getText().toString());
				if (orderResult != null) {
					if (orderResult.getSlot1().equals("1")) {
							state = "order_submit_ok";
					}else{
						state = "order_error";
					}
				} else {
					state = "order_error";
				}
			}
			else {
				// Any unrecognized command is reported as order_error, so handleResult always
				// posts a message.
				state = "order_error";
			}
			return state;
		}

		protected void handleResult(String result) {
			super.onPostExecute(result);
			// 200 means the initial data loaded, 201 that the submission was accepted, and 202 any
			// failure.
			if (result.equals("setorder_ok")) {
				Message msg = Message.obtain();
				msg.what = 200;
				callbackHandler.sendMessage(msg);
			}else if (result.equals("order_submit_ok")) {
				Message msg = Message.obtain();
				msg.what = 201;
				callbackHandler.sendMessage(msg);
			} else if (result.equals("order_error")){
				Message msg = Message.obtain();
				msg.what = 202;
				callbackHandler.sendMessage(msg);
			}
		}
	}
	/**
	 * Turns a dialog cancel into the activity's back-key handling by calling onKeyDown with a null
	 * KeyEvent.
	 */
	static public  class CancelListener implements DialogInterface.OnCancelListener 
	{
		Activity activity;
		public CancelListener(Activity activity) {
			this.activity=activity;
		}

		public void onCancel(DialogInterface dialog) {
			this.activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		}
	}
	void dismissProgress()
	{
		try
		{
	        if (progressDialog != null)
	        {
		        progressDialog.dismiss();
		        progressDialog = null;
	        }
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}		
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// Closes any open dialog so it is not left attached to the destroyed window;
			// exceptions are printed, not thrown.
			dismissProgress();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
