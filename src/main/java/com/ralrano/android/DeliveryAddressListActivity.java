/*
 * Shows the delivery addresses of the user named by the "uid" extra and supports removing one.
 * onCreate shows a progress dialog and starts LoadAddressTask with "initListData". The task
 * fetches the list off the main thread, swaps it into addresses, refreshes AddressListAdapter and
 * posts a message code to the static handler. A task run with "delAddress" and a second parameter
 * calls ApiJsonParser.updateAddress and reports through the same handler. Each row gets click and
 * long-click listeners that carry its position, and showDeleteDialog opens a DeleteConfirmDialog
 * for a given address id and position.
 */
package com.ralrano.android;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrelia.android.api.ApiJsonParser;
import com.ralrano.android.util.CommonUtils;
import com.ralrano.android.views.TitleDialog;
import com.telbetro.android.MyListView;
import com.ralrano.model.GroupRecord;
import com.ralrano.model.HostRecord;

import java.util.ArrayList;

//收货地址列表页
public class DeliveryAddressListActivity extends BaseActivity {
	
    String uid = "";//用户id
    LoadAddressTask loadTask;//加载列表线程
    ProgressDialog progressDialog = null;
    private LayoutInflater inflater;
    private MyListView listView;
    private Button addButton;
    /**
     * Static, so every instance shares it; each onCreate replaces it, and tasks post to whichever
     * ListHandler was created last.
     */
    public static Handler handler;
    /**
     * Raw list of GroupRecord; it is null until the first load finishes and stays null when the
     * load returns null, in which case the adapter shows no rows.
     */
    ArrayList addresses = null;
    HostRecord deleteResult = null;
    
	int selectedPosition;//选中地址列表的位置
	AddressListAdapter adapter;
	
	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.delivery_address_add);
		MyApplication.getInstance().registerActivity(this); //注册自己
		
		Intent intent = getIntent();
		uid = intent.getStringExtra("uid");
		
		inflater = getLayoutInflater();
		
	    addButton = (Button)findViewById(R.id.add_address);
	    addButton.setOnClickListener(new AddAddressClickListener(this));
	    
	    findViewById(R.id.back).setOnClickListener(new ListBackClickListener(this));
	    
	    progressDialog = CommonUtils.showProgressDialog(this, null,"拼命加载中....", false, true);
	    
	    // The task starts before the adapter and handler exist. This works because onPostExecute
	    // is delivered on the main thread, which cannot run it until onCreate has returned.
	    loadTask = new LoadAddressTask();
	    loadTask.execute(new String[]{"initListData"});
	    listView = (MyListView)findViewById(R.id.address_list);

		adapter = new AddressListAdapter();
		listView.setAdapter(adapter);
		
		handler = new ListHandler(this);
	}
	
	@Override
	public void onResume(){
		super.onResume();
		// Redraws the rows from the current addresses list each time the screen comes back to the
		// foreground.
		adapter.notifyDataSetChanged();
	}
	
	//关闭加载对话框
	void dismissProgress(){
		// Clearing the field makes repeated calls do nothing; any exception thrown while
		// dismissing is printed rather than propagated.
		try{
		if(progressDialog != null){
			progressDialog.dismiss();
			progressDialog = null;
		}}catch(Exception e){e.printStackTrace();}
	}
	
	
	//加载收货地址列表List 异步线程
	class LoadAddressTask extends AsyncTask  {
		/**
		 * Set only by the initListData branch. listLoaded tells handleResult whether to replace
		 * addresses, so a delete run leaves the shown list untouched.
		 */
		ArrayList loadedAddresses = null;//后台加载的地址列表
		boolean listLoaded = false;

		@Override
		protected Object doInBackground(Object... params) {
			return runRequest((String[])params);
		}
		

		@Override
		protected void onPostExecute(Object o) {
			handleResult((String)o);
		}


		protected String runRequest(String... params) {
			String state = "";
			String type = params[0];
			// The first record's status decides the outcome. A non-empty list whose first record
			// has status "1" gives state_initListData; an empty list or another status gives
			// state_initListData_null; a null list gives mi_error.
			if(type.equals("initListData")){
				loadedAddresses = ApiJsonParser.getAddressList(uid); //获取收货地址列表
				listLoaded = true;
				if(loadedAddresses != null){
					state = loadedAddresses.size() > 0 && ((GroupRecord)loadedAddresses.get(0)).getStatus().equals("1") ? "state_initListData"
	 						: "state_initListData_null";
				} else {
					state = "mi_error";				}
			}else if(type.equals("delAddress")){
				// The second parameter is passed to updateAddress along with uid; status "1"
				// yields state_delAddress and any other status yields state_delAddress_error.
				deleteResult = ApiJsonParser.updateAddress(uid, params[1]);
				if(deleteResult != null)
				{
					state = deleteResult.getStatus().equals("1") ? "state_delAddress"
							: "state_delAddress_error";
				}
				else{
					state = "mi_error";				}
			}
			return state;
		}
		
		
	    //线程处理结果
	    protected void handleResult(String result) {
	        super.onPostExecute(result);
	        // Runs even when the load returned null, which sets addresses to null so getCount
	        // returns 0.
	        if(listLoaded){
	        	addresses = loadedAddresses;
	        	adapter.notifyDataSetChanged();
	        }
	        // Message codes: 803 for a loaded list, 804 for an empty list or a failed status, 805
	        // for a delete, 806 for a delete error and -100 for no response; an empty result posts
	        // nothing.
	        if(result.equals("state_initListData")){
				Message msg = Message.obtain();
				msg.what = 803;
				handler.sendMessage(msg);
			}else if(result.equals("state_initListData_null")){
				Message msg = Message.obtain();
				msg.what = 804;
				handler.sendMessage(msg);
			}else if(result.equals("state_delAddress")){
				Message msg = Message.obtain();
				msg.what = 805;
				handler.sendMessage(msg);
			}else if(result.equals("state_delAddress_error")){
				Message msg = Message.obtain();
				msg.what = 806;
				handler.sendMessage(msg);
			}else if(result.equals("mi_error")){
				Message msg = Message.obtain();
				msg.what = -100;
				handler.sendMessage(msg);
			}
	    }
		
	}
	
	
	//收货地址 adapter适配器
	public class AddressListAdapter extends BaseAdapter{
		final DeliveryAddressListActivity activity = DeliveryAddressListActivity.this;
		
		@Override
		public int getCount() {
			// Zero while addresses is null, so no rows are requested before data arrives.
			return addresses != null ? addresses.size() : 0;
		}

		@Override
		public Object getItem(int index) {
			// Returns the position itself rather than the record, so callers must read the record
			// from addresses.
			return index;
		}

		@Override
		public long getItemId(int index) {
			return index;
		}
		

		@Override
		public View getView(int index, View convertView, ViewGroup parent) {
			ViewHolder holder;
			
			// Inflates the row and caches its child views in a ViewHolder on first use; recycled
			// rows get the cached views back through the tag.
			if(convertView == null){
				convertView = inflater.inflate(R.layout.delivery_address_list_item, null);
				holder = new ViewHolder();
				holder.layout = (RelativeLayout)convertView.findViewById(R.id.address_list_layout);
				holder.consigneeText = (TextView)convertView.findViewById(R.id.consignee);
				holder.phoneText = (TextView)convertView.findViewById(R.id.phonenumber);
				holder.postalText = (TextView)convertView.findViewById(R.id.postalcode);
				holder.provinceCityText = (TextView)convertView.findViewById(R.id.province_city);
				holder.streetText = (TextView)convertView.findViewById(R.id.street);
				
				convertView.setTag(holder);
			}else
				holder = (ViewHolder)convertView.getTag();
			GroupRecord order  = (GroupRecord)addresses.get(index);
			holder.consigneeText.setText(((GroupRecord)addresses.get(index)).getConsignee());
			holder.phoneText.setText(((GroupRecord)addresses.get(index)).getPhone());
			holder.postalText.setText(((GroupRecord)addresses.get(index)).getPostalCode());
			// Province, city and county names are joined with no separator into one string.
			holder.provinceCityText.setText(order.getProvince()  +order.getCity() +order.getCounty());
			holder.streetText.setText(((GroupRecord)addresses.get(index)).getStreet());
			// Listeners are rebound on every call, so a recycled row carries its current position
			// and not the one it was first built for.
			convertView.setOnLongClickListener(new ItemLongClickListener(this,index));
			convertView.setOnClickListener(new ItemClickListener(this,index));
			return convertView;
		}
		
	}
	
	//弹出选择对话框
	void showDeleteDialog(String addressId,int position){
		TitleDialog dialog = new DeleteConfirmDialog(this,this,addressId,position);
		// Both spans cover the whole tip string: one centers it and the other sets it to 25
		// device-independent pixels, since the dip flag is true.
		AlignmentSpan.Standard buttonAS = new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER);
		AbsoluteSizeSpan buttonSize = new AbsoluteSizeSpan(25,true);
		SpannableStringBuilder buttonSS = new SpannableStringBuilder();
		String tip = getString(R.string.dialog_select);
		buttonSS.append(tip);
		buttonSS.setSpan(buttonAS, 0, tip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		buttonSS.setSpan(buttonSize, 0, tip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		dialog.setTitle(buttonSS);
		dialog.show();
	}
	
	
	
	//显示内容 viewhodler
	static class ViewHolder{
		RelativeLayout layout;
		TextView consigneeText,phoneText,provinceCityText,streetText,postalText;
	}

}
