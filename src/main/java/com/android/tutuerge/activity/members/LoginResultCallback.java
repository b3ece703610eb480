/*
 * Completes a member login once MemberLoginTask reports back. The new member row takes its local
 * settings from the first stored MembersModel row, and a default row is inserted first if the
 * table is empty. The new row then replaces the old one, the login time is saved, a broadcast
 * announces the member, and the activity finishes. When isSuccess() is true, only a toast with the
 * result message appears.
 */
package com.android.tutuerge.activity.members;

import android.content.Intent;
import android.widget.Toast;

import com.android.tutuerge.common.ApiResult;
import com.android.tutuerge.common.util.NetworkUtil;
import com.android.tutuerge.database.MembersDao;
import com.android.tutuerge.model.MembersModel;
import com.android.tutuerge.loader.MemberLoginTask;
import com.android.tutuerge.loader.ResultCallback;

class LoginResultCallback implements ResultCallback {
		private final MemberLoginTask loginTask;
		final LoginActivity activity;

		LoginResultCallback(final LoginActivity activity,
				final MemberLoginTask loginTask) {
			super();
			this.activity = activity;
			this.loginTask = loginTask;
		}

		@Override
		public void onResult(final ApiResult result) {
			if (result.isSuccess()) {
				Toast.makeText(activity, "登录有误：" + result.getMessage(),
						Toast.LENGTH_SHORT).show();
			} else {
				activity.loginData = this.loginTask
						.getDetail();
				// A null detail ends the method here with no toast, and the activity stays open.
				if (activity.loginData != null) {
					final MembersDao membersDao = new MembersDao(activity);
					if (membersDao.queryAll().size() == 0) {
						// 本地没有记录时先写入一条默认设置
						final MembersModel defaultModel = new MembersModel();
						// Default row: id -1, is3g 0, isSp, isPush and timer 1, logoFirst 0.
						defaultModel.id = -1;
						defaultModel.is3g = 0;
						defaultModel.isSp = 1;
						defaultModel.isPush = 1;
						defaultModel.timer = 1;
						defaultModel.logoFirst = 0;
						membersDao.insert(defaultModel);
					}
					// get(0) reads the first row. When the table was empty, that is the default
					// row inserted just above.
					final MembersModel membersModel = (MembersModel) membersDao
							.queryAll().get(0);
					// These settings come from the stored row, so a new login keeps the local
					// values of is3g, isSp, isPush, timer and the first-run flags.
					activity.loginData.is3g = membersModel.is3g;
					activity.loginData.isSp = membersModel.isSp;
					activity.loginData.isPush = membersModel.isPush;
					activity.loginData.timer = membersModel.timer;
					activity.loginData.logoFirst = membersModel.logoFirst;
					activity.loginData.mainFirst = membersModel.mainFirst;
					activity.loginData.playFirst = membersModel.playFirst;
					// The old row is deleted by its id before the new one is inserted. When the
					// default row was just added, the id deleted is -1.
					membersDao.deleteById(membersModel.id);
					membersDao.insert(activity.loginData);
					Toast.makeText(activity, "登录成功", Toast.LENGTH_SHORT)
							.show();
					com.umeng.analytics.MobclickAgent.onEvent(activity, "logincount");
					// The login time is stored in seconds, as returned by
					// NetworkUtil.currentTimeSeconds.
					activity.application.saveLoginTime(NetworkUtil.currentTimeSeconds());
					final Intent intent = new Intent("com.fy.Registerbreak");
					intent.setPackage(activity.getPackageName());
					// Flag 1 carries the whole member model, unlike flag 2 from the platform
					// message handlers, which carries only a name and an icon.
					intent.putExtra("RegisterFlag", 1);
					intent.putExtra("mMembersModel", activity.loginData);
					activity.sendBroadcast(intent);
					activity.finish();
				}
			}
		}
	}
