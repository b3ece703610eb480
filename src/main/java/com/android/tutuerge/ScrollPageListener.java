/*
 * Sends the scroll-view broadcast only when page 2 of the paged view is selected. Scroll movement
 * and state changes are ignored.
 */
package com.android.tutuerge;

import android.content.Intent;

import com.android.tutuerge.common.PageChangeListener;

class ScrollPageListener implements PageChangeListener {

	final MainActivity mainActivity;

	ScrollPageListener(MainActivity activity) {
		mainActivity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageSelected(int position) {
		if (position == 2) {
			Intent intent = new Intent("com.fy.scroview");
			mainActivity.sendBroadcast(intent);
		}
	}
}
