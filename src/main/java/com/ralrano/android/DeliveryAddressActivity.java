/*
 * Collects a delivery address and saves it for the user given by the uid extra: consignee, phone,
 * street and postal code from text fields, plus a province, city and county from spinners.
 * onCreate binds the views and fills the province spinner from a resource array. Selections are
 * handled by ProvinceSelectedListener and the save button by SaveAddressClickListener.
 * SaveAddressTask sends the string fields to ApiJsonParser.setNewAddress in the background. On
 * success it notifies OrderActivity's static handler and closes; otherwise it reports to this
 * activity's own handler.
 */
package com.ralrano.android;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorrelia.android.api.ApiJsonParser;
import com.ralrano.model.HostRecord;

public class DeliveryAddressActivity extends BaseActivity{
	
	/******************** 组件成员变量 *******************/
	private ImageView backButton;
	private TextView topbarText;
	private Button saveButton;
	
	/****************** 地址选择 组件变量 **************/
	Spinner provinceSpinner;
	Spinner citySpinner;
	Spinner countySpinner;
	ArrayAdapter cityAdapter;
	ArrayAdapter countyAdapter;
	private ArrayAdapter provinceAdapter;
	/****************** 基础消息显示变量 **************/
	EditText postalCodeEditText;
	EditText streetEditText;
	EditText phoneEditText;
	EditText consigneeEditText;
	/******************** 基本资料获取变量 **************/
	private String uid;
	/**
	 * SaveAddressTask reads these values when it runs; this class never assigns them, so they hold
	 * whatever was stored before the task starts.
	 */
	String consignee;
	String phoneNumber;
	String province;
	String city;
	String county;
	String street;
	String postalCode;
	/*********** 省市区选择结果 ************/
	Integer provinceId;
	Integer cityId;
	String provinceName;
	String cityName;
	String countyName;
	/******************* 异步交互变量 *************/
	SaveAddressTask saveTask;
	private Handler messageHandler;
	HostRecord saveResult;
	
	/******************* 声明省市区的资源ID数组 *************/
	int provinceItems[] = {
			R.array.hubei_province_item};
	int cityItems[] = {
			R.array.xiangpan_city_item
			,R.array.wuhan_city_item
			,R.array.huangshi_city_item
			,R.array.shiyan_city_item
			,R.array.yichang_city_item
			,R.array.erzhou_city_item
			,R.array.jinmen_city_item
			,R.array.xiaogan_city_item
			,R.array.hubei_jinzhou_city_item
			,R.array.huanggang_city_item
			,R.array.xianning_city_item
			,R.array.suizhou_city_item
	        ,R.array.enshi_city_item
			,R.array.shenglongjia_city_item};
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_goods_delivery_address);
		
		MyApplication.getInstance().registerActivity(this);
		
		/******************获取参数  **********************/
		uid=getIntent().getStringExtra("uid");
		
		/****************** 绑定和初始化View组件 *************************/
		initViews();
		
		/****************** 绑定保存地址 按钮 *************************/
		saveButton=(Button) findViewById(R.id.saveaddress_button);
		
		/****************** 添保存地址按钮后处理监听器 *************************/
		saveButton.setOnClickListener(new SaveAddressClickListener(this));
		
		/****************** 异步交互处理器 *************************/
		messageHandler = new AddressMessageHandler(this);
	}
	
	
	/****************** 绑定和初始化View组件 ***************************/
	private void initViews(){
		topbarText = (TextView) findViewById(R.id.topbar);
		topbarText.setText(R.string.buy_address_lab);
		
		this.backButton = (ImageView) findViewById(R.id.back);
		this.backButton.setOnClickListener(new BackClickListener(this));

		consigneeEditText = (EditText) findViewById(R.id.consignee);
		phoneEditText = (EditText) findViewById(R.id.phonenumber);
		streetEditText = (EditText) findViewById(R.id.street);
		postalCodeEditText = (EditText) findViewById(R.id.postalcode);
		
		provinceSpinner = (Spinner) findViewById(R.id.province);
		provinceSpinner.setPrompt("请选择省份");
		
		//为列表框设置适配器类
		provinceAdapter = ArrayAdapter.createFromResource(this, R.array.province_item, 
	            android.R.layout.simple_spinner_item);
		provinceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		provinceSpinner.setAdapter(provinceAdapter);

		//为Spinner设置选择监听器
		provinceSpinner.setOnItemSelectedListener(new ProvinceSelectedListener(this));
		
	}
	
	//*************** 提取公共加载spinner函数 ************************//*
	final void loadSpinnerItems(Spinner spinner, ArrayAdapter adapter, int rid){
		// 加载数据源数组
    	adapter = ArrayAdapter.createFromResource(this, rid, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
	}
	
	/*************内部类 保存收货地址task**********/
	public class SaveAddressTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
			// 根据数据源获取用户输入，提交给服务器
			return saveAddress(params);
        }

		//*************** 根据result处理消息 ************************//*
		@Override
        protected void onPostExecute(String result) {
			handleSaveResult(result);
        }
		///***************************保存收货地址**********************************************
		protected String saveAddress(String... params){
			String result="";
			// Only the "saveaddress" command saves; any other argument returns "", which
			// handleSaveResult ignores.
			if(params[0].equals("saveaddress")) {
				saveResult=ApiJsonParser.setNewAddress(uid, consignee, province, city, county, street, phoneNumber, postalCode);
				// A slot1 of "1" gives "saveaddress_ok", any other slot1 gives
				// "saveaddress_error", and a null reply gives "mi_error".
				result = saveResult!=null?(saveResult.getSlot1().equals("1")?"saveaddress_ok":"saveaddress_error"):"mi_error";// 反馈成功和失败两种
			}
			return result;
		}
		//*************** 根据result处理消息 ************************//*
        protected void handleSaveResult(String result){
			super.onPostExecute(result);
			
			if(result.equals("saveaddress_ok")){
				Message msg = Message.obtain();
				msg.what = 801;
				// Success goes to OrderActivity's static handler with code 801 rather than to this
				// activity's handler, and the activity then finishes, so that handler must exist
				// whenever a save completes.
				OrderActivity.callbackHandler.sendMessage(msg);
				finish();
			}else if(result.equals("saveaddress_error")){
				// Failures stay on this screen: 802 for a rejected save, and -100 when no reply
				// was parsed.
				Message msg = Message.obtain();
				msg.what = 802;
				messageHandler.sendMessage(msg);
			}else if(result.equals("mi_error")){
				Message msg = Message.obtain();
				msg.what = -100;
				messageHandler.sendMessage(msg);
			}
		}
	}
	
}
