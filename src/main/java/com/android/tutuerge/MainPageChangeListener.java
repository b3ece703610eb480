/*
 * Tracks which page of the main horizontal pager is showing. Selecting pages 1 to 4 sends the
 * page-view broadcast, and page 1 also snaps the vertical pager to its page 1. Pages 0, 2, 3 and 4
 * store an ad type id in the activity's lastPage.
 */
package com.android.tutuerge;

import android.content.Intent;
import android.support.v4.view.ViewPager;

public class MainPageChangeListener implements ViewPager.OnPageChangeListener {

	final MainActivity mainActivity;

	public MainPageChangeListener(MainActivity activity) {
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
		// Page 0 sends no broadcast, and positions above 4 send none either.
		if (position == 1 || position == 2 || position == 3 || position == 4) {
			Intent intent = new Intent("com.fy.pageview");
			mainActivity.sendBroadcast(intent);

		}

		if (position == 1) {
			mainActivity.verticalPager.setCurrentItem(1, false);
		}
		// Pages 0, 2, 3 and 4 map to adTypes index 3, 0, 1 and 2. With no item at that index, the
		// fallback type equals the index.
		switch (position) {
		case 0:
			if (mainActivity.adTypes == null || mainActivity.adTypes.size() <= 3) {
				mainActivity.lastPage = 3;
			} else {
				// For example, with five ad types whose fourth has id 7, page 0 stores 7. With
				// only three types, it stores 3.
				mainActivity.lastPage = mainActivity.adTypes.get(3).id;
			}
			break;
		case 1:
			break;
		case 2:
			if (mainActivity.adTypes == null || mainActivity.adTypes.size() == 0) {
				mainActivity.lastPage = 0;
			} else {
				mainActivity.lastPage = mainActivity.adTypes.get(0).id;
			}
			break;
		case 3:
			if (mainActivity.adTypes == null || mainActivity.adTypes.size() <= 1) {
				mainActivity.lastPage = 1;
			} else {
				mainActivity.lastPage = mainActivity.adTypes.get(1).id;
			}
			break;
		case 4:
			if (mainActivity.adTypes == null || mainActivity.adTypes.size() <= 2) {
				mainActivity.lastPage = 2;
			} else {
				mainActivity.lastPage = mainActivity.adTypes.get(2).id;
			}
			break;

		default:
			break;
		}
	}
}
