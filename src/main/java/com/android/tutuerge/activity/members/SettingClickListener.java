/*
 * Routes clicks on the settings rows. The rating row opens the app's store page through a market
 * URI, the follow row shows ShareHelper's follow dialog, and the feedback and about rows open
 * their activities. Other view ids do nothing.
 */
package com.android.tutuerge.activity.members;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.android.tutuerge.R;
import com.android.tutuerge.common.ShareHelper;

class SettingClickListener implements View.OnClickListener {
		final SettingActivity activity;
		SettingClickListener(SettingActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.layout_pingfen_zhichi:
				// A market: URI with the app's package id asks an installed store app to open its
				// details page.
				Uri uri = Uri.parse("market://details?id=com.android.tutuerge");
				Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
				activity.startActivity(marketIntent);
				break;
			case R.id.layout_guanzhu_zhichi:
				// 关注
				ShareHelper shareHelper = new ShareHelper(activity);
				shareHelper.showFollowDialog();
				break;
			case R.id.layout_xinxi_fankui:
				// 反馈
				Intent intent = new Intent(activity, FeedbackActivity.class);
				activity.startActivity(intent);
				break;
			case R.id.layout_about_us:
				Intent aboutIntent = new Intent(activity, AboutUsActivity.class);
				activity.startActivity(aboutIntent);
				break;
			}
		}
	}
