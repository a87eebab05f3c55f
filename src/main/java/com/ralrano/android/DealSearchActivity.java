/*
 * Offers a search screen with a text box and a grid of nine fixed keywords. onCreate registers the
 * activity with MyApplication, binds the views and fills the grid through a SimpleAdapter built
 * from buildSearchItems. Grid item clicks, the go button and the back button are each handled by
 * separate listener classes.
 */
package com.ralrano.android;

import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class DealSearchActivity extends BaseActivity{
	private static String[] keywords = new String[]{"万达", "火锅", "酒店", 
												"自助餐", "电影", "KTV",   
												"酒吧", "按摩","游泳" };
	
	/********************** 界面 GUI 控件 ***********************/
	private TextView titleText;
	private ImageView backButton;
	
	private GridView gridView;
	private ImageView goButton;
	AutoCompleteTextView searchText;
	
	/********************** 将搜索类型串转成Map ***********************/
	public static ArrayList buildSearchItems(){
		// Builds a new list on every call: one map per keyword, in array order, each holding its
		// keyword under "itemtext".
		ArrayList list = new ArrayList();
		
		for(int i=0; i<keywords.length; i++){
			HashMap key = new HashMap();
			key.put("itemtext",keywords[i]);
			list.add(key);
		}
		return list;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.deal_search_activity);
		
		MyApplication.getInstance().registerActivity(this);
		/********************* 绑定View组件 **********************/
		this.gridView = (GridView) findViewById(R.id.deal_search_gridview);
		this.goButton = (ImageView) findViewById(R.id.deal_search_go_btn);
		
		this.backButton = (ImageView) findViewById(R.id.back);
		this.backButton.setVisibility(View.VISIBLE);
			
		this.titleText = (TextView) findViewById(R.id.title_text);
		this.titleText.setText(R.string.deal_search);
		
		/****************** 添加监听器 *************************/
		backButton.setOnClickListener(new SearchBackListener(this));
		
		/********************* 初始化各组件 **********************/	
		searchText = (AutoCompleteTextView) findViewById(R.id.deal_search_txt);
		
		// 创建一个SimpleAdapter
		SimpleAdapter adapter = new SimpleAdapter(this, buildSearchItems()
			, R.layout.deal_search_grid_item
			, new String[] { "itemtext" }
			, new int[] { R.id.deal_search_item_txt });

		// The "itemtext" key given to the adapter matches the key used in buildSearchItems; its
		// value is shown in deal_search_item_txt in each grid cell.
		gridView.setAdapter(adapter);
	    gridView.setOnItemClickListener(new SearchItemClickListener(this));
	    
	    goButton.setOnClickListener(new SearchGoListener(this));
	}
}
