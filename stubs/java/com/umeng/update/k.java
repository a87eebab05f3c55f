// Stand-in for Umeng's UmengUpdateListener under its obfuscated name k: a = onUpdateReturned.
package com.umeng.update;

public interface k {
	void a(int status, o response);
}
