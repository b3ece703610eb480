/*
 * Broadcast receiver tied to one MainActivity. Its only effect is a delayed message on that
 * activity's uiHandler, and it reads adDuration when each broadcast arrives, not when the receiver
 * is built.
 */
package com.android.tutuerge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CloseAdReceiver extends BroadcastReceiver {
	final MainActivity mainActivity;

	CloseAdReceiver(MainActivity activity) {
		mainActivity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Posts what-code 0 after adDuration milliseconds, whatever the broadcast contains.
		mainActivity.uiHandler.sendEmptyMessageDelayed(0,
				mainActivity.adDuration);
	}
}
