/*
 * Handles the device registration result for WelcomePageActivity. Success does nothing. On failure
 * it makes sure a settings row exists, inserting the same defaults as WelcomePageActivity when the
 * table is empty, then loads the first row into activity.settings and sets its logoFirst to 1.
 */
package com.android.tutuerge;

import com.android.tutuerge.database.MembersDao;
import com.android.tutuerge.model.MembersModel;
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
			if (membersDao.queryAll2() != null
					&& membersDao.queryAll2().size() == 0) {
				activity.settings = new MembersModel();
				activity.settings.id = -1;
				activity.settings.is3g = 0;
				activity.settings.isSp = 1;
				activity.settings.isPush = 1;

				activity.settings.timer = 2;

				activity.settings.logoFirst = 0;

				membersDao.insert(activity.settings);
			}

			activity.settings = membersDao.queryAll2().get(0);
			membersDao.setLogoFirst(activity.settings.id, 1);

		}
	

	}

}
