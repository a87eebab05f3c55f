/*
 * Shows the saved cars from the "caresInfo" preferences as a grid whose last cell is an add-car
 * cell, and runs the same background query as the list screen. loadCarRecords builds records with
 * one trailing empty CarRecord, and CarGridAdapter shows any record with an empty plate as the add
 * cell. onResume rebuilds records and sets a fresh adapter. InitDataTask maps the query outcome to
 * handler codes 10, -10 or -1.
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
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorbezo.model.CarRecord;
import com.lorbezo.model.QueryResult;
import com.lorbezo.query.IllegalRecordParser;
import com.zenvivel.common.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class IllegalCarActivity extends BaseActivity {
	private GridView carGrid;
	CarGridAdapter carGridAdapter;
	private TextView titleView;
	SharedPreferences carsPrefs;
	private SharedPreferences.Editor prefsEditor;
	 private Handler handler;
	 InitDataTask task;
	 String area;
	 
	 /**
	  * Here cars holds the QueryResult rows of the last query and records holds the CarRecord
	  * list, the reverse of the field roles in CarIllegalActivity.
	  */
	 ArrayList<QueryResult> cars=null;
	 ArrayList records;
	 ProgressDialog progressDialog=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.illegalcar_add);
		titleView=(TextView) findViewById(R.id.topbar);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(R.string.app_name);
		
		carGrid=(GridView) findViewById(R.id.my_car_gridview);
		// records must exist before the adapter is built, since the adapter is given that list.
		loadCarRecords();
		carGridAdapter=new CarGridAdapter(IllegalCarActivity.this, records);
		carGrid.setAdapter(carGridAdapter);
		handler=new com.lorbezo.android.IllegalCarQueryHandler(this);
		carGrid.setOnItemClickListener(new CarItemClickListener(IllegalCarActivity.this));	
		carGrid.setOnItemLongClickListener(new CarItemLongClickListener(IllegalCarActivity.this));
	}

	
	
	/**
	 * Unlike CarIllegalActivity, entries with an empty plate are kept, so positions match
	 * preference indices. With count 2 the grid gets three cells: the two cars, then the add cell.
	 * A stored car with an empty carnum would also show as an add cell.
	 */
	public void loadCarRecords() {
		records = new ArrayList();
		carsPrefs = getSharedPreferences("caresInfo", Context.MODE_PRIVATE);
		prefsEditor = carsPrefs.edit();
		int count = carsPrefs.getInt("count", 0);
		for (int i = 0; i < count; i++) {
				CarRecord c_record = new CarRecord();
				c_record.setCarnum(carsPrefs.getString("carnum_" + i, ""));
				c_record.setCarauth(carsPrefs.getString("carauth_" + i, ""));
				c_record.setSeletype(carsPrefs.getString("seletype_" + i, ""));
				records.add(c_record);
		}
		// Empty entry, shown by the adapter as the "add car" cell
		CarRecord c_record = new CarRecord();
		c_record.setCarnum("");
		c_record.setCarauth("");
		c_record.setSeletype("");
		records.add(c_record);
	}
	
	public class CarGridAdapter extends ArrayAdapter{
		final IllegalCarActivity activity = IllegalCarActivity.this;

		
		public CarGridAdapter(Context context, List objects) {
			// Resource id 0 is passed because getView inflates illegalcar_list itself and never
			// falls back to the superclass view.
			super(context,0, objects);
		}
	
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView==null) {
				 convertView=LayoutInflater.from(getContext()).inflate(R.layout.illegalcar_list, null);
			}
			try {
				RelativeLayout addLayout = (RelativeLayout) convertView.findViewById(R.id.addiiegal_layout);
				ImageView addImage = (ImageView) convertView.findViewById(R.id.iiiegaladd_bg);
				RelativeLayout caresLayout = (RelativeLayout) convertView.findViewById(R.id.cares_layout);
				TextView carnumIdView=(TextView) convertView.findViewById(R.id.carnumid);
				// This reads the outer records field, not the adapter's own list. The two stay the
				// same list only until loadCarRecords replaces records.
				String carnum=((CarRecord)records.get(position)).getCarnum();
				// A null or empty plate shows the add layout and hides the car layout; otherwise
				// the plate is shown after a fixed prefix.
				if (carnum == null || carnum.equals("")) {
					addLayout.setVisibility(View.VISIBLE);
					caresLayout.setVisibility(View.GONE);
				}else{
					addLayout.setVisibility(View.GONE);
					caresLayout.setVisibility(View.VISIBLE);
					carnumIdView.setText("鄂F"+carnum);
				}
					// The add image gets its listener in every cell, though it is visible only in
					// the add layout.
					addImage.setOnClickListener(new CarMainClickListener(this));
			}catch (Exception e) {
				// A failure while binding is printed and the view is still returned, so the cell
				// is drawn anyway.
				e.printStackTrace();
			}
			
			return convertView;
		}
		
	}
	

	@Override
	public void onResume() {		
		super.onResume();
		// A new adapter is needed because loadCarRecords has just replaced records with a new
		// list.
		loadCarRecords();
		carGridAdapter=new CarGridAdapter(IllegalCarActivity.this, records);
		carGrid.setAdapter(carGridAdapter);
	}

	
	class InitDataTask extends AsyncTask {
			@Override
			protected Object doInBackground(Object... params) {
				Object object = queryInitData((String[]) params);
				return object;
			}

			@Override
			protected void onPostExecute(Object result) {
				handleInitResult((String) result);
			}

			protected String queryInitData(String... params) {
				String response="";
				// Parameter order and outcomes match CarIllegalActivity, except that nothing is
				// saved as area: index 3 is passed first, index 1 second and index 2 third.
				if (params[0].equals("initResData")) {
					cars= IllegalRecordParser.queryIllegalRecords(params[3],params[1], params[2],"");
					if(cars!=null){
						if(cars.size()>0){
						QueryResult result=(QueryResult) cars.get(0);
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
				// The first row's status decides the code: 10 when it was "1", -10 when it wasn't
				// or no rows came back, -1 when the parser returned null.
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
	

	
	/**
	 * Clears the field after dismissing, so a repeated call does nothing; exceptions are printed
	 * and swallowed.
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
