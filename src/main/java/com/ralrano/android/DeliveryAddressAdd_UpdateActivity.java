/*
 * Adds a new delivery address or updates an existing one, depending on the "addressid" and "state"
 * extras read in onCreate. initViews fills cascading province, city and county spinners from array
 * resources. In update mode it preselects the stored city and county and copies the stored fields
 * from orderBean into the edit boxes. A SaveAddressTask run calls ApiJsonParser off the main
 * thread with uid, addressId and the consignee, phone, street, postal code, province, city and
 * county fields, then turns the returned status into a result string and posts a message code to
 * handler.
 */
package com.ralrano.android;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.lorrelia.android.api.ApiJsonParser;
import com.ralrano.model.GroupRecord;
import com.ralrano.model.HostRecord;

//收货地址新增或更新
public class DeliveryAddressAdd_UpdateActivity extends BaseActivity {
	EditText consigneeE,phoneE,streetE,postalCodeE; //收货人，收货电话，街道，邮政编码
	Spinner provinceSpinner,citySpinner,countySpinner;//省，市，县区

	/**
	 * Spinner positions captured in initViews: provinceIndex indexes provinceItems and cityIndex
	 * indexes cityItems.
	 */
	Integer provinceIndex,cityIndex;//省，市的下标
	private TextView topbar;
	private ImageView backButton;
	private Button saveAddressButton;//保存地址button
	
	private String uid;
	String addressId;
	String consignee,phone,street,postalCode;//收货人，收货电话，街道详细，邮政编码
	/**
	 * Holds a single entry, so the province position used to index it must be 0.
	 */
	private int[] provinceItems = {
			R.array.hubei_province_item,	
	};
	/**
	 * Indexed by the city spinner position, so entry order must match the order of cities in the
	 * city list resource; for example, position 1 selects wuhan_city_item.
	 */
	int[] cityItems = {
			R.array.xiangpan_city_item,      //襄攀市地级
	    	R.array.wuhan_city_item,         //武汉市地级
	    	R.array.huangshi_city_item,      //黄石市地级
	    	R.array.shiyan_city_item,        //十堰市地级
	    	R.array.yichang_city_item,       //宜昌市地级
	    	R.array.erzhou_city_item,        //鄂州市地级
	    	R.array.jinmen_city_item,        //荆门市地级
	    	R.array.xiaogan_city_item,       //孝感市地级
	    	R.array.hubei_jinzhou_city_item, //荆州市地级
	    	R.array.huanggang_city_item,     //黄冈市地级
	    	R.array.xianning_city_item,      //咸宁市地级
	    	R.array.suizhou_city_item,       //随州市地级
	    	R.array.enshi_city_item,         //恩施土家族苗族自治州地级
	    	R.array.shenglongjia_city_item,  //省管理的神农架林区地级
	};
	
	GroupRecord orderBean = null;
	//生成地址省市县区字符串详细
     String province,city,county,address;
     private ArrayAdapter provinceAdapter,cityAdapter;
     ArrayAdapter countyAdapter;
     private Handler handler;
     /**
      * Written by SaveAddressTask on its background thread and read right after in the same call;
      * a null value yields mi_error.
      */
     HostRecord saveResult = null;
     SaveAddressTask saveTask; //执行地址保存的 线程
		/**
		 * Only the value "update" together with a non-empty addressId puts the screen in update
		 * mode; it is null when the extra is absent.
		 */
		String state = ""; //状态
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			this.setContentView(R.layout.new_goods_delivery_address);
			MyApplication.getInstance().registerActivity(this); //注册自己
			Intent intent = getIntent();
			uid = intent.getStringExtra("uid");
			addressId = intent.getStringExtra("addressid");
			state = intent.getStringExtra("state");
			// Needed in update mode, because initViews reads the city and county from it before
			// any null check.
			orderBean = (GroupRecord)intent.getSerializableExtra("orderBean");
			initViews();
			
			saveAddressButton = (Button)findViewById(R.id.saveaddress_button);
			saveAddressButton.setOnClickListener(new SaveClickListener(this));
			handler = new AddressHandler(this);
		}
		
		private void initViews(){

			topbar = (TextView)findViewById(R.id.topbar);
			topbar.setText(R.string.buy_address_lab);
			backButton = (ImageView)findViewById(R.id.back);
			backButton.setOnClickListener(new BackClickListener(this));
			consigneeE = (EditText)findViewById(R.id.consignee);
			phoneE = (EditText)findViewById(R.id.phonenumber);
			streetE = (EditText)findViewById(R.id.street);
			postalCodeE = (EditText)findViewById(R.id.postalcode);
			provinceSpinner = (Spinner)findViewById(R.id.province);
			countySpinner = (Spinner)findViewById(R.id.county);
			citySpinner = (Spinner)findViewById(R.id.city);
			provinceSpinner.setPrompt("请选择省份"); //下拉列表显示的提示信息
			provinceAdapter = ArrayAdapter.createFromResource(this,
				    R.array.province_item,
				    android.R.layout.simple_spinner_item);
			provinceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  
			provinceSpinner.setAdapter(provinceAdapter);
			// The current province position picks the city list resource from provinceItems.
			provinceIndex = provinceSpinner.getSelectedItemPosition();
			//填充市
			citySpinner.setPrompt("请选择城市"); //下拉列表显示的提示信息
			fillSpinner(citySpinner,  cityAdapter,provinceItems[provinceIndex]);
			// The stored city name is matched against the spinner entries; if none matches,
			// selectItem returns 0 and the first city is selected.
			if (addressId != null && state != null && !addressId.equals("") && state.equals("update")) {//更新时选中原有的城市选项
				int index = selectItem(citySpinner, orderBean.getCity());
				citySpinner.setSelection(index);
			}
			//填充县区
			cityIndex = citySpinner.getSelectedItemPosition();
			countySpinner.setPrompt("请选择县区"); //下拉列表显示的提示信息
			fillSpinner(countySpinner,countyAdapter,cityItems[cityIndex]);
			if (addressId != null && state != null && !addressId.equals("") && state.equals("update")) {//更新时选中原有的县区选项
				int index = selectItem(countySpinner, orderBean.getCounty());
				countySpinner.setSelection(index);
			}
			provinceSpinner.setOnItemSelectedListener(new ProvinceSelectListener(this));//省份选择下拉列表监听器
			//填充字段
			if (orderBean != null && addressId != null && state != null && !addressId.equals("") && state.equals("update")) {
				consigneeE.setText(orderBean.getConsignee());
				phoneE.setText(orderBean.getPhone());
				streetE.setText(orderBean.getStreet());
				postalCodeE.setText(orderBean.getPostalCode());
			}
			
		}

		/**
		 * Scans the entries in order and compares each entry's toString with item. The first match
		 * is selected with animation and its position is returned; otherwise it returns 0 and
		 * leaves the selection unchanged. item must be non-null because equals is called on it.
		 */
		public static int selectItem(Spinner spinner,String item) {  
			SpinnerAdapter adapter = spinner.getAdapter();  
			int count = adapter.getCount();  
			
			for(int i = 0;i < count;i ++){  
				if(item.equals(adapter.getItem(i).toString())){  
					spinner.setSelection(i, true);// select it  
					return i;
				}
			}  
			return 0;
		}  
		/**
		 * Builds a fresh ArrayAdapter from the given string-array resource with the standard
		 * spinner item and dropdown layouts and installs it on the spinner.
		 */
		final void fillSpinner(Spinner spinner,ArrayAdapter adapter,int resource){
			ArrayAdapter<CharSequence> adapter1= ArrayAdapter
			                                  		.createFromResource(this, 
			                                  				resource, android.R.layout.simple_spinner_item);
			adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
			spinner.setAdapter(adapter1);
		}
		

	    //新增或更新收货地址
		public class SaveAddressTask extends AsyncTask  {


			/**
			 * Runs on a background thread; the caller must pass a String array, whose first value
			 * names the operation.
			 */
			@Override
			protected Object doInBackground(Object... params) {
				return saveAddress((String[])params);
			}
			

			
			/**
			 * Runs on the main thread, so handleResult can post to handler.
			 */
			@Override
			protected void onPostExecute(Object o) {
				handleResult((String)o);
			}


			 //保存收货地址
			protected String saveAddress(String... params) {
				// Only the "saveaddress" type does any work; any other type returns the empty
				// string, for which handleResult posts no message.
				String result = "";
				String type = params[0];
				if(type.equals("saveaddress")) {
						// An update is sent when addressId is non-empty and state is "update";
						// setNewAddress is called only when addressId or state is null.
						if(addressId != null && state != null){
							if(!addressId.equals("") && state.equals("update"))
								saveResult = ApiJsonParser.saveAddress(addressId, uid, consignee, city, province, county, street, phone, postalCode); //更新收货地址
						} else
							saveResult = ApiJsonParser.setNewAddress(uid, consignee, province, city, county, street, phone, postalCode); //新增收货地址
							// Runs after either branch despite the indentation: status "1" maps to
							// saveaddress_ok, any other status to saveaddress_error, and a null
							// response to mi_error.
							if(saveResult != null){
								result = saveResult.getStatus().equals("1") ? "saveaddress_ok"
									: "saveaddress_error";
							} else {
								result = "mi_error";							}
				}
				return result;
			}
		
			
			
		     //保存收货地址线程处理结果
		    protected void handleResult(String result) {
		        // Maps the result to message codes for handler: 801 for success, 802 for a status
		        // error and -100 for no response; any other string posts nothing.
		        super.onPostExecute(result);
		        if(result.equals("saveaddress_ok")){
					Message msg = Message.obtain();
					msg.what = 801;
					handler.sendMessage(msg);
				}else if(result.equals("saveaddress_error")){
					Message msg = Message.obtain();
					msg.what = 802;
					handler.sendMessage(msg);
				}else if(result.equals("mi_error")){
					Message msg = Message.obtain();
					msg.what = -100;
					handler.sendMessage(msg);
				}
		    }
		}

}
