/*
 * Stand-in for the ShareSDK sign-in service's per-platform account store: the signed-in account's
 * user id, name and icon (all null when not signed in).
 */
package cn.sharesdk.framework;

public class PlatformDb {
	private final String[] user;

	PlatformDb(String[] user) {
		this.user = user;
	}

	public String getUserId() {
		return user == null ? null : user[0];
	}

	public String getUserName() {
		return user == null ? null : user[1];
	}

	public String getUserIcon() {
		return user == null ? null : user[2];
	}
}
