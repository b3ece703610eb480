/*
 * Confirm handler for the exit dialog. Unless the click counts as a fast repeat, it reports the
 * seconds spent online as an analytics event, flushes analytics for process end, schedules a
 * delayed exit task on the splash handler, dismisses the dialog and exits the app.
 */
package com.android.tutuerge;

import android.app.Activity;
import android.content.DialogInterface;

import com.android.tutuerge.common.util.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

class OnlineTimeConfirmListener implements DialogInterface.OnClickListener {

	final MainActivity mainActivity;


	private final MainApplication application;
	private final Activity activity;

	OnlineTimeConfirmListener(MainActivity mainActivity,
							  MainApplication application, Activity activity) {
		this.mainActivity = mainActivity;
		this.application = application;
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		if (!NetworkUtil.isFastClick()) {
			// Elapsed time is the current time in seconds minus application.getStatus(). For
			// example, 1000 now and 940 stored gives 60.
			int time = NetworkUtil.currentTimeSeconds() - application
					.getStatus();
			Map<String, String> map = new HashMap<String, String>();
			map.put("timemeasure", "second");
			com.umeng.analytics.MobclickAgent
					.onEventValue(activity, "onlinetime", map, time);
			com.umeng.analytics.MobclickAgent.onKillProcess(activity);

			// The task is kept in a static field so RemoveCallbacksRunnable can remove it from the
			// splash handler when it runs. exitApp is thus called now and again 5 seconds later.
			MainActivity.adTimeoutTask = new RemoveCallbacksRunnable(
					activity);
			MainActivity.splashHandler.postDelayed(
					MainActivity.adTimeoutTask,
					5000L);
			dialog.dismiss();
			MainApplication.getInstance().exitApp(activity);
		}
	}
}
