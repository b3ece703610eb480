/*
 * A long press asks FeedbackActivity to authorize SinaWeibo. Returning false reports the long
 * click as not consumed.
 */
package com.android.tutuerge.activity.members;

import android.view.View;

import cn.sharesdk.sina.weibo.SinaWeibo;

class FeedbackLongClickListener implements View.OnLongClickListener {
	final FeedbackActivity activity;

	FeedbackLongClickListener(FeedbackActivity feedbackActivity) {
		super();
		this.activity = feedbackActivity;
	}

	@Override
	public boolean onLongClick(View v) {
		activity.authorizePlatform(new SinaWeibo(activity));
		return false;
	}
}
