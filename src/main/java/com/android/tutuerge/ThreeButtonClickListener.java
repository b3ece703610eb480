/*
 * Handles the tap on the main screen's three image. It hides the image and makes sure a settings
 * row exists. It then loads the first row into the activity, marks it through setMainFirst, loads
 * the ad types and fills the count and update labels. The insert must come before queryAll2, so a
 * fresh table already has a row when its first element is taken.
 */
package com.android.tutuerge;

import android.view.View;

import com.android.tutuerge.database.AdTypeDao;
import com.android.tutuerge.database.MembersDao;
import com.android.tutuerge.model.MembersModel;

class ThreeButtonClickListener implements View.OnClickListener {
	final MainActivity mainActivity;

	ThreeButtonClickListener(MainActivity activity) {
		mainActivity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_main_three:
			mainActivity.threeImage.setVisibility(View.GONE);

			MembersDao membersDao = new MembersDao(mainActivity);
			// 没有记录时先写入一条默认记录
			if (membersDao.queryAll() != null
					&& membersDao.queryAll().size() == 0) {
				mainActivity.setting = new MembersModel();
				mainActivity.setting.id = -1;
				mainActivity.setting.is3g = 0;
				mainActivity.setting.isSp = 1;
				mainActivity.setting.isPush = 1;
				mainActivity.setting.timer = 2;
				mainActivity.setting.logoFirst = 0;

				membersDao.insert(mainActivity.setting);
			}

			// get(0) relies on at least one row being present, which the insert above provides for
			// an empty table.
			mainActivity.setting = membersDao
					.queryAll2().get(0);
			membersDao.setMainFirst(mainActivity.setting.id,
					1);

			AdTypeDao adTypeDao = new AdTypeDao(
					mainActivity);
			mainActivity.adTypes = adTypeDao.queryAll();

			// The counters are read from indexes 0 to 3 only when adTypes holds four entries. For
			// example, mediaCount 12 shows "共12首".
			if (mainActivity.adTypes != null
					&& mainActivity.adTypes.size() > 3) {
				// Label pairs 01, 13, 36 and All take adTypes 0, 1, 2 and 3 in that order.
				mainActivity.countText01
						.setText("共"
								+ mainActivity.adTypes.get(0).mediaCount
								+ "首");
				mainActivity.updateText01
						.setText("更新"
								+ mainActivity.adTypes.get(0).updateCount
								+ "首");
				mainActivity.countText13
						.setText("共"
								+ mainActivity.adTypes.get(1).mediaCount
								+ "首");
				mainActivity.updateText13
						.setText("更新"
								+ mainActivity.adTypes.get(1).updateCount
								+ "首");
				mainActivity.countText36
						.setText("共"
								+ mainActivity.adTypes.get(2).mediaCount
								+ "首");
				mainActivity.updateText36
						.setText("更新"
								+ mainActivity.adTypes.get(2).updateCount
								+ "首");
				mainActivity.countTextAll
						.setText("共"
								+ mainActivity.adTypes.get(3).mediaCount
								+ "首");
				mainActivity.updateTextAll
						.setText("更新"
								+ mainActivity.adTypes.get(3).updateCount
								+ "首");
			}
			break;
		}
	}
}
