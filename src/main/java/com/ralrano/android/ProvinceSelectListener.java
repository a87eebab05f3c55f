package com.ralrano.android;

import android.view.View;
import android.widget.AdapterView;

/**
 * The cities of the one province are filled in by the activity; another city chosen refills the
 * counties, so the choices an edited address starts with stay.
 */
class ProvinceSelectListener implements AdapterView.OnItemSelectedListener {
	final DeliveryAddressAdd_UpdateActivity activity;

	ProvinceSelectListener(DeliveryAddressAdd_UpdateActivity activity) {
		this.activity = activity;
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		activity.citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (position != activity.cityIndex) {
					activity.cityIndex = position;
					activity.fillSpinner(activity.countySpinner, activity.countyAdapter, activity.cityItems[position]);
				}
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	public void onNothingSelected(AdapterView<?> parent) {
	}
}
