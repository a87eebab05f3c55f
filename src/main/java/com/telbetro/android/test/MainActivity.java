/*
 * Shows a fixed list of two strings, "0aaa" and "1aaa", in an ImgListView, through an inner
 * adapter that inflates list_item rows and reuses them with a view holder. onCreate fills items
 * before it creates the adapter, and the adapter reads the activity's context and items fields
 * directly.
 */
package com.telbetro.android.test;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telbetro.android.R;
import com.telbetro.views.ImgListView;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity {

    private Context context;
    private List items;
    private ItemAdapter adapter;
    private ImgListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // context must be set before ItemAdapter is constructed, because its constructor builds
        // the inflater from it.
        context = this;
        items = new ArrayList();
        loadItems();
        listView = (ImgListView) findViewById(R.id.xListView);
        adapter = new ItemAdapter();
        listView.setAdapter(adapter);
    }

    private void loadItems() {
        // The loop stops at i == 2 and adds one string per index.
        for (int i = 0; i != 2; ++i) {
            items.add(i + "aaa");
        }
    }

    private class ItemAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        public ItemAdapter() {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position serves as the id, since the items carry none.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // A null view means there is no recycled row, so one is inflated and its TextView is
            // cached in the tag; otherwise the cached holder is reused and findViewById is
            // skipped.
            if (view == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.list_item, null);
                holder.textView = (TextView) view.findViewById(R.id.tv_content);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // Each item is a String, so the cast to CharSequence holds.
            holder.textView.setText((CharSequence) items.get(i));
            return view;
        }

        private class ViewHolder {
            public TextView textView;
        }

    }
}
