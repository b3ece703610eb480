/*
 * Turns numeric message codes from the login flow into user feedback. Codes 1 to 4 show short
 * toasts, and code 5 broadcasts the third-party account's user name and icon, which
 * LoginPlatformListener.onComplete stores on the activity before it starts the account task.
 */
package com.android.tutuerge.activity.members;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.android.tutuerge.R;

class LoginMessageHandler implements Handler.Callback {
	final LoginActivity activity;
	LoginMessageHandler(LoginActivity activity){
		this.activity = activity;
	}
	
	@Override
	public boolean	handleMessage(Message msg){
		if(msg != null){
			switch (msg.what) {
			case 1:
				Toast.makeText(this.activity.activity, R.string.userid_found, Toast.LENGTH_SHORT).show();
				break;
			case 2:
				// The logining string is formatted with msg.obj as its only argument, so the
				// sender has to put a displayable value in obj.
				String text = this.activity.getString(R.string.logining,
						new Object[] { msg.obj });
				Toast.makeText(this.activity.activity, text, Toast.LENGTH_SHORT).show();
				break;
			case 3:
				Toast.makeText(this.activity.activity, R.string.auth_cancel, Toast.LENGTH_SHORT)
						.show();
				break;
			case 4:
				Toast.makeText(this.activity.activity, R.string.auth_error, Toast.LENGTH_SHORT)
						.show();
				break;
			case 5:
				Intent intent = new Intent("com.fy.Registerbreak");
				intent.putExtra("RegisterFlag", 2);
				intent.putExtra("UserName", this.activity.platformUserName);
				intent.putExtra("UserIcon", this.activity.platformUserIcon);
				
				this.activity.sendBroadcast(intent);
			}
		}
		// Returns false for every message, including null and unrecognised codes.
		return false;
	}
}
