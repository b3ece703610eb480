package com.android.tutuerge;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.android.tutuerge.b.a.MembersDao;
import com.android.tutuerge.b.b.MembersModel;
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
		if (membersDao.getAll() != null && membersDao.getAll().size() == 0) {
			settings = new MembersModel();
			settings.id = -1;
			settings.launchCount = 0;
			settings.pushEnabled = 1;
			settings.autoUpdate = 1;

			settings.downloadMode = 2;

			settings.registerState = 0;

			membersDao.insert(settings);
		} else {
			settings = membersDao.getAll().get(0);
			settings.downloadMode = 2;
			membersDao.update(settings);
		}
		settings = membersDao.getAll().get(0);
		if (settings.registerState != 1) {
			if (settings.registerState == 0) {
				// 发送设备信息
				sendDeviceInfo();
			}
		}
		startActivity(new Intent(this, LauncherActivity.class));
		this.finish();
	}

	public void startButton(View view) {

		MembersDao membersDao = new MembersDao(this);
		if (membersDao.getAll() != null && membersDao.getAll().size() == 0) {
			settings = new MembersModel();
			settings.id = -1;
			settings.launchCount = 0;
			settings.pushEnabled = 1;
			settings.autoUpdate = 1;

			settings.downloadMode = 2;

			settings.registerState = 0;

			membersDao.insert(settings);
		}

		settings = membersDao.getAll().get(0);
		membersDao.updateFlag(settings.id, 1);
		startActivity(new Intent(this, LauncherActivity.class));
		this.finish();

	}

	private void sendDeviceInfo() {


		RegisterTask registerTask = new RegisterTask(this);
		registerTask.setListener(new WelcomeCallback(this));
		registerTask.execute(NetworkUtil.getDeviceId(this), Build.MANUFACTURER,
				"Myapp");

	}
}
