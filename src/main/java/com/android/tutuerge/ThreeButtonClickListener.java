package com.android.tutuerge;

import android.view.View;

import com.android.tutuerge.data.dao.AdTypeDao;
import com.android.tutuerge.data.dao.MembersDao;
import com.android.tutuerge.data.model.MembersModel;

class ThreeButtonClickListener implements View.OnClickListener {
	final MainActivity mainActivity;

	ThreeButtonClickListener(MainActivity activity) {
		mainActivity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_main_three:
			// Hides the button, then loads the member setting and the four ad-type counters.
			mainActivity.threeImage.setVisibility(View.GONE);

			MembersDao membersDao = new MembersDao(mainActivity);
			// 没有记录时先写入一条默认记录
			if (membersDao.queryAll() != null
					&& membersDao.queryAll().size() == 0) {
				// The default row has id -1 and level 2, with enable and display flags set to 1.
				mainActivity.setting = new MembersModel();
				mainActivity.setting.id = -1;
				mainActivity.setting.modeFlag = 0;
				mainActivity.setting.enableFlag = 1;
				mainActivity.setting.displayFlag = 1;
				mainActivity.setting.levelValue = 2;
				mainActivity.setting.stateFlag = 0;

				membersDao.insert(mainActivity.setting);
			}

			// Assumes at least one row exists after the insert.
			mainActivity.setting = membersDao
					.queryAll().get(0);
			// Marks the loaded row with status 1.
			membersDao.updateStatus(mainActivity.setting.id,
					1);

			AdTypeDao adTypeDao = new AdTypeDao(
					mainActivity);
			mainActivity.adItems = adTypeDao.queryAll();

			// A non-empty adItems must hold four entries, indexes 0 to 3. For example, totalCount
			// 12 shows "共12首".
			if (mainActivity.adItems != null
					&& mainActivity.adItems.size() > 0) {
				mainActivity.totalText1
						.setText("共"
								+ mainActivity.adItems.get(0).totalCount
								+ "首");
				mainActivity.updateText1
						.setText("更新"
								+ mainActivity.adItems.get(0).updateCount
								+ "首");
				mainActivity.totalText2
						.setText("共"
								+ mainActivity.adItems.get(1).totalCount
								+ "首");
				mainActivity.updateText2
						.setText("更新"
								+ mainActivity.adItems.get(1).updateCount
								+ "首");
				mainActivity.totalText3
						.setText("共"
								+ mainActivity.adItems.get(2).totalCount
								+ "首");
				mainActivity.updateText3
						.setText("更新"
								+ mainActivity.adItems.get(2).updateCount
								+ "首");
				mainActivity.totalText4
						.setText("共"
								+ mainActivity.adItems.get(3).totalCount
								+ "首");
				mainActivity.updateText4
						.setText("更新"
								+ mainActivity.adItems.get(3).updateCount
								+ "首");
			}
			break;
		}
	}
}
