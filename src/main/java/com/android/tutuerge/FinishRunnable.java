/*
 * Runnable that finishes the LauncherActivity it was built with whenever it runs.
 */
package com.android.tutuerge;

class FinishRunnable implements Runnable {

	final LauncherActivity activity;
	
	FinishRunnable(LauncherActivity launcherActivity){
		activity = launcherActivity;
	}
	@Override
	public void run() {
		activity.finish();
	}

}
