/*
 * Turns the numeric codes posted through UIHandler into feedback on AliPayResultActivity. Codes 1
 * to 4 show a short toast from a string resource. Code 5 broadcasts the third-party login result.
 * Null messages and codes outside 1 to 5 do nothing.
 */
package com.android.tutuerge.activity.members;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.android.tutuerge.R;

class AliPayMessageHandler implements Handler.Callback {
		final AliPayResultActivity activity;
		AliPayMessageHandler(AliPayResultActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public boolean handleMessage(Message msg) {
			if (msg != null) {
				String text;
				switch (msg.what) {
					case 1:// 找着用户信息
						text = activity.getString(R.string.userid_found);
						Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
					break;
					case 2:// 登录中
						// msg.obj is the format argument of this string, so whoever posts code 2
						// must set it.
						text = activity.getString(R.string.logining, msg.obj);
						Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
					break;
					case 3:
						text = activity.getString(R.string.auth_cancel);
						Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
					break;
					case 4:
						text = activity.getString(R.string.auth_error);
						Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
					break;
					case 5:
						// The broadcast is limited to this package and carries the name and icon stored by
						// AliPayPlatformListener.
						Intent intent = new Intent("com.fy.Registerbreak");
						intent.setPackage(activity.getPackageName());
						// RegisterFlag 2 marks a third-party login. LoginResultCallback sends the
						// same action with flag 1 and a member model instead.
						intent.putExtra("RegisterFlag", 2);
						intent.putExtra("UserName", activity.platformUserName);
						intent.putExtra("UserIcon", activity.platformUserIcon);
						activity.sendBroadcast(intent);
					break;
				}
			}
			// Returning false reports the message as not consumed by this callback.
			return false;
		}
	}
