// Stand-in for ShareSDK's PlatformDb: the account stored for a platform. The stand-in never signs
// in, so no account is stored.
package cn.sharesdk.framework;

public class PlatformDb {
	public String getUserId() {
		return "";
	}

	public String getUserName() {
		return "";
	}
}
