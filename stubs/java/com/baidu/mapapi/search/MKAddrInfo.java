// Stand-in for the Baidu Map SDK's MKAddrInfo: the answer of a (reverse) geocode search.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKAddrInfo {
	/** 1: answer of reverseGeocode. */
	public int type;
	public GeoPoint geoPt;
	public String strAddr;
}
