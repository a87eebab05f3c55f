// Stand-in for the Baidu Map SDK's BMapManager: the map engine handle. The stand-in map needs no
// engine, so it only carries the context it was made with.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
	final Context context;

	public BMapManager(Context context) {
		this.context = context;
	}
}
