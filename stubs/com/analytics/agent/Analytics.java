/*
 * Stand-in for an analytics agent's event counter (not had here): onEvent keeps the event ids it
 * is told in EVENTS, oldest first; nothing is sent.
 */
package com.analytics.agent;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Analytics {
	public static final List<String> EVENTS = new ArrayList<String>();

	public static synchronized void onEvent(Context context, String eventId) {
		EVENTS.add(eventId);
	}
}
