package com.ralrano.android;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

/**
 * A chosen province fills the city spinner with its cities, a chosen city fills the county spinner
 * with its counties; the names are kept for saving.
 */
class ProvinceSelectedListener implements AdapterView.OnItemSelectedListener {
	final DeliveryAddressActivity activity;

	ProvinceSelectedListener(DeliveryAddressActivity activity) {
		this.activity = activity;
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		activity.provinceId = position;
		activity.provinceName = parent.getItemAtPosition(position).toString();
		activity.citySpinner = (Spinner) activity.findViewById(R.id.city);
		activity.countySpinner = (Spinner) activity.findViewById(R.id.county);
		activity.loadSpinnerItems(activity.citySpinner, activity.cityAdapter, activity.provinceItems[position]);
		activity.citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				activity.cityId = position;
				activity.cityName = parent.getItemAtPosition(position).toString();
				activity.loadSpinnerItems(activity.countySpinner, activity.countyAdapter, activity.cityItems[position]);
				activity.countySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
						activity.countyName = parent.getItemAtPosition(position).toString();
					}

					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	public void onNothingSelected(AdapterView<?> parent) {
	}
}
