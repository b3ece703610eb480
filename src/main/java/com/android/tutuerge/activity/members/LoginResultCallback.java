package com.android.tutuerge.activity.members;

import android.content.Intent;
import android.widget.Toast;

import com.android.tutuerge.common.util.NetworkUtil;
import com.android.tutuerge.data.dao.MembersDao;
import com.android.tutuerge.data.model.MembersModel;
import com.android.tutuerge.loader.DetailLoadTask;
import com.android.tutuerge.loader.ResultCallback;

class LoginResultCallback implements ResultCallback {
		private final DetailLoadTask loginTask;
		final LoginActivity activity;

		LoginResultCallback(final LoginActivity activity,
				final DetailLoadTask loginTask) {
			super();
			this.activity = activity;
			this.loginTask = loginTask;
		}

		@Override
		public void onResult(final com.android.tutuerge.common.ApiResult result) {
			// When isSuccess() is true, the error toast is shown. The login data is handled only
			// when it is false.
			if (result.isSuccess()) {
				Toast.makeText(activity, "登录有误：" + result.getMessage(),
						Toast.LENGTH_SHORT).show();
			} else {
				activity.loginData = this.loginTask
						.getDetail();
				// A null detail ends here without any message.
				if (activity.loginData != null) {
					final MembersDao membersDao = new MembersDao(activity);
					// Guarantees at least one local row, so the get(0) below never hits an empty
					// list.
					if (membersDao.queryAll().size() == 0) {
						// 本地没有记录时先写入一条默认设置
						final MembersModel defaultModel = new MembersModel();
						// Default row: id -1, sound, vibrate and notify set to 1, playMode and
						// timerIndex 0.
						defaultModel.id = -1;
						defaultModel.playMode = 0;
						defaultModel.soundEnabled = 1;
						defaultModel.vibrateEnabled = 1;
						defaultModel.notifyEnabled = 1;
						defaultModel.timerIndex = 0;
						membersDao.insert(defaultModel);
					}
					final MembersModel membersModel = (MembersModel) membersDao
							.queryAll().get(0);
					// Local playback and notification settings are copied onto the login data, so
					// they survive the row replacement below.
					activity.loginData.playMode = membersModel.playMode;
					activity.loginData.soundEnabled = membersModel.soundEnabled;
					activity.loginData.vibrateEnabled = membersModel.vibrateEnabled;
					activity.loginData.notifyEnabled = membersModel.notifyEnabled;
					activity.loginData.timerIndex = membersModel.timerIndex;
					activity.loginData.lastRecord = membersModel.lastRecord;
					activity.loginData.lastPosition = membersModel.lastPosition;
					// The old row is deleted before the login row is inserted, so the row read
					// above is replaced rather than duplicated.
					membersDao.delete(membersModel.id);
					membersDao.insert(activity.loginData);
					Toast.makeText(activity, "登录成功", Toast.LENGTH_SHORT)
							.show();
					com.d.a.b_2.a(activity, "logincount");
					activity.app3.saveLoginTime(NetworkUtil.getCurrentTime());
					// RegisterFlag 1 carries the whole model, while the platform handlers send 2
					// with only name and icon.
					final Intent intent = new Intent("com.fy.Registerbreak");
					intent.setPackage(activity.getPackageName());
					intent.putExtra("RegisterFlag", 1);
					intent.putExtra("mMembersModel", activity.loginData);
					activity.sendBroadcast(intent);
					activity.finish();
				}
			}
		}
	}
