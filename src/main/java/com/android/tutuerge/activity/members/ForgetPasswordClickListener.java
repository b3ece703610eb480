/*
 * Handles the submit text of ForgetPasswordActivity. With a network available it hands over to
 * validateInput; otherwise it shows a no-network toast. Clicks on other view ids do nothing.
 */
package com.android.tutuerge.activity.members;

import android.view.View;
import android.widget.Toast;

import com.android.tutuerge.R;
import com.android.tutuerge.common.util.NetworkUtil;

class ForgetPasswordClickListener implements View.OnClickListener {
		final ForgetPasswordActivity activity;
		ForgetPasswordClickListener(ForgetPasswordActivity forgetPasswordActivity) {
			super();
			this.activity = forgetPasswordActivity;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.txt_activity_forgetpassword_submit_info:
				// The network is checked before validation, so an offline submit never reaches
				// validateInput.
				if (NetworkUtil.isNetworkAvailable(activity)) {
					activity.validateInput();
				}else {
					Toast.makeText(activity, "未检测到网络,请打开网络", Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}
	}
