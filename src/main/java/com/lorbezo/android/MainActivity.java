/*
 * Screen where the user enters a plate number and auth code, picks a brand type and starts a
 * violation query. onCreate restores the last-used values from "carIIIegalInfo", wires the click
 * and selection listeners and creates the result handler. loadData starts InitResDataTask, whose
 * background step calls IllegalRecordParser, caches the returned records in "carIIIegalInfo",
 * registers the car in "caresInfo" and returns a state string; onPostExecute turns that string
 * into a Message code for the handler. The windowManager and floatingView pair records an overlay
 * that the back key and onDestroy remove.
 */
package com.lorbezo.android;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.InputFilter;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorbezo.model.QueryResult;
import com.lorbezo.query.IllegalRecordParser;
import com.zenvivel.common.BaseActivity;
import com.zenvivel.frame.MyApplication;

import java.util.ArrayList;

public class MainActivity extends BaseActivity {
	EditText carNumInput;
	EditText authCodeInput;
	/**
	 * Passed as the first query argument and stored per car as "seletype_i".
	 */
	String selectType = "";
	String carType;
	String carNum;
	/**
	 * Unboxed by putInt after a successful query, so it must hold a value before the task runs or
	 * that step throws.
	 */
	Integer brandType;
	String authCode;
	Spinner brandTypeSpinner;
	private ArrayAdapter brandAdapter;
	ArrayAdapter brandIdAdapter;
	TextView carTypeText;
	Button searchButton;
	Handler handler;
	private InitResDataTask queryTask;
	private ImageView backButton;
	SharedPreferences carInfoPrefs;// 存储车牌信息
	SharedPreferences.Editor carInfoEditor;
	SharedPreferences caresPrefs;// 存储车牌信息
	SharedPreferences.Editor caresEditor;
	/**
	 * Set together with floatingView while the overlay is shown; both non-null is the test for an
	 * open overlay.
	 */
	WindowManager windowManager = null;
	View floatingView = null;
	/**
	 * Written by the background task and read after it finishes; set to null when the service
	 * reports zero violations.
	 */
	ArrayList<QueryResult> violations = null;
	private TextView titleText;
	String uid;
	private SharedPreferences loginPrefs;
	int brandTypeId;
	boolean isNetwork = true;
	ProgressDialog progressDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.illegal_main);
		MyApplication.getInstance().addActivity(this);
		titleText = (TextView) this.findViewById(R.id.topbar);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText(R.string.iiiegal_addcar);
		backButton = (ImageView) this.findViewById(R.id.back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new FinishClickListener2(this));
		View bott = this.findViewById(R.id.bott);
		bott.setOnClickListener(new RemoveOverlayClickListener(this));
		carNumInput = (EditText) this.findViewById(R.id.carnum);
		// Forces upper case and caps the plate input at five characters.
		InputFilter[] filters = { new InputFilter.AllCaps(),
				new InputFilter.LengthFilter(5) };
		carNumInput.setFilters(filters);
		authCodeInput = (EditText) this.findViewById(R.id.carauthcode);
		searchButton = (Button) this.findViewById(R.id.search_btn);
		carInfoPrefs = this.getSharedPreferences("carIIIegalInfo", Context.MODE_PRIVATE);
		// Last-used values are read into fields here; nothing in this method copies them into the
		// input boxes.
		carNum = carInfoPrefs.getString("carnum", "");
		authCode = carInfoPrefs.getString("carauthcode", "");
		brandTypeId = carInfoPrefs.getInt("brandtypeId", 0);
		TextView txtSup = ((TextView) this.findViewById(R.id.txtSup));
		txtSup.setText(Html.fromHtml(""));
		txtSup.setMovementMethod(LinkMovementMethod.getInstance());
		findViewById(R.id.codeButton).setOnClickListener(
				new ShowOverlayClickListener(this));
		searchButton.setOnClickListener(new QueryClickListener2(this));
		initBrandTypeSpinner();
		// Receives the result codes posted by InitResDataTask.handleResult.
		handler = new QueryResultHandler(this);
		loginPrefs = this.getSharedPreferences("loginInfo", this.MODE_PRIVATE);
		uid = loginPrefs.getString("uid", "");
	}

	/**
	 * 初始化车辆类型选择框
	 */
	void initBrandTypeSpinner() {
		carTypeText = (TextView) findViewById(R.id.cartypeid);
		brandTypeSpinner = (Spinner) findViewById(R.id.brandtype);
		brandTypeSpinner.setPrompt("");
		brandAdapter = ArrayAdapter.createFromResource(this,
				R.array.brandtype_item, R.layout.illegal_myspinner);

		brandIdAdapter = ArrayAdapter.createFromResource(this,
				R.array.brandtype_item_id,
				android.R.layout.simple_spinner_item);
		brandAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		brandTypeSpinner.setAdapter(brandAdapter);
		brandTypeSpinner.setOnItemSelectedListener(new ProvinceSelectListener(
				this));
	}

	/**
	 * A new task is made on each call because an AsyncTask instance can be executed only once.
	 */
	void loadData() {
		queryTask = new InitResDataTask();
		queryTask.execute(new String[] { "initResData" });
	}

	/**
	 * Nulls the dialog after dismissing it so repeated calls do nothing; any exception from
	 * dismiss is caught and printed.
	 */
	void dismissProgress() {
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns false for a null context or when there is no active network; otherwise the result
	 * follows NetworkInfo.isAvailable.
	 */
	public boolean isNetworkAvailable(Context context) {
		if (context != null) {
			ConnectivityManager connectivity = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = connectivity.getActiveNetworkInfo();
			if (info != null) {
				// 判断当前网络是否已经连接
				if (info.isAvailable()) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Back acts only on its first down event: it closes an open overlay, otherwise finishes;
	 * repeats are consumed, and other keys go to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN
					&& event.getRepeatCount() == 0) {
				if (windowManager != null && floatingView != null) {
					windowManager.removeView(floatingView);
					floatingView = null;
					windowManager = null;
				} else {
					finish();
				}
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	@Override
	protected void onDestroy() {
		// Removes a still-attached overlay so its view does not outlive the activity's window.
		if (windowManager != null && floatingView != null) {
			windowManager.removeView(floatingView);
		}
		super.onDestroy();
	}

	private class InitResDataTask extends AsyncTask {

		@Override
		protected Object doInBackground(Object... params) {
			return handleRequest((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			handleResult((String) result);
		}

		protected String handleRequest(String... args) {
			// Any first argument other than "initResData" leaves state empty, and handleResult
			// then posts nothing.
			String state = "";
			if (args[0].equals("initResData")) {
				violations = IllegalRecordParser.queryIllegalRecords(
						selectType, carNumInput.getText().toString(),
						authCodeInput.getText().toString(), "");
				// Null from the parser maps to "mi_error"; an empty list or a first-record status
				// other than "1" maps to "state_initResData_null".
				if (violations != null) {
					if (violations.size() > 0) {
						if (((QueryResult) violations.get(0)).getStatus()
								.equals("1")) {
							String iiiegalCount = "0";
							String score = "0";
							String fine = "0";
							String total = "";
							carInfoPrefs = MainActivity.this.getSharedPreferences("carIIIegalInfo", Context.MODE_PRIVATE);
							carInfoEditor = carInfoPrefs.edit();
							// A count that is not a decimal integer throws NumberFormatException
							// inside the background step.
							int count = Integer.parseInt(((QueryResult) violations
									.get(0)).getIllegalCount());
							// Each record is stored under index-suffixed keys, with "counts"
							// holding the list size so readers know how many indexes to read.
							if (count > 0) {
								int arrSize = violations.size();
								carInfoEditor.putInt("counts", arrSize);
								carInfoEditor.putString("iiiegalCount",
										((QueryResult) violations.get(0))
												.getIllegalCount());
								for (int i = 0; i < arrSize; i++) {
									QueryResult qResult = (QueryResult) violations
											.get(i);
									carInfoEditor.remove("dateline_" + i);
									carInfoEditor.putString("dateline_" + i,
											qResult.getDateline());
									carInfoEditor.remove("address_" + i);
									carInfoEditor.putString("address_" + i,
											qResult.getAddress());
									carInfoEditor.remove("action_" + i);
									carInfoEditor.putString("action_" + i,
											qResult.getAction());
									carInfoEditor.remove("amount_" + i);
									carInfoEditor.putString("amount_" + i,
											qResult.getAmount());
									carInfoEditor.remove("score_" + i);
									carInfoEditor.putString("score_" + i,
											qResult.getScore());
									carInfoEditor.remove("fee_" + i);
									carInfoEditor.putString("fee_" + i,
											qResult.getFee());
									carInfoEditor.remove("usernum_" + i);
									carInfoEditor.putString("usernum_" + i,
											qResult.getUserNum());
									carInfoEditor.remove("recordnum_" + i);
									carInfoEditor.putString("recordnum_" + i,
											qResult.getRecordNum());
									carInfoEditor.remove("posx_" + i);
									carInfoEditor.putString("posx_" + i,
											qResult.getPosX());
									carInfoEditor.remove("posy_" + i);
									carInfoEditor.putString("posy_" + i,
											qResult.getPosY());
									carInfoEditor.remove("total_" + i);
									carInfoEditor.putString("total_" + i,
											qResult.getTotalScore());
									carInfoEditor.remove("totalfee_" + i);
									carInfoEditor.putString("totalfee_" + i,
											qResult.getTotalFine());
								}
								iiiegalCount = ((QueryResult) violations.get(0))
										.getIllegalCount();
								score = ((QueryResult) violations.get(0))
										.getTotalScore();
								fine = ((QueryResult) violations.get(0))
										.getTotalFine();
								total = ""
										+ ((QueryResult) violations.get(0))
												.getIllegalCount()
										+ ""
										+ ((QueryResult) violations.get(0))
												.getTotalScore()
										+ ""
										+ ((QueryResult) violations.get(0))
												.getTotalFine();
							} else if (count == 0) {
								// Zero violations still falls through to save the inputs and a
								// caresInfo entry with zero totals.
								violations = null;
							}
							// These keys are the ones onCreate restores on the next launch.
							carInfoEditor.putString("carnum", carNumInput
									.getText().toString());
							carInfoEditor.putString("carauthcode", authCodeInput
									.getText().toString());
							carInfoEditor.putInt("brandtypeId", brandType);
							// Commits the cache before saveCaresRecord writes to its separate
							// "caresInfo" preferences.
							carInfoEditor.commit();
							saveCaresRecord(total, iiiegalCount, score, fine);
							state = "state_initResData";
						} else {
							state = "state_initResData_null";
						}
					} else {
						state = "state_initResData_null";
					}
				} else {
					state = "mi_error";
				}
			}
			return state;
		}

		/**
		 * Each state maps to its own message code (10, -10 or -1).
		 */
		protected void handleResult(String result) {
			super.onPostExecute(result);
			if (result.equals("state_initResData")) {
				Message msg = Message.obtain();
				msg.what = 10;
				handler.sendMessage(msg);
			} else if (result.equals("state_initResData_null")) {
				Message msg = Message.obtain();
				msg.what = -10;
				handler.sendMessage(msg);
			} else if (result.equals("mi_error")) {
				Message msg = Message.obtain();
				msg.what = -1;
				handler.sendMessage(msg);
			}

		}

		/**
		 * Adds the car to "caresInfo" only if no entry matches both plate and auth code; e.g. with
		 * count 2 the new car is written at index 2 and count becomes 3. An existing entry is left
		 * unchanged here; IllegalResListActivity.saveResult later updates its totals by plate.
		 */
		public void saveCaresRecord(String total, String iiiegalCount,
				String score, String fine) {
			caresPrefs = MainActivity.this.getSharedPreferences("caresInfo", Context.MODE_PRIVATE);
			caresEditor = caresPrefs.edit();
			int existCares = caresPrefs.getInt("count", 0);
			boolean isNewCar = true;
			String tmpCarNum = carNumInput.getText().toString();
			String tmpCarauth = authCodeInput.getText().toString();
			for (int i = 0; i < existCares; i++) {
				String carnum = caresPrefs.getString("carnum_" + i, "");
				String carauth = caresPrefs.getString("carauth_" + i, "");
				if (tmpCarNum.equals(carnum)&&tmpCarauth.equals(carauth)) {
					isNewCar = false;
					break;
				}
			}
			if (isNewCar) {
				existCares = existCares + 1;
				caresEditor.putInt("count", existCares);
				caresEditor.putString("carnum_" + (existCares - 1),
						tmpCarNum);
				caresEditor.putString("carauth_" + (existCares - 1),
						tmpCarauth);
				// Select type and car type are stored with the car so each saved entry keeps the
				// query settings it was added with.
				caresEditor.putString("seletype_" + (existCares - 1),
						MainActivity.this.selectType);
				caresEditor.putString("cartype_" + (existCares - 1),
						MainActivity.this.carType);
				caresEditor.putString("iiiegalcount_" + (existCares - 1),
						iiiegalCount);
				caresEditor.putString("iiiegalscore_" + (existCares - 1), score);
				caresEditor.putString("iiiegalfines_" + (existCares - 1), fine);
				caresEditor.putString("cartotal_" + (existCares - 1), total);
				caresEditor.commit();
			}
		}
	}
}
