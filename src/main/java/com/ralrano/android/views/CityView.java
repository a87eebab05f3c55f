package com.ralrano.android.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ralrano.android.R;
import com.ralrano.android.adapter.ChooseAdapter;
import com.ralrano.android.util.AppConst;
import com.ralrano.android.util.UiUtils;

/**
 * Drop-down panel of the nearby deals choosing how far away a deal may be. The distance in metres
 * is written to AppConst.cityId and reported with message 5.
 */
public class CityView extends RelativeLayout implements VisibilityCallback {
	final String[] labels = { "全城", "1千米", "2千米", "5千米" };
	final String[] values = { "900000000000", "1000", "2000", "5000" };
	private CitySelectListener listener;
	private String selectedText = labels[0];

	public CityView(final Context context, final Handler handler) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.view_distance, this, true);
		setBackgroundResource(R.drawable.choosearea_bg_mid);
		ChooseAdapter adapter = new ChooseAdapter(context, labels, R.drawable.choose_item_right,
				R.drawable.choose_eara_item_selector);
		adapter.setTextSize(17);
		((ListView) findViewById(R.id.listView)).setAdapter(adapter);
		adapter.setItemClickListener(new ChooseAdapter.ItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				if (UiUtils.isNetworkAvailable(context)) {
					Message m = Message.obtain();
					m.what = 5;
					AppConst.cityId = values[position];
					handler.sendMessage(m);
					if (listener != null) {
						selectedText = labels[position];
						listener.getValue(values[position], labels[position]);
					}
				} else {
					UiUtils.showToast(context, "通信失败,请检查网络!", Toast.LENGTH_LONG);
				}
			}
		});
	}

	public String getShowText() {
		return selectedText;
	}

	public void setOnSelectListener(CitySelectListener listener) {
		this.listener = listener;
	}

	@Override
	public void onShow() {
	}

	@Override
	public void onHide() {
	}

	public interface CitySelectListener {
		void getValue(String key, String label);
	}
}
