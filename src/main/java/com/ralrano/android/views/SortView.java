/*
 * Builds a five-entry sort drop-down with the same entries as SortMenuView, but its taps go
 * through SortClickListener into AppConst.sortValue and reach a listener via getValue. The list is
 * inflated over a right-edge background and labels feed a ChooseAdapter. The click listener reads
 * context, handler, values and labels from this view by package access and writes selectedText
 * back for getShowText.
 */
package com.ralrano.android.views;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ralrano.android.R;
import com.ralrano.android.adapter.ChooseAdapter;

public class SortView extends RelativeLayout implements VisibilityCallback {

    private ListView listView;
    private ChooseAdapter adapter;
    SortSelectListener listener;
    Context context;
    final String[] labels = {"默认排序", "最新发布", "人气最高", "价格最低", "销量最高"};
    /**
     * Indexed in step with labels; for example, position 4 gives value "3" with label "销量最高".
     */
    final String[] values = {"", "", "1", "2", "3"};
	/**
	 * Changes on a tap only while a listener is set; until then getShowText returns the first
	 * label.
	 */
	String selectedText="默认排序";

    public SortView(Context context, Handler handler) {
        super(context);
        initView(context, handler);
    }
	public String getShowText(){
		return this.selectedText;
	}

    Handler handler;

    private void initView(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_distance, this, true);
        this.setBackgroundDrawable(this.getResources().getDrawable(
                R.drawable.choosearea_bg_right));
        listView = (ListView) findViewById(R.id.listView);

        adapter = new ChooseAdapter(context, labels,
                R.drawable.choose_item_right,
                R.drawable.choose_eara_item_selector);
        adapter.setTextSize(17);
        listView.setAdapter(adapter);

        adapter.setItemClickListener(new SortClickListener(this));

    }

    public void setOnSelectListener(SortSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
    }

    public interface SortSelectListener {
        void getValue(String distance, String showText);
    }

}
