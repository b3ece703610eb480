package com.android.tutuerge.activity.members;

import android.widget.Toast;

import com.android.tutuerge.common.ApiResult;
import com.android.tutuerge.loader.ResultCallback;

class FeedbackResultCallback implements ResultCallback {
		final FeedbackActivity activity;

		FeedbackResultCallback(final FeedbackActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void onResult(ApiResult result) {
			// The inputs are cleared and the toast shown only when isSuccess() is false. Otherwise
			// nothing happens.
			if (!result.isSuccess()) {
				this.activity.contentInput.setText("");
				this.activity.emailInput.setText("");
				this.activity.phoneInput.setText("");
				Toast.makeText(this.activity, "反馈成功，你可以继续填写或者退出页面", Toast.LENGTH_SHORT).show();
			}
		}
	}
