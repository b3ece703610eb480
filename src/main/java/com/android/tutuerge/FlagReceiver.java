/*
 * Switches the main activity's pagers on the broadcast's integer Flag extra. Flag 1 jumps the
 * horizontal pager to page 1 without animation, and flag 2 moves the vertical pager to page 1. A
 * missing or other flag does nothing.
 */
package com.android.tutuerge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FlagReceiver extends BroadcastReceiver {

	final MainActivity mainActivity;

	FlagReceiver(MainActivity activity) {
		mainActivity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			switch (intent.getIntExtra("Flag", 0)) {
			case 1:
				mainActivity.viewPager.setCurrentItem(1, false);
				break;
			case 2:
				mainActivity.verticalPager
						.setCurrentItem(1);
				break;
			default:
				break;

			}
		}
	}
}
