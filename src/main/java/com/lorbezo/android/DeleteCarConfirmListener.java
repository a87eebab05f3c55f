/*
 * When the user confirms the dialog, deletes a car's stored fields from the activity's preferences
 * and drops the record from the grid.
 */
package com.lorbezo.android;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.lorbezo.model.CarRecord;

class DeleteCarConfirmListener implements DialogInterface.OnClickListener {
	final CarItemLongClickListener owner;
	private final CarRecord car;
	
	DeleteCarConfirmListener(CarItemLongClickListener owner, CarRecord car) {
		this.owner = owner;
		this.car = car;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The clicked record leaves the grid and its stored slot is cleared, as on the car list.
		int count = owner.activity.carsPrefs.getInt("count", 0);
		for (int i = 0; i < count; i++) {
			if (owner.activity.carsPrefs.getString(
					"carnum_" + i, "").equals(car.getCarnum())) {
				SharedPreferences.Editor editor = owner.activity.carsPrefs.edit();
				editor.remove("carnum_" + i);
				editor.remove("carauth_" + i);
				editor.remove("seletype_" + i);
				editor.remove("cartype_" + i);
				editor.remove("iiiegalcount_" + i);
				editor.remove("iiiegalscore_" + i);
				editor.remove("iiiegalfines_" + i);
				editor.remove("cartotal_" + i);
				editor.commit();

				owner.activity.records.remove(car);
				owner.activity.carGridAdapter.notifyDataSetChanged();
				// Only the first matching slot is cleared, so a later slot with the same number
				// stays stored.
				break;
			}
		}
	}

}
