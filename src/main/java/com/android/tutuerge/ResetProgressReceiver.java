/*
 * On a broadcast with Flag 1, halts the primary download, clears the downloading flag, drops
 * pending handler work and sets every video in status 1 to status 2. Other flags do nothing.
 */
package com.android.tutuerge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ResetProgressReceiver extends BroadcastReceiver {

	final MainApplication application;

	ResetProgressReceiver(MainApplication application) {
		this.application = application;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		switch (intent.getIntExtra("Flag", 0)) {
		case 1:
			application.stopPrimaryDownload();
			application.downloading = false;
			// Passing null removes every queued message and callback, so a completion message
			// already queued cannot start the next video after the stop.
			application.downloadHandler.removeCallbacksAndMessages(null);
			for (int i = 0; i < application.videoList.size(); i++) {
				if (application.videoList.get(i).downloadStatus == 1) {
					application.videoList.get(i).downloadStatus = 2;
				}
			}
			break;

		default:
			break;
		}
	}
}
