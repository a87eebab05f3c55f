/*
 * Lets the user rate a purchased deal with two rating bars and a comment, then submits them to the
 * server. onCreate reads the deal record, user name and uid from the intent, fills the header
 * views and starts the deal picture download. It then wires the back and submit buttons to one
 * shared click listener. RateSubmitTask posts the ratings through ApiJsonParser in the background
 * and turns the reply into a result string, which handleSubmitResult maps to a message code for
 * DealRateHandler.
 */
package com.ralrano.android;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ralrano.android.util.CommonUtils;
import com.lorrelia.android.api.ApiJsonParser;
import com.ralrano.imagecache2.ImageDownloader;
import com.ralrano.model.HostRecord;
import com.ralrano.model.KeyRecord;

public class DealRateActivity extends BaseActivity{
	RatingBar ratingBar1;
	RatingBar ratingBar2;
	ImageView dealPicView;
	TextView consumeTimeText;
	TextView couponTitleText;
	EditText commentEditText;
	RateSubmitTask submitTask;
	Button submitButton;
	private ImageView backButton;
	private TextView topbarText;
	
	ImageDownloader imageLoader;
	Intent intent;
	
	String username;
	String uid;
	KeyRecord dealData;
	/**
	 * Receives the codes 601, 600 or -100 that RateSubmitTask derives from the server reply.
	 */
	Handler messageHandler;//消息处理器
	/**
	 * Last reply from the rating call; null when the API call returned nothing.
	 */
	HostRecord submitResult;
	
	/**********************进度条***************************/
	ProgressDialog progressDialog = null;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.deal_rate_layout);
		
		/******************** 获取Intent子组件初始化 *********************/
		intent = getIntent();
		dealData = (KeyRecord) intent.getSerializableExtra("tuanDetaildata");
		username = intent.getStringExtra("username");
		uid = intent.getStringExtra("uid");
		
		/******************** 绑定和初始化界面View组件操作 *********************/
		initViews();
		
		/******************** 绑定和初始化交互按钮 *********************/
		initButtons();
		
		/******************** 初始化消息处理器 *********************/
		messageHandler = new DealRateHandler(this);
		
	}
	
	void initViews(){
		/**************** 获取组件对象  *******************/
		topbarText = (TextView) findViewById(R.id.topbar);
		topbarText.setText(R.string.grade_category);
		
		dealPicView = (ImageView) findViewById(R.id.deal_pic);
		consumeTimeText = (TextView) findViewById(R.id.consume_time);
		couponTitleText = (TextView) findViewById(R.id.coupon_title);
		commentEditText = (EditText) findViewById(R.id.comment_et);
		
		this.ratingBar1=(RatingBar) findViewById(R.id.deal_ratingbar1);
		this.ratingBar2=(RatingBar) findViewById(R.id.deal_ratingbar2);

		/***************** 初始化信息  *********************/
		couponTitleText.setText(dealData.getSlot14());
		consumeTimeText.setText(dealData.getSlot2());
		
		// Slot4 is appended to a fixed host to form the picture URL, and the same URL is stored as
		// the view's tag.
		String li2 = "http://t.deals.example/"+dealData.getSlot4();
		dealPicView.setTag(li2);
		// The downloader is created only once and reused for later loads in this activity.
		if(imageLoader==null) imageLoader = new ImageDownloader();
		// The loading placeholder is set before the asynchronous load starts into the
		// "cache/zdtImg" folder.
		dealPicView.setImageResource(R.drawable.list_thumbnail_loading);
		imageLoader.loadImage(li2, dealPicView, "cache/zdtImg",this,new DealRateImageCallback(this)); 
		
	}
	
	void initButtons(){
		/**************** 获取组件对象  *******************/
		this.backButton = (ImageView) this.findViewById(R.id.back);
		this.backButton.setOnClickListener(clickListener);
		
		this.submitButton = (Button) this.findViewById(R.id.submit);
		this.submitButton.setOnClickListener(clickListener);
	}
	
	/************** 按钮监听器 ******************/
	private View.OnClickListener clickListener = new DealRateClickListener2(this);
	
	//*************** 关闭进度对话框并释放进度对象内存 ************************//
	void dismissProgress(){
		try{ 
			if(progressDialog!=null){
				progressDialog.dismiss();
				progressDialog = null;
			}
		}catch(Exception e){
			e.printStackTrace();
		} 
	}
	
	
	/****************** 监听手机键盘按钮 **********************/
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		// Back closes the activity and reports the key as handled; every other key returns false.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			this.finish();
			ret = true;
		}
		return ret;
	}
	
	
	/**************** 提交评价信息处理器  ******************/
	class RateSubmitTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
			// 根据数据源获取用户输入，提交给服务器
			return submitRate(params);
        }

		//*************** 根据result处理消息 ************************//*
		@Override
        protected void onPostExecute(String result) {
			handleSubmitResult(result);
        }
		
		///***************************提交评价**********************************************
		protected String submitRate(String... params){
			String result="";
			// Only the "rate_sub" command submits; any other argument leaves result empty, and
			// handleSubmitResult then sends -100.
			if(params[0].equals("rate_sub")){
				CommonUtils.logMessage("deal_ratingbar1.getRating()", "rating:" + ratingBar1.getRating());
				// Ratings are sent as strings, so a bar at 3.5 stars sends "3.5"; the remaining
				// fixed arguments are passed as they stand.
				submitResult = ApiJsonParser.setMytuanComment(uid, dealData.getSlot1(), "", ratingBar1.getRating()+"", ratingBar2.getRating()+"", "1", commentEditText.getText().toString(), "0", "0", "1", "0");
				// A slot1 of "1" gives "rate_sub_ok", any other slot1 gives "rate_sub_error", and
				// a null reply gives "me_error".
				result = submitResult!=null?(submitResult.getSlot1().equals("1")?"rate_sub_ok":"rate_sub_error"):"me_error";
			}
			return result;
		}
		//*************** 根据result处理消息 ************************//*
        protected void handleSubmitResult(String result){
			super.onPostExecute(result);
			
			// rate_sub_ok sends 601 and rate_sub_error sends 600; every other string, including
			// "me_error" and "", sends -100.
			if(result.equals("rate_sub_ok")){
				Message msg = Message.obtain();
				msg.what = 601;
				messageHandler.sendMessage(msg);
			}else if(result.equals("rate_sub_error")){
				Message msg = Message.obtain();
				msg.what = 600;
				messageHandler.sendMessage(msg);
			}else{
				Message msg = Message.obtain();
				msg.what = -100;
				messageHandler.sendMessage(msg);
			}
		}
	}

}
