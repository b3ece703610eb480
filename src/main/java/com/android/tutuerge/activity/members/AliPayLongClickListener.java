package com.android.tutuerge.activity.members;

import android.view.View;

import cn.sharesdk.sina.weibo.SinaWeibo;

/**
 * A long press renews the SinaWeibo authorization. Returning false leaves the event unconsumed.
 */
class AliPayLongClickListener implements View.OnLongClickListener {
		final AliPayResultActivity activity;
		AliPayLongClickListener(AliPayResultActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public boolean onLongClick(View v) {
			activity.authorizePlatform(new SinaWeibo(activity));
			return false;
		}
	}
