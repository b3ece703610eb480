/*
 * Turns the numbered messages PersonalActivity posts into feedback. Codes 1 to 4 show toasts (user
 * id found, logging in with the platform name from obj, cancelled, error). Code 5 broadcasts
 * "com.fy.Registerbreak" with RegisterFlag 2 and the activity's userName and userIcon, so that
 * RegisterReceiver shows the third-party user.
 */
package com.android.tutuerge.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.android.tutuerge.R;

class PersonalMessageHandler implements Handler.Callback{
	final PersonalActivity activity;
	PersonalMessageHandler(PersonalActivity personalActivity){
		this.activity = personalActivity;
	}
	@Override
	public boolean handleMessage(Message msg) {
		if (msg != null) {
			String text = "";
			switch (msg.what) {
			case 1:
				Toast.makeText(this.activity, R.string.userid_found, Toast.LENGTH_SHORT).show();
				break;
			case 2:
				text = activity.getString(R.string.logining, msg.obj);
				Toast.makeText(this.activity, text, Toast.LENGTH_SHORT).show();
				break;
			case 3:
				Toast.makeText(this.activity, R.string.auth_cancel, Toast.LENGTH_SHORT).show();
				break;
			case 4:
				Toast.makeText(this.activity, R.string.auth_error, Toast.LENGTH_SHORT).show();
				break;
			case 5:
				Intent intent = new Intent("com.fy.Registerbreak");
				intent.putExtra("RegisterFlag", 2);
				intent.putExtra("UserName", activity.userName);
				intent.putExtra("UserIcon", activity.userIcon);
				activity.sendBroadcast(intent);
			}
		}
		// Returns false in every case, including unknown codes and null messages, so the message
		// is never reported as consumed.
		return false;
	}


}
