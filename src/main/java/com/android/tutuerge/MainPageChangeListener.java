package com.android.tutuerge;

import android.content.Intent;
import android.support.v4.view.cn_2;

public class MainPageChangeListener implements cn_2 {

	final MainActivity mainActivity;

	public MainPageChangeListener(MainActivity activity) {
		mainActivity = activity;
	}

	@Override
	public void a(int arg0, float arg1, int arg2) {

	}

	@Override
	public void b(int arg0) {

	}

	@Override
	public void a(int arg0) {
		// Pages 1 to 4 broadcast com.fy.pageview; page 0 does not.
		if (arg0 == 1 || arg0 == 2 || arg0 == 3 || arg0 == 4) {
			Intent intent = new Intent("com.fy.pageview");
			mainActivity.sendBroadcast(intent);

		}

		if (arg0 == 1) {
			// Entering page 1 resets the vertical pager to item 1 without animation.
			mainActivity.verticalPager.setCurrentItem(1, false);
		}
		// Pages 0, 2, 3 and 4 map to adItems index 3, 0, 1 and 2. With no items, the fallback type
		// equals that index. A non-empty adItems needs at least four entries.
		switch (arg0) {
		case 0:
			if (mainActivity.adItems == null || mainActivity.adItems.size() == 0) {
				mainActivity.selectedAdType = 3;
			} else {
				mainActivity.selectedAdType = mainActivity.adItems.get(3).type;
			}
			break;
		case 1:
			break;
		case 2:
			if (mainActivity.adItems == null || mainActivity.adItems.size() == 0) {
				mainActivity.selectedAdType = 0;
			} else {
				mainActivity.selectedAdType = mainActivity.adItems.get(0).type;
			}
			break;
		case 3:
			if (mainActivity.adItems == null || mainActivity.adItems.size() == 0) {
				mainActivity.selectedAdType = 1;
			} else {
				mainActivity.selectedAdType = mainActivity.adItems.get(1).type;
			}
			break;
		case 4:
			if (mainActivity.adItems == null || mainActivity.adItems.size() == 0) {
				mainActivity.selectedAdType = 2;
			} else {
				mainActivity.selectedAdType = mainActivity.adItems.get(2).type;
			}
			break;

		default:
			break;
		}
	}
}
