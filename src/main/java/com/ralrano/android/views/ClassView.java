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
import com.ralrano.model.DeviceRecord;

import java.util.ArrayList;

/**
 * Drop-down panel of the nearby deals listing "all classes" and one entry per class record. A
 * choice is written to AppConst.classId and reported with message 2.
 */
public class ClassView extends RelativeLayout implements VisibilityCallback {
	private ClassSelectListener listener;
	private final ArrayList names = new ArrayList();
	private final ArrayList ids = new ArrayList();
	private String selectedName = "全部分类";

	public ClassView(final Context context, ArrayList classes, final Handler handler) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.view_distance, this, true);
		setBackgroundResource(R.drawable.choosearea_bg_left);
		names.add("全部分类");
		ids.add("");
		for (int i = 0; classes != null && i < classes.size(); i++) {
			names.add(((DeviceRecord) classes.get(i)).getSlot2());
			ids.add(((DeviceRecord) classes.get(i)).getSlot1());
		}
		ChooseAdapter adapter = new ChooseAdapter(context, names, R.drawable.choose_item_right,
				R.drawable.choose_eara_item_selector);
		adapter.setTextSize(17);
		((ListView) findViewById(R.id.listView)).setAdapter(adapter);
		adapter.setItemClickListener(new ChooseAdapter.ItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				if (UiUtils.isNetworkAvailable(context)) {
					Message m = Message.obtain();
					m.what = 2;
					AppConst.classId = (String) ids.get(position);
					handler.sendMessage(m);
					if (listener != null) {
						selectedName = (String) names.get(position);
						listener.getValue((String) ids.get(position), selectedName);
					}
				} else {
					UiUtils.showToast(context, "通信失败,请检查网络!", Toast.LENGTH_LONG);
				}
			}
		});
	}

	public String getShowText() {
		return selectedName;
	}

	public void setOnSelectListener(ClassSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public void onShow() {
	}

	@Override
	public void onHide() {
	}

	public interface ClassSelectListener {
		void getValue(String key, String label);
	}
}
