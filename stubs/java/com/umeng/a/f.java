// Stand-in for a statistics setting of Umeng's MobclickAgent under its obfuscated name f: a(boolean).
// Nothing is collected or sent.
package com.umeng.a;

public class f {
	public static void a(boolean enabled) {
	}
}
