/*
 * Stand-in for Baidu's push service (not had here): startWork records what it was asked in
 * STARTS ({login type, api key or access token}); no push channel is opened.
 */
package com.baidu.android.pushservice;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class PushManager {
	public static final List<String[]> STARTS = new ArrayList<String[]>();

	/**
	 * No bind result ever reaches the app's push receiver, unlike Baidu's SDK, which reports one
	 * after startWork.
	 */
	public static synchronized void startWork(Context context, int loginType, String apiKeyOrToken) {
		STARTS.add(new String[] { String.valueOf(loginType), apiKeyOrToken });
	}
}
