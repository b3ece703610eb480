/*
 * Click listener tied to one MainActivity. It routes any click on its view to that activity's
 * uiHandler instead of acting directly.
 */
package com.android.tutuerge;

import android.view.View;

class SkipAdClickListener implements View.OnClickListener {

	final MainActivity mainActivity;

	SkipAdClickListener(MainActivity activity) {
		mainActivity = activity;
	}

	@Override
	public void onClick(View view) {
		// Sends what-code 0 immediately; ad clicks send the same code after 500 ms.
		mainActivity.uiHandler.sendEmptyMessage(0);
	}
}
