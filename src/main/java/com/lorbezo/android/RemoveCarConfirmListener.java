/*
 * When the user confirms the dialog, removes a car from the list screen. It finds the stored slot
 * whose number matches the name text, clears that slot's keys, drops the record from the list, and
 * sets the warning text according to whether any cars remain.
 */
package com.lorbezo.android;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.lorbezo.model.CarRecord;

class RemoveCarConfirmListener implements DialogInterface.OnClickListener {
	final CarLongClickListener owner;
	private final TextView nameView;
	private final CarRecord car;
	
	RemoveCarConfirmListener(CarLongClickListener owner, TextView nameView, CarRecord car){
		this.owner = owner;
		this.nameView = nameView;
		this.car = car;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The first two characters of the name text are dropped before matching; for example,
		// "XY1234" gives "1234".
		String carnum = nameView.getText().toString().substring(2);
		// Stores a fresh preferences handle and editor on the activity before the scan uses them.
		owner.adapter.activity.carsPrefs = owner.adapter.activity.getSharedPreferences(
				"caresInfo", Context.MODE_PRIVATE);
		owner.adapter.activity.prefsEditor = owner.adapter.activity.carsPrefs.edit();
		int count = owner.adapter.activity.carsPrefs.getInt("count", 0);
		for (int i = 0; i < count; i++) {
			if (owner.adapter.activity.carsPrefs.getString("carnum_" + i, "").equals(carnum)) {
				owner.adapter.activity.prefsEditor.remove("carnum_" + i);
				owner.adapter.activity.prefsEditor.remove("carauth_" + i);
				owner.adapter.activity.prefsEditor.remove("seletype_" + i);
				owner.adapter.activity.prefsEditor.remove("cartype_" + i);
				owner.adapter.activity.prefsEditor.remove("iiiegalcount_" + i);
				owner.adapter.activity.prefsEditor.remove("iiiegalscore_" + i);
				owner.adapter.activity.prefsEditor.remove("iiiegalfines_" + i);
				owner.adapter.activity.prefsEditor.remove("cartotal_" + i);
				owner.adapter.activity.prefsEditor.commit();

				owner.adapter.activity.cars.remove(car);
				owner.adapter.activity.carListAdapter.notifyDataSetChanged();
				// Only the first matching slot is cleared, and the stored count stays unchanged.
				break;
			}
		}
		// The warning is updated even when no slot matched: warn_message2 for an empty list,
		// warn_message1 otherwise.
		if (owner.adapter.activity.cars.size() == 0) {
			owner.adapter.activity.warnMessage.setText(owner.adapter.activity.getResources()
					.getString(R.string.warn_message2));
		} else {
			owner.adapter.activity.warnMessage.setText(owner.adapter.activity.getResources()
					.getString(R.string.warn_message1));
		}
	}

}
