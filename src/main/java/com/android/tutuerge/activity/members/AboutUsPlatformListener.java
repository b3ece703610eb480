package com.android.tutuerge.activity.members;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.android.tutuerge.loader.ThirdPartyAccountTask;
import com.mob.tools.utils.UIHandler;

import java.util.HashMap;

	/**
	 * Receives authorization results. Cancel and error only toast for ACTION_USER_INFOR, while
	 * completion always submits the user through ThirdPartyAccountTask.
	 */
	class AboutUsPlatformListener implements PlatformActionListener {
		final AboutUsActivity activity;
		AboutUsPlatformListener(AboutUsActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void onCancel(Platform platform, int action) {
			if (action == Platform.ACTION_USER_INFOR) {
				UIHandler.sendEmptyMessage(3, new AboutUsMessageHandler(activity));
			}
		}

		@Override
		public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
			// The message handler's code 5 reads the user name and icon back from the activity.
			activity.platformUserName =  platform.getDb().getUserName();
			activity.platformUserIcon = platform.getDb().getUserIcon();
			activity.platformUserId = platform.getDb().getUserId();
			String nameString = platform.getName();
			// Any other platform name leaves platformType at whatever value it held before.
			if (nameString.equals("SinaWeibo")) {
				activity.platformType = 2;
			}else if (nameString.equals("Wechat")) {
				activity.platformType = 1;
			}else if (nameString.equals("QZone")) {
				activity.platformType = 3;
			}
			/**
			 *  提交第三方平台的用户信息
			 */
			ThirdPartyAccountTask codeTask = new ThirdPartyAccountTask(activity, activity.platformUserId, activity.platformType, activity.platformUserName);
			// The action travels with the callback, so the register broadcast follows only a
			// user-info request.
			codeTask.setListener(new AboutUsLoginCallback(AboutUsPlatformListener.this, action));
			codeTask.execute();
		
			System.out.println(res);
			System.out.println(platform.getDb().getUserIcon());
		}

		@Override
		public void onError(Platform platform, int action, Throwable t) {
			if (action == Platform.ACTION_USER_INFOR) {
				UIHandler.sendEmptyMessage(4, new AboutUsMessageHandler(activity));
			}
			t.printStackTrace();
		}
	}
