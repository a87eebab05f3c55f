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
		   activity.brandType = activity.brandTypeSpinner.getSelectedItemPosition();
	       activity.carType=activity.brandTypeSpinner.getSelectedItem().toString();
	       activity.selectType = (String) activity.brandIdAdapter.getItem(activity.brandType);
	       activity.carTypeText.setText(activity.carType);
	}
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	
	}
	
}
