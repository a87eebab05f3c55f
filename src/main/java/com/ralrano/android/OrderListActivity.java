package com.ralrano.android;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.pulldownview.PullDownView;
import com.example.pulldownview.ScrollOverListView;
import com.lorrelia.android.api.ApiJsonParser;
import com.ralrano.android.util.CommonUtils;
import com.ralrano.android.util.UiUtils;
import com.ralrano.imagecache2.DownloadCallback;
import com.ralrano.imagecache2.ImageDownloader;
import com.ralrano.model.EventRecord;
import com.ralrano.model.FileRecord;
import com.ralrano.model.GroupRecord;
import com.ralrano.model.HostRecord;
import com.ralrano.model.KeyRecord;

import java.util.ArrayList;

/**
 * My coupons ("type" "nouse") or my orders of one status ("nopay", "pay", "tui", "notui", "" for
 * all) of the user "uid", ten a page: pull down to refresh, load more at the end. An order row opens
 * its deal, pays an unpaid order, rates a paid one; a long press deletes it. A coupon row opens its
 * deal. Offline the coupons of the last load come from prefs "couponList".
 */
public class OrderListActivity extends BaseActivity {
	String uid;
	String username;
	String listMode;
	String pageText = "1";
	int currentPage = 1;
	int totalPages;
	int deletePosition;
	ArrayList<FileRecord> orderList;
	ArrayList<EventRecord> couponList;
	ArrayList loadedList;
	TextView titleView;
	PullDownView pullDownView;
	ScrollOverListView listView;
	LayoutInflater inflater;
	SharedPreferences prefs;
	SharedPreferences couponPrefs;
	SharedPreferences.Editor prefsEditor;
	ProgressDialog progressDialog;
	OrderActionTask actionTask;
	KeyRecord tuanDetail;
	GroupRecord orderData;
	HostRecord response;
	Bundle bundle;
	DealListTask orderAdapter;
	CouponAdapter couponAdapter;
	ImageDownloader imageLoader = new ImageDownloader();
	Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_list);
		MyApplication.getInstance().registerActivity(this);
		intent = getIntent();
		uid = intent.getStringExtra("uid");
		listMode = intent.getStringExtra("type");
		username = getSharedPreferences("loginInfo", Context.MODE_PRIVATE).getString("username", "");
		prefs = getSharedPreferences("couponList", Context.MODE_PRIVATE);
		couponPrefs = getSharedPreferences("couponMoreList", Context.MODE_PRIVATE);
		inflater = getLayoutInflater();
		titleView = (TextView) findViewById(R.id.topbar);
		titleView.setText(listMode.equals("nouse") ? "知道团券" : "我的订单");
		findViewById(R.id.back).setOnClickListener(new OrderListCloseListener(this));
		pullDownView = (PullDownView) findViewById(R.id.pulldownview);
		pullDownView.setOnPullDownListener(new OrderListRefreshListener(this));
		pullDownView.setup(true, 0);
		listView = pullDownView.getListView();
		orderAdapter = new DealListTask();
		couponAdapter = new CouponAdapter();
		handler = new OrderListHandler(this);
		progressDialog = CommonUtils.showProgressDialog(this, null, "正在载入....", false, true);
		actionTask = new OrderActionTask();
		actionTask.execute(new String[] { "init_list" });
	}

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

	boolean isNetworkAvailable(Context context) {
		return UiUtils.isNetworkAvailable(context);
	}

	/** The next page, in the background; CouponPageLoader reports to h. */
	void loadMore(Handler h) {
		new Thread(new CouponPageLoader(this, h)).start();
	}

	/** Page 1 again, in the background; OrderDataLoader reports to h. */
	static void refreshFromNetwork(OrderListActivity activity, Handler h) {
		new Thread(new OrderDataLoader(activity, h)).start();
	}

	/** Ten rows a page. */
	static int pages(int count) {
		return (count / 10) + ((count % 10 > 0) ? 1 : 0);
	}

	/** The first page, the row actions; the result goes to handler as the message OrderListHandler reads. */
	class OrderActionTask extends AsyncTask<String, Void, Integer> {
		@Override
		protected Integer doInBackground(String... args) {
			if (args[0].equals("init_list")) {
				return loadList();
			} else if (args[0].equals("deal_rate")) {
				tuanDetail = ApiJsonParser.getTuanByTid(args[1]);
				return tuanDetail != null ? 501 : -100;
			} else if (args[0].equals("order_delete")) {
				response = ApiJsonParser.closeOrder(args[1], uid);
				return response == null ? -100 : response.getStatus().equals("1") ? 43 : 44;
			} else if (args[0].equals("pay_order")) {
				// tid, order no, quantity, order id, total, title, mobile, address id
				orderData = ApiJsonParser.getOrderInfo(args[1], uid, username, args[4], args[3], args[7], "", "1", args[8], "", "");
				if (orderData == null) {
					return -100;
				}
				orderData.setSlot4(args[1]); // the deal, for the web payment
				return orderData.getStatus().equals("1") ? 201 : 202;
			}
			return 0;
		}

		@Override
		protected void onPostExecute(Integer what) {
			handler.sendEmptyMessage(what);
		}
	}

	/** Offline the coupons come from the cache (-101); loaded coupons are cached for that. */
	final int loadList() {
		if (!isNetworkAvailable(this)) {
			return listMode.equals("nouse") ? -101 : -100;
		}
		currentPage = 1;
		if (!listMode.equals("nouse")) {
			orderList = ApiJsonParser.getMyTuanByOrder(uid, listMode, pageText);
			if (orderList == null) {
				return -100;
			}
			totalPages = orderList.isEmpty() ? 0 : pages(Integer.parseInt(orderList.get(0).getTotalCount()));
			return 20;
		}
		couponList = ApiJsonParser.getMyTuanByCoupon(uid, listMode, pageText);
		if (couponList == null) {
			return -100;
		}
		int total = couponList.isEmpty() ? 0 : Integer.parseInt(couponList.get(0).getTotalCount());
		totalPages = pages(total);
		prefsEditor = prefs.edit();
		prefsEditor.putInt("couponSize", couponList.size());
		prefsEditor.putInt("turanCount", total);
		prefsEditor.putString("uid", uid);
		for (int i = 0; i < couponList.size(); i++) {
			prefsEditor.putString("couponSubject_" + i, couponList.get(i).getSubject());
			prefsEditor.putString("couponNum_" + i, couponList.get(i).getCouponNum());
			prefsEditor.putString("couponPwd_" + i, couponList.get(i).getCouponPwd());
			prefsEditor.putString("coupondate_" + i, couponList.get(i).getCouponDate());
		}
		prefsEditor.commit();
		return 30;
	}

	/** The picture of a row, loaded from url unless there is none (cached rows). */
	final void showImage(ImageView image, String url, DownloadCallback callback) {
		image.setImageResource(R.drawable.list_thumbnail_loading);
		image.setTag(url);
		if (url != null && !url.equals("")) {
			imageLoader.loadImage(url, image, "cache/zdtImg", this, callback);
		}
	}

	/** Order rows. */
	public class DealListTask extends BaseAdapter {
		final OrderListActivity activity = OrderListActivity.this;

		public int getCount() {
			return orderList == null ? 0 : orderList.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.order_list_item, null);
			}
			FileRecord order = orderList.get(position);
			showImage((ImageView) convertView.findViewById(R.id.list_dealinfo_image), order.getSlot12(), new ProductImageCallback(this));
			((TextView) convertView.findViewById(R.id.list_title)).setText(order.getDealTitle());
			((TextView) convertView.findViewById(R.id.list_detail)).setText("数量: " + order.getQuantity() + "  总价: " + order.getTotalFee() + "元");
			((TextView) convertView.findViewById(R.id.order_status)).setText(order.getSlot13());
			// status (ss) "0": unpaid; a paid order not yet rated (iscomment "0") can be rated
			Button action = (Button) convertView.findViewById(R.id.pay);
			if ("0".equals(order.getSlot16())) {
				action.setText("付款");
				action.setOnClickListener(new PayClickListener(this, position));
			} else if ("0".equals(order.getSlot15())) {
				action.setText("评价");
				action.setOnClickListener(new DealRateClickListener(this, position));
			} else {
				action.setText("已评价");
				action.setOnClickListener(new NoOpClickListener(this));
			}
			convertView.setOnClickListener(new ProductDetailClickListener(this, position));
			convertView.setOnLongClickListener(new DeleteLongClickListener(this, position));
			return convertView;
		}
	}

	/** Coupon rows. */
	public class CouponAdapter extends BaseAdapter {
		final OrderListActivity activity = OrderListActivity.this;

		public int getCount() {
			return couponList == null ? 0 : couponList.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.coupon_list_item, null);
			}
			EventRecord coupon = couponList.get(position);
			showImage((ImageView) convertView.findViewById(R.id.list_dealinfo_image), coupon.getImageUrl(), new OrderImageCallback(this));
			((TextView) convertView.findViewById(R.id.list_title)).setText(coupon.getSubject());
			((TextView) convertView.findViewById(R.id.coupon_number)).setText("券号: " + coupon.getCouponNum());
			((TextView) convertView.findViewById(R.id.coupon_password)).setText("密码: " + coupon.getCouponPwd());
			((TextView) convertView.findViewById(R.id.coupon_date)).setText("有效期至: " + coupon.getCouponDate());
			convertView.setOnClickListener(new OrderDetailClickListener(this, position));
			return convertView;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		dismissProgress();
	}
}
