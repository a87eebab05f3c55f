/*
 * Builds the area drop-down. It inflates a list layout and fills parallel names and ids lists,
 * starting with a leading "全城" entry with an empty id. Each CarRecord then adds its slot2 as a
 * name and its slot1 as an id, and the names are handed to a ChooseAdapter. Row taps go to
 * AreaClickListener, which reads context, handler, ids and names from this view and writes
 * selectedName back. These package-private fields are all assigned before the click listener is
 * attached.
 */
package com.ralrano.android.views;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ralrano.android.R;
import com.ralrano.android.adapter.ChooseAdapter;
import com.ralrano.model.CarRecord;

import java.util.ArrayList;

public class AreaView extends RelativeLayout implements VisibilityCallback {

    private ListView listView;
    private ChooseAdapter adapter;
    AreaSelectListener listener;
    private ArrayList areas;
    Context context;
    ArrayList names = new ArrayList();
    ArrayList ids = new ArrayList();
    /**
     * Returned by getShowText until the first tap replaces it with a row name.
     */
    String selectedName = "item1";

    public AreaView(Context context, ArrayList areas, Handler handler) {
        super(context);
        initView(context, areas, handler);
    }
    public String getShowText(){
    	return this.selectedName;
    }

    Handler handler;

    private void initView(Context context, ArrayList areas, Handler handler) {
        this.context = context;
        this.areas = areas;
        this.handler = handler;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_distance, this, true);
        this.setBackgroundDrawable(this.getResources().getDrawable(
                R.drawable.choosearea_bg_mid));
        listView = (ListView) findViewById(R.id.listView);
        names.add("全城");
        ids.add("");
        // Every element must be a CarRecord or the cast throws ClassCastException; an empty list
        // leaves only the leading entry at position 0.
        for (int i = 0; i < this.areas.size(); i++) {
            names.add(((CarRecord) areas.get(i)).getSlot2());
            ids.add(((CarRecord) areas.get(i)).getSlot1());
        }
        adapter = new ChooseAdapter(context, names,
                R.drawable.choose_item_right,
                R.drawable.choose_eara_item_selector);
        adapter.setTextSize(17);
        listView.setAdapter(adapter);

        adapter.setItemClickListener(new AreaClickListener(this));

    }

    public void setOnSelectListener(AreaSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
    }

    public interface AreaSelectListener {
        void onSelect(String distance, String showText);
    }

}
