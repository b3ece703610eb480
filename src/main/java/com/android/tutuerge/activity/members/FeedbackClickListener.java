package com.android.tutuerge.activity.members;

import android.view.View;
import android.widget.Toast;

import com.android.tutuerge.R;
import com.android.tutuerge.common.util.NetworkUtil;

/**
 * Validates the feedback form on the confirm button and calls submitFeedback only when every check
 * passes. The three fields are first copied into the activity. They are then checked in order, and
 * the first failing check shows its toast and stops.
 */
class FeedbackClickListener implements View.OnClickListener {
		final FeedbackActivity activity;
		FeedbackClickListener(FeedbackActivity feedbackActivity) {
			super();
			this.activity = feedbackActivity;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.btn_feedback_confirm:
				activity.contentText = activity.contentInput.getText().toString();
				activity.emailText = activity.emailInput.getText().toString();
				activity.phoneText = activity.phoneInput.getText().toString();
				// An empty email or phone skips its format check. The check below still requires
				// at least one of the two, so an empty email with a valid phone goes on to the
				// content check.
				if (!"".equals(activity.emailText)
						&& !NetworkUtil.isEmail(activity.emailText)) {
					Toast.makeText(activity, "请填入正确的邮箱格式", Toast.LENGTH_SHORT).show();
					break;
				}
				if (!"".equals(activity.phoneText)
						&& !NetworkUtil.isPhoneNumber(activity.phoneText)) {
					Toast.makeText(activity, "请填入正确的手机格式", Toast.LENGTH_SHORT).show();
					break;
				}
				if (("".equals(activity.emailText)) && ("".equals(activity.phoneText))) {
					Toast.makeText(activity, "请填入一个联系方法", Toast.LENGTH_SHORT).show();
				} else {
					// Content is checked last, so a form with no contact never reaches this check.
					if (!"".equals(activity.contentText))
						activity.submitFeedback();
					else
						Toast.makeText(activity, "请填入意见内容", Toast.LENGTH_SHORT).show();
				}
				break;

			}
		}
	}
