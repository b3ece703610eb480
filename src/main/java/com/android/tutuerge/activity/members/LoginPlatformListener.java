package com.android.tutuerge.activity.members;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.android.tutuerge.loader.ThirdPartyAccountTask;
import com.mob.tools.utils.UIHandler;

import java.util.HashMap;

class LoginPlatformListener implements PlatformActionListener {

	final LoginActivity activity;

	LoginPlatformListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(Platform platform, int action) {
		// Only ACTION_USER_INFOR is reported to the user as cancelled. Other actions are ignored.
		if (action == Platform.ACTION_USER_INFOR)
			UIHandler.sendEmptyMessage(3, new LoginMessageHandler(this.activity));

	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		this.activity.finish();
		// LoginMessageHandler code 5 later reads the user name and icon back from the activity.
		this.activity.platformUserName = platform.getDb().getUserName();
		this.activity.platformUserIcon = platform.getDb().getUserIcon();
		this.activity.platformUserId = platform.getDb().getUserId();
		
		String name=platform.getName();
		// Wechat is 1, SinaWeibo 2 and QZone 3. Any other platform name leaves the previous value.
		if (name.equals("SinaWeibo"))
			activity.platformType = 2;
		else if (name.equals("Wechat"))
			activity.platformType = 1;
		else if (name.equals("QZone"))
			activity.platformType = 3;

		// Sends the platform user id together with the platform index and user name.
		ThirdPartyAccountTask codeTask = new ThirdPartyAccountTask(this.activity,
				this.activity.platformUserId, this.activity.platformType,
				this.activity.platformUserName);
		codeTask.setListener(new ShareResultCallback(this,
				action));
		codeTask.execute(new String[0]);
		System.out.println(res);
		System.out.println(platform.getDb().getUserIcon());
	}

	@Override
	public void onError(Platform platform, int action,
			Throwable t) {
		if (action == Platform.ACTION_USER_INFOR) {
			UIHandler.sendEmptyMessage(4, new LoginMessageHandler(this.activity));
		}
		t.printStackTrace();
	}

}
