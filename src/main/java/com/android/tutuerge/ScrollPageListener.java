package com.android.tutuerge;

import android.content.Intent;

import com.android.tutuerge.common.PageChangeListener;

class ScrollPageListener implements PageChangeListener {

	final MainActivity mainActivity;

	ScrollPageListener(MainActivity activity) {
		mainActivity = activity;
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageSelected(int position) {
		// Only landing on position 2 broadcasts com.fy.scroview; scroll events are ignored.
		if (position == 2) {
			Intent intent = new Intent("com.fy.scroview");
			mainActivity.sendBroadcast(intent);
		}
	}
}
