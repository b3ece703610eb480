/*
 * Opens AboutUsActivity's share dialog for WeChat Moments or SinaWeibo, depending on which button
 * was pressed. It passes false and the platform's NAME each time.
 */
package com.android.tutuerge.activity.members;

import android.view.View;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.android.tutuerge.R;
import com.android.tutuerge.common.util.NetworkUtil;

/**
     * 根据点击的view分享到微信朋友圈或新浪微博
     */
    class ShareClickListener implements View.OnClickListener {
    	final AboutUsActivity activity;
		ShareClickListener(AboutUsActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// Rapid repeat clicks flagged by isFastClick return early, before any dialog opens.
			if (NetworkUtil.isFastClick()) {
				return;
			}
			switch (v.getId()) {
			// 微信分享
			case R.id.imgbtn_about_us_Wechat_share:
				activity.showShareDialog(false, WechatMoments.NAME);
				break;

			// 微博分享
			case R.id.imgbtn_about_us_SinaWeibo_share:
				activity.showShareDialog(false, SinaWeibo.NAME);
				break;
			}
		}
	}
