/*
 * Reports the end of a third-party account submission back to the feedback screen: for the
 * user-info action it queues code 5 to a new FeedbackMessageHandler bound to the owner's activity.
 */
package com.android.tutuerge.activity.members;

import cn.sharesdk.framework.Platform;

import com.android.tutuerge.common.ApiResult;
import com.android.tutuerge.loader.ResultCallback;
import com.mob.tools.utils.UIHandler;

/**
 * Runs when ThirdPartyAccountTask ends. It posts message 5 whatever res holds, but only for
 * ACTION_USER_INFOR.
 */
class FeedbackLoginCallback implements ResultCallback {
		/**
		 * This is the platform action that started the submission. onResult compares it with
		 * ACTION_USER_INFOR.
		 */
		private final int action;
		/**
		 * Only its activity is read, to build the message handler.
		 */
		final FeedbackPlatformListener owner;

		FeedbackLoginCallback(final FeedbackPlatformListener owner, final int action) {
			super();
			this.owner = owner;
			this.action = action;
		}

		@Override
		public void onResult(ApiResult res) {
			if (action == Platform.ACTION_USER_INFOR) {
				UIHandler.sendEmptyMessage(5, new FeedbackMessageHandler(
						this.owner.activity));
			}
		}
	}
