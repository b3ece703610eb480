/*
 * Stand-in for the WeChat SDK's api that sends a pay request to the WeChat app (billing can't be
 * had here): a(request) keeps the request in REQUESTS and reports it not sent (false).
 */
package com.c.a.b.f;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class WxPayApi {
	public static final List<a_2> REQUESTS = new ArrayList<a_2>();

	public WxPayApi(Context context) {
	}

	public boolean a(a_2 request) {
		synchronized (WxPayApi.class) {
			REQUESTS.add(request);
		}
		return false;
	}
}
