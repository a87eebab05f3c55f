package com.lorrelia.android.api;

import com.ralrano.model.LinkRecord;

import java.util.Comparator;

/**
 * Sorts LinkRecord items by the distance in getSlot12(), nearest first. Any other argument type
 * throws ClassCastException.
 */
class NameComparator implements Comparator {

	@Override
	public int compare(Object arg0, Object arg1) {

		return compareNames((LinkRecord) arg0, (LinkRecord) arg1);
	}

	public int compareNames(LinkRecord project1, LinkRecord project2) {

		return Double.compare(Double.parseDouble(project1.getSlot12()), Double.parseDouble(project2.getSlot12()));
	}

}
