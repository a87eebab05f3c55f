// Stand-in for Umeng's UmengUpdateListener: the answer of an update check (status 0 update,
// 1 no update, 2 no WiFi, 3 time-out).
package com.umeng.update;

public interface UmengUpdateListener {
	void onUpdateReturned(int status, UpdateResponse response);
}
