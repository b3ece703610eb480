package com.android.tutuerge;

import com.android.tutuerge.b.a.MembersDao;
import com.android.tutuerge.b.b.MembersModel;
import com.android.tutuerge.common.ApiResult;
import com.android.tutuerge.loader.ResultCallback;

/**
 *
 * 启动页注册设备信息完成返回
 *
 */
class WelcomeCallback implements ResultCallback {

	final WelcomePageActivity activity;

	WelcomeCallback(WelcomePageActivity welcomePageActivity) {
		this.activity = welcomePageActivity;
		
	}

	@Override
	public void onResult(ApiResult result) {
		if (result.isSuccess()) {
			
		} else {
			MembersDao membersDao = new MembersDao(activity);
			if (membersDao.getAll() != null
					&& membersDao.getAll().size() == 0) {
				activity.settings = new MembersModel();
				activity.settings.id = -1;
				activity.settings.launchCount = 0;
				activity.settings.pushEnabled = 1;
				activity.settings.autoUpdate = 1;

				activity.settings.downloadMode = 2;

				activity.settings.registerState = 0;

				membersDao.insert(activity.settings);
			}

			activity.settings = membersDao.getAll().get(0);
			membersDao.updateFlag(activity.settings.id, 1);

		}
	

	}

}
