package com.android.tutuerge.activity.members;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.android.tutuerge.loader.SendCodeTask;

import java.util.HashMap;

class LoginPlatformListener implements PlatformActionListener {

	final LoginActivity activity;

	LoginPlatformListener(LoginActivity paramLoginActivity) {
		activity = paramLoginActivity;
	}

	@Override
	public void onCancel(Platform paramPlatform, int paramInt) {
		// Only action code 8 is reported to the user as cancelled. Other actions are ignored.
		if (paramInt == 8)
			com.mob.tools.utils.UIHandler.sendEmptyMessage(3, new LoginMessageHandler(this.activity));

	}

	@Override
	public void onComplete(Platform paramPlatform, int paramInt, HashMap<String, Object> paramHashMap) {
		this.activity.finish();
		// LoginMessageHandler code 5 later reads the user name and icon back from the activity.
		this.activity.platformUserName = paramPlatform.getDb().getUserName();
		this.activity.platformUserIcon = paramPlatform.getDb().getUserIcon();
		this.activity.platformUserId = paramPlatform.getDb().getUserId();
		
		String name=paramPlatform.getName();
		// Wechat is 1, SinaWeibo 2 and QZone 3. Any other platform name leaves the previous value.
		if (name.equals("SinaWeibo"))
			activity.platformType = 2;
		else if (name.equals("Wechat"))
			activity.platformType = 1;
		else if (name.equals("QZone"))
			activity.platformType = 3;

		// Sends the platform user id together with the platform index and user name.
		SendCodeTask localSendCodeTask = new SendCodeTask(this.activity,
				this.activity.platformUserId, this.activity.platformType,
				this.activity.platformUserName);
		ShareResultCallback sharelistener = new ShareResultCallback(this,
				paramInt);
		localSendCodeTask.setListener(sharelistener);
		localSendCodeTask.execute(new String[0]);
		System.out.println(paramHashMap);
		System.out.println(paramPlatform.getDb().getUserIcon());
	}

	@Override
	public void onError(Platform paramPlatform, int paramInt,
			Throwable paramThrowable) {
		if (paramInt == 8) {
			com.mob.tools.utils.UIHandler.sendEmptyMessage(4, new LoginMessageHandler(this.activity));
		}
		paramThrowable.printStackTrace();
	}

}
