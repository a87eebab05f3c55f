package com.lorbezo.android;

import android.view.View;
import android.widget.AdapterView;

class ProvinceSelectListener implements AdapterView.OnItemSelectedListener{
	final MainActivity activity;
	 ProvinceSelectListener(MainActivity activity2){
		activity=activity2;
	}
	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		   activity.provinceIndex = activity.provinceSpinner.getSelectedItemPosition();
	       activity.provinceName=activity.provinceSpinner.getSelectedItem().toString();
	       activity.provinceCode = (String) activity.provinceAdapter.getItem(activity.provinceIndex);
	       activity.provinceText.setText(activity.provinceName);
	}
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	
	}
	
}
