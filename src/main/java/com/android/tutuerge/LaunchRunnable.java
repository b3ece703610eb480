/*
 * Starts the LauncherActivity's launchIntent, first creating one for MainActivity if none was set,
 * then posts enterMain on uiHandler to run after 5000 ms.
 */
package com.android.tutuerge;

import android.content.Intent;

class LaunchRunnable implements Runnable {
	final LauncherActivity activity;
	
	LaunchRunnable(LauncherActivity launcherActivity){
		activity = launcherActivity;		
	}
	@Override
	public void run() {
		if (activity.launchIntent == null) {
			activity.launchIntent = new Intent(activity.appContext, MainActivity.class);
		}
        activity.startActivity(activity.launchIntent);
        activity.uiHandler.postDelayed(activity.enterMain, 5000L);
	}
}
