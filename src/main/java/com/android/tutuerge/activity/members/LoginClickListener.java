/*
 * Routes clicks on the login screen's links. The register link opens RegisterActivity for a
 * result, and the forgotten-password link shows the activity's contact dialog. Other view ids do
 * nothing.
 */
package com.android.tutuerge.activity.members;

import android.content.Intent;
import android.view.View;

import com.android.tutuerge.R;

/**
     * 根据点击的view进入注册页面或处理忘记密码
     */
    class LoginClickListener implements View.OnClickListener {
    	final LoginActivity activity;
		LoginClickListener(LoginActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.txt_activity_login_liji_zhuche:
				// activity.activity serves as the context, and the extra registe_comform is set to
				// 2 for RegisterActivity.
				Intent intent = new Intent(activity.activity, RegisterActivity.class);
				intent.putExtra("registe_comform", 2);
				// REQUEST_REGISTER marks the registration result when it returns to this activity.
				activity.startActivityForResult(intent, activity.REQUEST_REGISTER);
				break;
			case R.id.txt_activity_login_wangjie_mima:
				activity.showContactDialog();
				break;
			}
		}
	}
