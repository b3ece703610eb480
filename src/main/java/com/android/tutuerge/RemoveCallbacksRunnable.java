package com.android.tutuerge;

import android.app.Activity;
import android.content.Context;

class RemoveCallbacksRunnable implements Runnable {

	private Activity activity;

	public RemoveCallbacksRunnable(Activity activity1) {
		this.activity = activity1;
	}

	@Override
	public void run() {
		// Drops any still-pending adTimeoutTask before exiting, so a second queued copy does not
		// repeat the exit.
		MainActivity.splashHandler
				.removeCallbacks(MainActivity.adTimeoutTask);
		MainApplication.getInstance().exitApp((Context) activity);
	}
}
