/*
 * Handles taps on the personal page by view id. The actions are a page-switch broadcast carrying
 * Flag 2, SinaWeibo authorization, logout, or the follow dialog shown through ShareHelper. Unknown
 * ids are ignored.
 */
package com.android.tutuerge.activity;

import android.content.Intent;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.android.tutuerge.AppConstants;
import com.android.tutuerge.R;
import com.android.tutuerge.common.ShareHelper;
import com.android.tutuerge.common.util.NetworkUtil;
import com.android.tutuerge.common.util.PrefsHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 类PersonalClickListener 功能 个人中心点击监听
  */
class PersonalClickListener implements View.OnClickListener {

	final PersonalActivity personalActivity;

	/**
	 * 构造方法
	 */
	PersonalClickListener(PersonalActivity personal) {
		this.personalActivity = personal;

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 切换页面
		case R.id.imgbtn_presonal_break: {
			Intent intent = new Intent("com.fy.pagebreak");
			intent.putExtra("Flag", 2);
			personalActivity.sendBroadcast(intent);
			break;
		}
		case R.id.img_logo:
			// The logo starts authorization only when the stored login flag is false, while the
			// weibo text starts it regardless of that flag.
			boolean isLogin = PrefsHelper.getBoolean2(
					personalActivity.getApplicationContext(),
					AppConstants.loginStatusKey);
			if (!isLogin) {
					Platform sina = new SinaWeibo(personalActivity);
					personalActivity.authorizePlatform(sina);
			}

			break;
		case R.id.txt_presonal_login_weibo:
			personalActivity.authorizePlatform(new SinaWeibo(personalActivity));
			break;
		// 退出登录
		case R.id.layout_exit_login:
		case R.id.imgbtn_exit_imge:
			// Both logout views share this branch, which acts only while isLoggedIn is true, so a
			// second tap after logout does nothing.
			if (personalActivity.isLoggedIn == true) {
				personalActivity.isLoggedIn = false;
				PrefsHelper.putBoolean2(personalActivity, AppConstants.loginStatusKey,
						false);
				// Logout clears the stored flag, restores the default logo, swaps the user info
				// layout for the login/register one and reloads member info.
				personalActivity.logoImage
						.setBackgroundResource(R.drawable.ic_classic);
				personalActivity.logoImage.setImageDrawable(null);
				personalActivity.loginRegisterLayout.setVisibility(View.VISIBLE);
				personalActivity.userInfoLayout.setVisibility(View.GONE);
				personalActivity.loadMemberInfo();
            // Session length in seconds is the current time minus the app's recorded login time;
            // for example, 1000 and 400 give 600, which is reported as the logintime event value.
            int loginDuration = NetworkUtil.currentTimeSeconds() - personalActivity.app.getLoginTime();
            Map<String,String> timeMap = new HashMap<String,String>();
            timeMap.put("timemeasure","second");
            com.umeng.analytics.MobclickAgent.onEventValue(personalActivity, "logintime", timeMap,loginDuration);
			}
			break;
		case R.id.txt_follow_tutu:
			ShareHelper helper = new ShareHelper(personalActivity);
			helper.showFollowDialog();
			break;
		default:
			break;
		}
	}

}
