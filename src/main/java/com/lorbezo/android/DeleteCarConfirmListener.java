package com.lorbezo.android;

import android.content.DialogInterface;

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
		// Only the in-memory records change. The stored preference slots are left as they are.
		int count = owner.activity.carsPrefs.getInt("count", 0);
		for (int i = 0; i < count; i++) {
			if (owner.activity.carsPrefs.getString(
					"carnum_" + i, "").equals(car.getCarnum())) {
				// records.remove finds the entry only if it compares equal to this newly built
				// record.
				CarRecord record = new CarRecord();
				record.setCarnum(owner.activity.carsPrefs
						.getString("carnum_" + i, ""));
				record.setCarauth(owner.activity.carsPrefs
						.getString("carauth_" + i, ""));
				record.setSeletype(owner.activity.carsPrefs
						.getString("seletype_" + i, ""));

				owner.activity.records.remove(record);
				owner.activity.gridAdapter.notifyDataSetChanged();
				break;
			}
		}
	}

}
