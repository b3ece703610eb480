/*
 * Handles ShareSDK authorization callbacks for PersonalActivity. On completion it copies the
 * platform's user name, icon and id into the activity, turns the platform name into a flag, and
 * starts ThirdPartyAccountTask, whose result arrives in PersonalAuthResultCallback. Cancel, error
 * and that later result each reach the UI as a numbered message to a new PersonalMessageHandler
 * through UIHandler.
 */
package com.android.tutuerge.activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.android.tutuerge.loader.ThirdPartyAccountTask;

import java.util.HashMap;

/**
 * 类PersonalAuthListener 功能 第三方授权回调
  */
class PersonalAuthListener implements PlatformActionListener {

	final PersonalActivity personalActivity;
	
	/**
	 * 构造方法
	 */
	PersonalAuthListener(PersonalActivity personal) {
		this.personalActivity = personal;
	}
	
	/**
	 * 取消授权回调
	 */
	@Override
	public void onCancel(Platform platform, int action) {
		// Only action code 8 posts a message; a cancel posts message 3.
		if (action == Platform.ACTION_USER_INFOR) {
			// A fresh handler is created for each message, bound to the same activity.
			com.mob.tools.utils.UIHandler.sendEmptyMessage(3, new PersonalMessageHandler(personalActivity));
		}
	}
	
	/**
	 * 授权成功回调
	 */
	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		// The platform's user id is stored in platformName and sent with the user name to
		// ThirdPartyAccountTask.
		personalActivity.userName = platform.getDb()
				.getUserName();
		personalActivity.userIcon = platform.getDb().getUserIcon();
		personalActivity.platformName = platform.getDb().getUserId();
		
		String platName = platform.getName();

		// Unrecognized platform names leave pendingFlag at its previous value.
		if (platName.equals("SinaWeibo")) {
			// Flag mapping is Wechat 1, SinaWeibo 2, QZone 3. For example, a QZone login sends
			// flag 3 to the task.
			personalActivity.pendingFlag = 2;
		} else if (platName.equals("Wechat")) {
			personalActivity.pendingFlag = 1;
		} else if (platName.equals("QZone")) {
			personalActivity.pendingFlag = 3;
		}
		// The task receives the platformName, pendingFlag and userName values that were just
		// written to the activity.
		ThirdPartyAccountTask task = new ThirdPartyAccountTask(personalActivity,
				personalActivity.platformName, personalActivity.pendingFlag,
				personalActivity.userName);
		// The action code is passed on so the result callback can apply the same code 8 check.
		task.setListener(new PersonalAuthResultCallback(this, action));
		task.execute();

		// The raw user info map and the icon go only to standard output.
		System.out.println(res);
		System.out.println(platform.getDb().getUserIcon());
	}

	/**
	 * 授权失败回调
	 */
	@Override
	public void onError(Platform platform, int action, Throwable t) {
		// Message 4 is posted only for code 8, but the stack trace is printed for every code.
		if (action == Platform.ACTION_USER_INFOR) {
			com.mob.tools.utils.UIHandler.sendEmptyMessage(4, new PersonalMessageHandler(personalActivity));
		}
		t.printStackTrace();
	}

}
