/*
 * First screen: ensures a settings row exists in MembersDao, registers the device once, then opens
 * LauncherActivity and finishes. onCreate inserts defaults for an empty table or resets timer to 2
 * on the existing first row, then reads that row back. A logoFirst of 0 triggers sendDeviceInfo,
 * whose WelcomeCallback handles the result. startButton does the same set-up but sets logoFirst to
 * 1 instead of registering.
 */
package com.android.tutuerge;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.android.tutuerge.database.MembersDao;
import com.android.tutuerge.model.MembersModel;
import com.android.tutuerge.common.util.NetworkUtil;
import com.android.tutuerge.loader.RegisterTask;

public class WelcomePageActivity extends Activity {
	MembersModel settings;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_launcher);
		MembersDao membersDao = new MembersDao(this);
		if (membersDao.queryAll2() != null && membersDao.queryAll2().size() == 0) {
			settings = new MembersModel();
			settings.id = -1;
			settings.is3g = 0;
			settings.isSp = 1;
			settings.isPush = 1;

			settings.timer = 2;

			settings.logoFirst = 0;

			membersDao.insert(settings);
		} else {
			settings = membersDao.queryAll2().get(0);
			settings.timer = 2;
			membersDao.update(settings);
		}
		// Read back after the insert or update, so settings holds the stored first row and not the
		// locally built object with id -1.
		settings = membersDao.queryAll2().get(0);
		// Only logoFirst 0 sends the device info; 1 or any other value skips registration.
		if (settings.logoFirst != 1) {
			if (settings.logoFirst == 0) {
				// 发送设备信息
				sendDeviceInfo();
			}
		}
		startActivity(new Intent(this, LauncherActivity.class));
		this.finish();
	}

	public void startButton(View view) {

		MembersDao membersDao = new MembersDao(this);
		if (membersDao.queryAll2() != null && membersDao.queryAll2().size() == 0) {
			settings = new MembersModel();
			settings.id = -1;
			settings.is3g = 0;
			settings.isSp = 1;
			settings.isPush = 1;

			settings.timer = 2;

			settings.logoFirst = 0;

			membersDao.insert(settings);
		}

		settings = membersDao.queryAll2().get(0);
		membersDao.setLogoFirst(settings.id, 1);
		startActivity(new Intent(this, LauncherActivity.class));
		this.finish();

	}

	private void sendDeviceInfo() {


		RegisterTask registerTask = new RegisterTask(this);
		registerTask.setListener(new WelcomeCallback(this));
		// Sends the MAC address from NetworkUtil, the device manufacturer and the fixed string
		// "Myapp"; WelcomeCallback receives the result.
		registerTask.execute(NetworkUtil.getMacAddress(this), Build.MANUFACTURER,
				"Myapp");

	}
}
