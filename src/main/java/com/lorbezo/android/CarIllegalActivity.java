/*
 * Shows the cars saved in the "caresInfo" preferences as a list with each car's stored violation
 * totals, and runs a background query whose outcome is posted to a handler. loadSavedCars rebuilds
 * the cars list from indexed preference keys and sets the warning text. CarListAdapter reads that
 * same field, so onResume only needs to reload and call notifyDataSetChanged. InitDataTask writes
 * area and records from its worker thread, then turns the result into a message code on the main
 * thread.
 */
package com.lorbezo.android;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorbezo.model.CarRecord;
import com.lorbezo.model.QueryResult;
import com.lorbezo.query.IllegalRecordParser;
import com.zenvivel.common.BaseActivity;
import com.zenvivel.common.ForumConfig;
import com.zenvivel.frame.MyApplication;

import java.util.ArrayList;

public class CarIllegalActivity extends BaseActivity {
	private ImageView backButton;
	private LayoutInflater inflater;
	/**
	 * Raw list of CarRecord entries, replaced as a whole by each loadSavedCars call; the adapter
	 * reads the field anew on every call.
	 */
	ArrayList cars;
	TextView warnMessage;
	SharedPreferences carsPrefs;
	SharedPreferences.Editor prefsEditor;
	private Button addButton;
	private ListView carList;
	CarListAdapter carListAdapter;
	InitDataTask task;
	String area;
	/**
	 * Rows of the last query, written by InitDataTask on its worker thread; null when the parser
	 * returned nothing.
	 */
	ArrayList<QueryResult> records=null;
	ProgressDialog progressDialog=null;
	
	 /**
	  * Receives the codes 10, -10 and -1 from InitDataTask; it is assigned at the end of onCreate.
	  */
	 private Handler handler;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.initPage(savedInstanceState, getClass().getName());
		setContentView(R.layout.carillegal_add);
		MyApplication.getInstance().addActivity(this);
		
		backButton = (ImageView) findViewById(R.id.back);
		getIntent();
		backButton.setImageResource(R.drawable.left);
		carsPrefs = getSharedPreferences("caresInfo", Context.MODE_PRIVATE);
		prefsEditor = carsPrefs.edit();
		inflater = getLayoutInflater();
		
		// warnMessage has to be looked up before loadSavedCars runs, because that method writes
		// the warning text.
		warnMessage = (TextView) findViewById(R.id.warn_message);
		addButton = (Button) findViewById(R.id.add_caresid);
		addButton
				.setOnClickListener(new com.lorbezo.android.OpenMainClickListener(
						CarIllegalActivity.this));
		findViewById(R.id.back).setOnClickListener(
				new com.lorbezo.android.FinishClickListener(CarIllegalActivity.this));
		loadSavedCars();

		carList = (ListView) findViewById(R.id.careslist);

		carListAdapter = new com.lorbezo.android.CarIllegalActivity.CarListAdapter();

		carList.setAdapter(carListAdapter);
		
		handler=new com.lorbezo.android.IllegalQueryHandler(this);

	}

	@Override
	public void onResume() {		
		super.onResume();
		loadSavedCars();
		// No new adapter is needed: loadSavedCars replaces cars, and getCount and getView read the
		// field directly, so notifying the adapter is enough.
		carListAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Reads "count", then the indexed keys carnum_i, carauth_i and so on, and skips entries with
	 * an empty plate, so list positions need not match preference indices. For example, with count
	 * 3 and an empty carnum_1, cars holds entries 0 and 2, and list position 1 shows preference
	 * index 2.
	 */
	public void loadSavedCars() {

		cars = new ArrayList();
		carsPrefs = getSharedPreferences("caresInfo", Context.MODE_PRIVATE);
		prefsEditor = carsPrefs.edit();
		int count = carsPrefs.getInt("count", 0);
		for (int i = 0; i < count; i++) {
			String carnum = carsPrefs.getString("carnum_" + i, "");
			if (carnum != null && !carnum.equals("")) {
				CarRecord c_record = new CarRecord();
				c_record.setCarnum(carnum);
				c_record.setCarauth(carsPrefs.getString("carauth_" + i, ""));
				c_record.setSeletype(carsPrefs.getString("seletype_" + i, ""));
				c_record.setCartype(carsPrefs.getString("cartype_" + i, ""));			
				c_record.setIiiegalcount(carsPrefs.getString("iiiegalcount_"+i, ""));
				c_record.setIiiegalscore(carsPrefs.getString("iiiegalscore_"+i, ""));
				c_record.setIiiegalfines(carsPrefs.getString("iiiegalfines_"+i, ""));
				c_record.setCartotal(carsPrefs.getString("cartotal_"+i, ""));
				cars.add(c_record);
			}
		}
		// warn_message2 is chosen when no car was loaded, warn_message1 otherwise.
		if(cars.size()==0){
			warnMessage.setText(getResources().getString(R.string.warn_message2));
		}else{
			warnMessage.setText(getResources().getString(R.string.warn_message1));
		}
	}
	
	
	
	public class CarListAdapter extends BaseAdapter {
		final CarIllegalActivity activity = CarIllegalActivity.this;

		@Override
		public int getCount() {
			return cars != null ? cars.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than the CarRecord; getView reads the record from
			// cars.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The holder caches six views per recycled row; the four plate, auth and type views
			// are looked up again on every bind.
			ViewHolder holder;
			if (convertView == null) {			
				convertView = inflater.inflate(
						R.layout.carillegal_list, null);
				holder=new ViewHolder();
				 holder.carType=(TextView) convertView.findViewById(R.id.cartypes);
				 holder.plateLayout=(RelativeLayout) convertView
						.findViewById(R.id.caresnameid);
				 holder.area=(TextView) convertView.findViewById(R.id.cararea);
				 holder.countView=(TextView) convertView.findViewById(R.id.iiiegalcount);
				 holder.scoreView=(TextView) convertView.findViewById(R.id.iiiegalscore);
				 holder.finesView=(TextView) convertView.findViewById(R.id.iiiegalfines);
				 convertView.setTag(holder);
			}else{
				holder=(ViewHolder) convertView.getTag();
			}
			final CarRecord record=(CarRecord) cars.get(position);
			TextView carnumView=(TextView) convertView.findViewById(R.id.carnumber);
			final TextView carnumIdView=(TextView) convertView.findViewById(R.id.carnumid);
			TextView carauthView=(TextView) convertView.findViewById(R.id.carauthid);
			TextView seletypeView=(TextView) convertView.findViewById(R.id.carseltype);
			carnumView.setText(record.getCarnum());
			// The plate id text is ForumConfig.fallbackLabel with the plate number appended.
			carnumIdView.setText(ForumConfig.fallbackLabel+record.getCarnum());
			holder.carType.setText(record.getCartype());
			seletypeView.setText(record.getSeletype());
			carauthView.setText(record.getCarauth());
			holder.area.setText(ForumConfig.fallbackLabel);
			holder.countView.setText(record.getIiiegalcount());
			holder.scoreView.setText(record.getIiiegalscore());
			holder.finesView.setText(record.getIiiegalfines());
			
			// Listeners are set on every bind, not only when the row is inflated, so a recycled
			// row acts on the record it now shows.
			holder.plateLayout.setOnLongClickListener(new CarLongClickListener(this,carnumIdView,record));
			holder.plateLayout.setOnClickListener(new QueryClickListener(this,carnumView,carauthView,seletypeView));
			return convertView;		
		}
				
	}
	
	 class InitDataTask extends AsyncTask {
			@Override
			protected Object doInBackground(Object... params) {
				// Expects params to be a String[]; when the first entry is "initResData", entries
				// 1 to 3 must also be present.
				Object object = queryInitData((String[]) params);
				return object;
			}

			@Override
			protected void onPostExecute(Object result) {
				handleInitResult((String) result);
			}

			protected String queryInitData(String... params) {
				String response="";
				// Index 1 is saved as area and passed second, index 2 third and index 3 first,
				// with an empty fourth argument. A null list gives "mi_error". An empty list, or a
				// first row whose status is not "1", gives "state_initResData_null". Any other
				// first parameter leaves the response empty.
				if (params[0].equals("initResData")) {
					area=params[1];					
					records=IllegalRecordParser.queryIllegalRecords(params[3],params[1], params[2],"");
					if(records!=null){
						if(records.size()>0){
						QueryResult result=(QueryResult) records.get(0);
						String state=result.getStatus();
						if(state.equals("1")){
							response="state_initResData";
						}else{response="state_initResData_null";}

					}else{
						response="state_initResData_null";
					}
				}else{response="mi_error";}
			}
			return response;
			}

			protected void handleInitResult(String msg) {
				super.onPostExecute(msg);
				// Codes sent: 10 for success, -10 for no data, -1 for a null result; an empty
				// response sends no message.
				if (msg.equals("state_initResData")) {
					Message message = Message.obtain();
					message.what = 10;
					handler.sendMessage(message);
				} else  if (msg.equals("state_initResData_null")) {
					Message message = Message.obtain();
					message.what = -10;
					handler.sendMessage(message);
				}else if(msg.equals("mi_error")){
					Message message=Message.obtain();
					message.what=-1;
					handler.sendMessage(message);
				}
			}
		}
	
	
	
		
	
 static class ViewHolder{
	 TextView carType;
	 RelativeLayout plateLayout;
	 TextView area;
	 TextView countView;
	 TextView scoreView;
	 TextView finesView;
 }
 
 /**
  * The field is cleared after dismiss, so later calls do nothing until a new dialog is stored; an
  * exception from dismiss is printed and swallowed.
  */
 void dismissProgress() {
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog=null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

}
