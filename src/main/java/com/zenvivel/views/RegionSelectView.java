/*
 * Two-column picker built from a list of ForumGroup objects. The left list shows group names, and
 * the right list shows the item names of the chosen group. initViews copies each group's SubForum
 * names and values into cityNames and cityValues, keyed by group index. When a group is tapped,
 * ProvinceClickListener copies that group's lists into rightNames and rightValues. When an item is
 * tapped, CityClickListener stores its name and value in showText and showValue and reports them
 * through OnSelectListener. rightNames and rightValues are read by the same index, so they must
 * change together.
 */
package com.zenvivel.views;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zenvivel.model.ForumGroup;
import com.zenvivel.model.SubForum;
import com.telbetro.android.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;

public class RegionSelectView extends LinearLayout implements FilterView {

	@SuppressWarnings("rawtypes")
	private ArrayList regions;

	private ListView leftList;
	private ChoiceAdapter leftAdapter;
	private ArrayList leftNames=new ArrayList();

	private ListView rightList;
	ChoiceAdapter rightAdapter;

	@SuppressWarnings("rawtypes")
	LinkedList rightNames = new LinkedList();   //二级分类的名称列表

    LinkedList rightValues = new LinkedList<String>();   //二级分类的值列表

	SparseArray cityNames = new SparseArray();    //2级的名字

	SparseArray cityValues = new SparseArray();   //二级分类的值列表

	private int leftIndex = 0; //左侧分组外部当前选中的位置

	private int rightIndex = 0;  //右侧分组外部当前选中的位置

	/**
	 * showText and showValue stay empty until initViews finds a first item in the first group, or
	 * an item is tapped.
	 */
	String showText="";
	
	String showValue="";
	

	@SuppressWarnings("unchecked")
	public RegionSelectView(Context context, ArrayList groups) {  //传入的是一级分类的集合
		super(context);

		initViews(context,groups);
	}

	private void initViews(Context context,ArrayList groups) {
		
		// The groups list is kept by reference and read only here.
		regions=groups;
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_region, this,true);

		leftList = (ListView) findViewById(R.id.listView);
		rightList = (ListView) findViewById(R.id.listView2);

		
		// For example, groups A with items x and y, and B with item z, give leftNames [A, B] and
		// cityNames {0: [x, y], 1: [z]}, with matching values in cityValues.
		for(int i=0;i<regions.size();i++)
		{
			leftNames.add(((ForumGroup)regions.get(i)).getName());
			
			LinkedList names=new LinkedList();
			LinkedList values=new LinkedList();
			
			for(int j=0;j<((ForumGroup)regions.get(i)).getItems().size();j++)
			{
				names.add(((SubForum)((ForumGroup)regions.get(i)).getItems().get(j)).getName());
				values.add(((SubForum)((ForumGroup)regions.get(i)).getItems().get(j)).getValue());
			}
			
			cityNames.put(i, names);   //二级的名字
			cityValues.put(i, values);  //二级的值列表
		}
		

		leftAdapter = new ChoiceAdapter(context, leftNames, R.drawable.choose_item_selected,R.drawable.choose_plate_item_selector);
		leftAdapter.setTextSize(20);
		leftAdapter.setSelectedPosition(leftIndex);
		leftList.setAdapter(leftAdapter);
		
		// After this adapter is built, ProvinceClickListener refills rightNames and calls
		// notifyDataSetChanged on rightAdapter.
		leftAdapter.setOnItemClickListener(new ProvinceClickListener(this));

		// This guards an empty groups list, where cityNames holds no key 0.
		if (leftIndex<cityNames.size()) {
			rightNames.addAll((Collection) cityNames.get(leftIndex));
			rightValues.addAll((Collection) cityValues.get(leftIndex));
		}

		rightAdapter = new ChoiceAdapter(context, rightNames,0,R.drawable.choose_eara_item_selector);
		rightAdapter.setTextSize(18);
		rightAdapter.setSelectedPosition(rightIndex);
		rightList.setAdapter(rightAdapter);

		rightAdapter.setOnItemClickListener(new CityClickListener(this));  //设置右侧列表控件的点击事件
		
		
		// This guards a first group with no items, leaving showText and showValue empty.
		if(rightIndex<rightNames.size())
		{
			showText=(String)rightNames.get(rightIndex);
			showValue=(String)rightValues.get(rightIndex);
		}

		// Scrolls both lists to the stored indexes. Both are 0 here, so the lists start at the
		// top.
		syncSelection();
	}
	
	public void syncSelection()
	{
		leftList.setSelection(leftIndex);
		rightList.setSelection(rightIndex);
	}
	
	public String getShowText()
	{
		return showText;
	}

	OnSelectListener onSelectListener;

	public void setOnSelectListener(OnSelectListener onSelectListener) {

		this.onSelectListener = onSelectListener;
	}

	public interface OnSelectListener {
		public void onSelect(String showText,String showValue);
	}

	/**
	 * The show and hide methods required by FilterView have empty bodies here.
	 */
	@Override
	public void show() {
	}

	@Override
	public void hide() {
	}

}
