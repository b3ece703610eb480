/*
 * Stand-in for the ShareSDK sign-in/share service's platform (an outside service, not rebuilt).
 * Sign-in (showUser) answers cancelled unless a test's or the start runner's own call has set an
 * account for the platform with setAccount; then it completes with that account. Share and follow
 * complete after recording what was asked in REQUESTS. Nothing is sent anywhere.
 */
package cn.sharesdk.framework;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public abstract class Platform {
	public static final int ACTION_USER_INFOR = 8;
	static final int ACTION_FOLLOWING_USER = 6;
	static final int ACTION_SHARE = 9;

	/** Accounts set by setAccount, by platform name: {user id, user name, user icon}. */
	private static final HashMap<String, String[]> ACCOUNTS = new HashMap<String, String[]>();
	/** Names of the platforms signed in (by showUser) and not removed since. */
	private static final HashSet<String> AUTHORIZED = new HashSet<String>();
	/** What share and follow were asked, oldest first: "platform", "action" ("share"/"follow") and its values. */
	public static final List<HashMap<String, Object>> REQUESTS = new ArrayList<HashMap<String, Object>>();

	private final String name;
	private PlatformActionListener listener;

	protected Platform(Context context, String name) {
		this.name = name;
	}

	/**
	 * Test / start-runner hook: the account that signing in to the named platform gives.
	 * A null userId takes the account (and its sign-in) away again.
	 */
	public static synchronized void setAccount(String platformName, String userId, String userName, String userIcon) {
		if (userId == null) {
			ACCOUNTS.remove(platformName);
			AUTHORIZED.remove(platformName);
		} else {
			ACCOUNTS.put(platformName, new String[] { userId, userName, userIcon });
		}
	}

	public String getName() {
		return name;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/**
	 * Ignored here: no platform client or web page is ever opened, so the SSO choice changes
	 * nothing.
	 */
	public void SSOSetting(boolean disabled) {
	}

	public boolean isValid() {
		return isAuthValid();
	}

	public boolean isAuthValid() {
		synchronized (Platform.class) {
			return AUTHORIZED.contains(name) && ACCOUNTS.containsKey(name);
		}
	}

	/**
	 * removeCookie is ignored, and the account from setAccount stays, so the next showUser signs
	 * in again at once with no sign-in screen.
	 */
	public void removeAccount(boolean removeCookie) {
		synchronized (Platform.class) {
			AUTHORIZED.remove(name);
		}
	}

	public PlatformDb getDb() {
		synchronized (Platform.class) {
			return new PlatformDb(isAuthValid() ? ACCOUNTS.get(name) : null);
		}
	}

	/** Signs in and gets the user's info: completes with the set account, else cancelled. */
	public void showUser(String account) {
		String[] user;
		synchronized (Platform.class) {
			user = ACCOUNTS.get(name);
			if (user != null) {
				AUTHORIZED.add(name);
			}
		}
		if (listener == null) {
			return;
		}
		// ShareSDK reports results on a thread of its own after its sign-in screen. Here every
		// callback runs on the caller's thread before the method returns, and a platform with no
		// account set answers onCancel at once.
		if (user == null) {
			listener.onCancel(this, ACTION_USER_INFOR);
			return;
		}
		HashMap<String, Object> res = new HashMap<String, Object>();
		res.put("id", user[0]);
		res.put("name", user[1]);
		res.put("icon", user[2]);
		listener.onComplete(this, ACTION_USER_INFOR, res);
	}

	public void followFriend(String account) {
		HashMap<String, Object> request = new HashMap<String, Object>();
		request.put("friend", account);
		record("follow", request);
		if (listener != null) {
			listener.onComplete(this, ACTION_FOLLOWING_USER, new HashMap<String, Object>());
		}
	}

	/** Records a share of params to this platform; OnekeyShare calls it. */
	public void share(ShareParams params) {
		record("share", new HashMap<String, Object>(params.values));
		if (listener != null) {
			listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
		}
	}

	private void record(String action, HashMap<String, Object> request) {
		request.put("platform", name);
		request.put("action", action);
		synchronized (Platform.class) {
			REQUESTS.add(request);
		}
	}

	/** What is shared: the values OnekeyShare was given, which a ShareContentCustomizeCallback may alter. */
	public static class ShareParams {
		final HashMap<String, Object> values = new HashMap<String, Object>();

		public void setTitle(String title) { values.put("title", title); }
		public String getTitle() { return (String) values.get("title"); }
		public void setTitleUrl(String titleUrl) { values.put("titleUrl", titleUrl); }
		public String getTitleUrl() { return (String) values.get("titleUrl"); }
		public void setText(String text) { values.put("text", text); }
		public String getText() { return (String) values.get("text"); }
		public void setImageUrl(String imageUrl) { values.put("imageUrl", imageUrl); }
		public String getImageUrl() { return (String) values.get("imageUrl"); }
		public void setUrl(String url) { values.put("url", url); }
		public String getUrl() { return (String) values.get("url"); }
		public void setSite(String site) { values.put("site", site); }
		public String getSite() { return (String) values.get("site"); }
		public void setSiteUrl(String siteUrl) { values.put("siteUrl", siteUrl); }
		public String getSiteUrl() { return (String) values.get("siteUrl"); }
	}
}
