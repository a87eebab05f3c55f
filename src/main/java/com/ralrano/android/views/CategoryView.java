/*
 * Builds the category drop-down. It inflates the shared list layout over a left-edge background
 * and fills parallel names and ids lists, starting with a leading "全部分类" entry with an empty id,
 * followed by each DeviceRecord's slot2 and slot1. The names are shown through a ChooseAdapter.
 * CategoryClickListener reads context, handler, ids, names and listener from this view and sets
 * selectedName, which getShowText returns. All of these fields are assigned before the click
 * listener is attached.
 */
package com.ralrano.android.views;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ralrano.android.R;
import com.ralrano.android.adapter.ChooseAdapter;
import com.ralrano.model.DeviceRecord;

import java.util.ArrayList;

public class CategoryView extends RelativeLayout implements VisibilityCallback {

    private ListView listView;
    private ChooseAdapter adapter;
    CategorySelectListener listener;
    private ArrayList categories;
    Context context;
    ArrayList names = new ArrayList();
    ArrayList ids = new ArrayList();
    /**
     * Initial text from getShowText; a tap replaces it only while a listener is set.
     */
    String selectedName = "item1";

    public CategoryView(Context context, ArrayList categories, Handler handler) {
        super(context);
        initView(context, categories, handler);
    }

    public String getShowText() {
        return this.selectedName;
    }

    Handler handler;

    private void initView(Context context, ArrayList categories, Handler handler) {
        this.context = context;
        this.categories = categories;
        this.handler = handler;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_distance, this, true);
        this.setBackgroundDrawable(this.getResources().getDrawable(
                R.drawable.choosearea_bg_left));
        listView = (ListView) findViewById(R.id.listView);
        names.add("全部分类");
        ids.add("");
        // Each element must be a DeviceRecord or the cast throws; with an empty list the adapter
        // shows just the leading entry at position 0.
        for (int i = 0; i < this.categories.size(); i++) {
            names.add(((DeviceRecord) categories.get(i)).getSlot2());
            ids.add(((DeviceRecord) categories.get(i)).getSlot1());
        }
        adapter = new ChooseAdapter(context, names,
                R.drawable.choose_item_right,
                R.drawable.choose_eara_item_selector);
        adapter.setTextSize(17);
        listView.setAdapter(adapter);

        adapter.setItemClickListener(new CategoryClickListener(this));

    }

    public void setOnSelectListener(CategorySelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
    }

    public interface CategorySelectListener {
        void onSelect(String categoryId, String text);
    }

}
