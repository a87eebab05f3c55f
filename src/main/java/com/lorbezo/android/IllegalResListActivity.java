/*
 * Shows the violation records passed in through the launching Intent, with summary totals taken
 * from the first record, and writes those totals back into the matching car entry in the
 * "caresInfo" preferences. onCreate reads the extras, fills the title bar and the three summary
 * views, attaches ResultListAdapter to the list and then calls saveResult. The adapter reads
 * illegalList directly and binds each row through a recycled ResultViewHolder. onClick closes the
 * screen or builds share text from the first record's totals.
 */
package com.lorbezo.android;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorbezo.model.QueryResult;
import com.zenvivel.common.BaseActivity;
import com.zenvivel.frame.MyApplication;

import java.util.ArrayList;

@SuppressLint("WrongViewCast")
public class IllegalResListActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Raw-cast from the Intent extra; null when the extra is absent, which getCount treats as an
	 * empty list.
	 */
	ArrayList<QueryResult> illegalList;
	private ListView resultList;
	private LayoutInflater inflater;
	private ImageView backButton;
	private ImageView shareButton;
	private TextView topBar;
	private Intent intent;
	private ResultListAdapter adapter;
	private SharedPreferences prefs;// 存储记录
	private SharedPreferences.Editor prefsEditor;
	private String carNum;
	private TextView resultText;
	private TextView totalScoreText;
	private TextView totalFineText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.illegal_res_list);
		MyApplication.getInstance().addActivity(this);
		intent = this.getIntent();
		// Defaults to true when the launcher did not supply the flag.
		boolean isNetwork = intent.getBooleanExtra("isNetwork", true);
		illegalList = (ArrayList) intent.getSerializableExtra("illegal_list");
		carNum = intent.getStringExtra("carnum");
		topBar = (TextView) this.findViewById(R.id.topbar);
		topBar.setVisibility(View.VISIBLE);
		// The "carnum" extra must be present; it is shown upper-cased in the title but stored and
		// matched later in its original case.
		String carNumTitle = carNum.toUpperCase();
		if (isNetwork == false) {
			carNumTitle += "";
		}
		topBar.setText(carNumTitle);
		backButton = (ImageView) this.findViewById(R.id.back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		shareButton = (ImageView) this.findViewById(R.id.share);
		shareButton.setVisibility(View.VISIBLE);
		shareButton.setOnClickListener(this);

		resultText = (TextView) findViewById(R.id.txt_result);
		totalScoreText = (TextView) findViewById(R.id.totalfsid);
		totalFineText = (TextView) findViewById(R.id.totalfkid);
		String illegalCount = "0";
		String score = "0";
		String fine = "0";
		String total = "";
		// Only element 0 is read for the aggregate count, score and fine; the other records feed
		// the list rows alone.
		if (illegalList != null && illegalList.size() > 0) {
			illegalCount = ((QueryResult) illegalList.get(0)).getIllegalCount();

			resultText.setText(illegalCount);
			totalScoreText.setText(((QueryResult) illegalList.get(0))
					.getTotalScore());
			totalFineText.setText(((QueryResult) illegalList.get(0))
					.getTotalFine());
			score = ((QueryResult) illegalList.get(0)).getTotalScore();
			fine = ((QueryResult) illegalList.get(0)).getTotalFine();
			// Joins count, total score and total fine in that order, e.g. count "3", score "6" and
			// fine "400" appear in that sequence in the stored total.
			total = ""
					+ ((QueryResult) illegalList.get(0)).getIllegalCount()
					+ ""
					+ ((QueryResult) illegalList.get(0)).getTotalScore() + ""
					+ ((QueryResult) illegalList.get(0)).getTotalFine();

		} else {

			// With no records the views show zeros, and total keeps its initial value for
			// saveResult.
			resultText.setText("0");
			totalScoreText.setText("0");
			totalFineText.setText("0");
			
		}
		inflater = getLayoutInflater();
		resultList = (ListView) this.findViewById(R.id.result_list);
		adapter = new ResultListAdapter();
		resultList.setAdapter(adapter);
		// Runs on every creation, so an empty result also overwrites a stored car's figures with
		// "0".
		saveResult(total, illegalCount, score, fine);
	}

	/**
	 * Scans the indexed "carnum_i" entries up to "count" and, on the first plate match, overwrites
	 * that car's count, score, fine and total and commits. A plate with no entry is never added
	 * here, and unlike MainActivity's lookup the auth code is not compared.
	 */
	public void saveResult(String total, String illegalCount,String score,String fine) {
		prefs = this.getSharedPreferences("caresInfo", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		// 获取当前存储的车辆数目
		int existCares = prefs.getInt("count", 0);
		// 判断当前车辆是否已经存在
		for (int i = 0; i < existCares; i++) {
			// 遍历取出存储的车牌号，和当前车牌号对比
			String carnum = prefs.getString("carnum_" + i, "");
			// Calling equals on carNum keeps a missing key's default from causing a null
			// dereference.
			if (carNum.equals(carnum)) {
				prefsEditor.putString("iiiegalcount_" + i, illegalCount);
				prefsEditor.putString("iiiegalscore_" + i, score);
				prefsEditor.putString("iiiegalfines_" + i, fine);
				prefsEditor.putString("cartotal_" + i, total);
				prefsEditor.commit();
				break;
			}

		}
	}

	/**
	 * Sends title followed by url as plain text through the system chooser, so the user picks the
	 * receiving app.
	 */
	public void share(String url, String title) {
		Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, title
				+ url);
		startActivity(Intent.createChooser(shareIntent, ""));

	}

	/**
	 * Reads the enclosing activity's illegalList and inflater, so the adapter must be created
	 * after both are set in onCreate.
	 */
	class ResultListAdapter extends BaseAdapter {
		final IllegalResListActivity activity = IllegalResListActivity.this;

		@Override
		public int getCount() {
			return illegalList == null ? 0 : illegalList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the boxed position, not the QueryResult, so callers of getItem must index
			// illegalList themselves.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View sView = convertView;
			ResultViewHolder holder;
			// Inflates and looks up child views only for a fresh row; recycled rows reuse the
			// holder stored as the view's tag.
			if (sView == null) {
				sView = inflater.inflate(R.layout.illegal_res_item, null);
				holder = new ResultViewHolder();
				holder.date = (TextView) sView.findViewById(R.id.date);
				holder.address = (TextView) sView.findViewById(R.id.address);
				holder.action = (TextView) sView.findViewById(R.id.action);
				holder.amount = (TextView) sView.findViewById(R.id.amount);
				holder.fee = (TextView) sView.findViewById(R.id.fee);
				holder.personId = (TextView) sView.findViewById(R.id.personid);
				holder.count = (TextView) sView.findViewById(R.id.iiicountid);
				holder.lookMap = (LinearLayout) sView
						.findViewById(R.id.lookmapid);
				sView.setTag(holder);
			} else {
				holder = (ResultViewHolder) sView.getTag();
			}
			// Guards against a position past the end of the list.
			if (sView != null && illegalList.size() > position) {
				getResources().getString(R.string.result_time);
				String dateline = String.format(((QueryResult) illegalList
						.get(position)).getDateline());
				holder.date.setText(dateline);
				holder.address
						.setText(((QueryResult) illegalList.get(position))
								.getAddress());
				holder.action.setText(((QueryResult) illegalList.get(position))
						.getAction());

				// The amount view shows the record's score immediately followed by its amount.
				holder.amount.setText(""
						+ ((QueryResult) illegalList.get(position)).getScore()
						+ ""
						+ ((QueryResult) illegalList.get(position)).getAmount()
						+ "");

				String fees = ((QueryResult) illegalList.get(position))
						.getFee();
				// A null fee takes the iiiegal_fineno colour.
				if (fees != null && fees.indexOf("") >= 0) {
					holder.fee.setTextColor(getResources().getColor(
							R.color.iiiegal_fineok));
				} else {
					holder.fee.setTextColor(getResources().getColor(
							R.color.iiiegal_fineno));
				}
				holder.fee.setText(fees);
				holder.personId
						.setText(((QueryResult) illegalList.get(position))
								.getUserNum() + "");
				holder.count
						.setText(((QueryResult) illegalList.get(position))
								.getRecordNum() + "");
				// A new listener is attached on each bind because a recycled row may now show a
				// different position.
				holder.lookMap
						.setOnClickListener(new RecordMapClickListener(this,
								position));
			}
			return sView;

		}

	}

	/**
	 * Caches a row's child views so getView avoids repeated findViewById calls.
	 */
	static class ResultViewHolder {
		TextView date;
		TextView address;
		TextView action;
		TextView amount;
		TextView fee;
		TextView personId;
		TextView count;
		LinearLayout lookMap;
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.back) {
			this.finish();
		} else if (viewId == R.id.share) {
			String bodyTitle="";
			if(illegalList!=null&&illegalList.size()>0){
				// A first-record count other than "0" and not empty yields text with the count,
				// score and fine; otherwise, including an empty or null list, the no-violation
				// text is used.
				if(!((QueryResult) illegalList.get(0)).getIllegalCount().equals("0")&&!((QueryResult) illegalList.get(0)).getIllegalCount().equals("")){
					bodyTitle="在#示例资讯客户端#上查询到我的车辆一共违章"+((QueryResult) illegalList.get(0)).getIllegalCount()
							+ ""
							+ ((QueryResult) illegalList.get(0)).getTotalScore() + ""
							+ ((QueryResult) illegalList.get(0)).getTotalFine()+"大洋!!你也来看看你的吧?点击这里开始：";
				}else{
					bodyTitle="在#示例资讯客户端#上查询到我的车辆还没有违章过,你也来看看你的吧?点击这里开始：";
				}
				
			}else{
				bodyTitle="在#示例资讯客户端#上查询到我的车辆还没有违章过,你也来看看你的吧?点击这里开始：";
			}
			share("",bodyTitle);
		}
	}

}
