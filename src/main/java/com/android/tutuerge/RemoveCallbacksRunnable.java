/*
 * Delayed exit task that removes the static timeout task from the splash handler, then exits the
 * app through the stored activity.
 */
package com.android.tutuerge;

import android.app.Activity;

class RemoveCallbacksRunnable implements Runnable {

	private Activity activity;

	public RemoveCallbacksRunnable(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		MainActivity.splashHandler
				.removeCallbacks(MainActivity.adTimeoutTask);
		MainApplication.getInstance().exitApp(activity);
	}
}
