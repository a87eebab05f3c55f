// Stand-in for the Baidu Location SDK's LocationClientOption: how LocationClient reports fixes.
package com.baidu.location;

public class LocationClientOption {
	boolean openGps;
	String coorType = "";
	int scanSpan;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	/** Coordinate system of the fixes; the stand-in reports its fixed position as given. */
	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	/** Milliseconds between fixes while started; 0 gives one fix per start/requestLocation. */
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}
}
