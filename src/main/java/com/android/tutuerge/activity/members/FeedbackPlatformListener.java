/*
 * Turns the outcome of a platform authorization started from FeedbackActivity into UI feedback or
 * an account submission. On completion it stores the platform's user name, icon and id on the
 * activity and picks a type code from the platform name. ThirdPartyAccountTask then submits them,
 * and its FeedbackLoginCallback later posts code 5. Cancel and error post codes 3 and 4 to a
 * FeedbackMessageHandler.
 */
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
class FeedbackPlatformListener implements PlatformActionListener {
		final FeedbackActivity activity;

		FeedbackPlatformListener(final FeedbackActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void onCancel(final Platform platform, final int action) {
			if (action == Platform.ACTION_USER_INFOR) {
				UIHandler.sendEmptyMessage(3, new FeedbackMessageHandler(
						this.activity));
			}
		}

		@Override
		public void onComplete(final Platform platform, final int action,
				final HashMap<String, Object> res) {
			// These are kept on the activity because FeedbackMessageHandler's code 5 reads the
			// name and icon back from there.
			this.activity.platformUserName = platform.getDb().getUserName();
			this.activity.platformUserIcon = platform.getDb().getUserIcon();
			this.activity.platformUserId = platform.getDb().getUserId();
			final String nameString = platform.getName();
			// SinaWeibo maps to 2, Wechat to 1 and QZone to 3. Any other name leaves platformType
			// at its previous value.
			if (nameString.equals("SinaWeibo")) {
				this.activity.platformType = 2;
			} else if (nameString.equals("Wechat")) {
				this.activity.platformType = 1;
			} else if (nameString.equals("QZone")) {
				this.activity.platformType = 3;
			}

			final ThirdPartyAccountTask codeTask = new ThirdPartyAccountTask(this.activity, this.activity.platformUserId, this.activity.platformType, this.activity.platformUserName);
			// The callback keeps the action so that only ACTION_USER_INFOR results reach the
			// broadcast.
			codeTask.setListener(new FeedbackLoginCallback(FeedbackPlatformListener.this, action));
			codeTask.execute();
		
			System.out.println(res);
			System.out.println(platform.getDb().getUserIcon());
		}

		@Override
		public void onError(final Platform platform, final int action,
				final Throwable t) {
			if (action == Platform.ACTION_USER_INFOR) {
				UIHandler
						.sendEmptyMessage(4, new FeedbackMessageHandler(this.activity));
			}
			// The stack trace is printed for every action, not only for ACTION_USER_INFOR.
			t.printStackTrace();
		}
	}
