/*
 * Stand-in for an analytics agent's session, page and event calls (not had here). Each call is
 * kept in CALLS, oldest first, as the roles its callers give it: "pageStart NAME" (a(String), in
 * onResume), "resume" (b(Context)), "pageEnd NAME" (b(String), in onPause), "pause" (a(Context)),
 * "launch" (c, at the launcher's start), "exit" (d, before the app exits), "event ID" and
 * "event ID {MAP} VALUE". Nothing is sent.
 */
package com.d.a;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class b_2 {
	public static final List<String> CALLS = new ArrayList<String>();

	private static synchronized void record(String call) {
		CALLS.add(call);
	}

	public static void a(String page) {
		record("pageStart " + page);
	}

	public static void b(String page) {
		record("pageEnd " + page);
	}

	public static void b(Context context) {
		record("resume");
	}

	public static void a(Context context) {
		record("pause");
	}

	public static void c(Context context) {
		record("launch");
	}

	public static void d(Context context) {
		record("exit");
	}

	public static void a(Context context, String eventId) {
		record("event " + eventId);
	}

	public static void a(Context context, String eventId, Map<String, String> map, int value) {
		record("event " + eventId + " " + map + " " + value);
	}
}
