// Stand-in for ShareSDK's PlatformDb: the account stored for a platform, empty until its
// Platform.showUser signs one in.
package cn.sharesdk.framework;

public class PlatformDb {
	String userId = "";
	String userName = "";

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}
}
