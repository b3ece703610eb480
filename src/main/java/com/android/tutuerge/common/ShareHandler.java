/*
 * Shows a short toast in the helper's context for each follow result code that ShareActionListener
 * sends: 4 for success, 5 for failure and 6 for cancel. Null messages and any other code are
 * ignored.
 */
package com.android.tutuerge.common;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ShareHandler extends Handler {
	final ShareHelper helper;

	ShareHandler(ShareHelper helper){
		this.helper = helper;
	}

	public void handleMessage(Message message)
	{
		if(message==null){ return;}
		switch(message.what){
		case 4:
			Toast.makeText(helper.context, "关注兔兔“成功", Toast.LENGTH_SHORT).show();
			break;
		case 5:
			Toast.makeText(helper.context, "关注兔兔失败", Toast.LENGTH_SHORT).show();
			break;
		case 6:
			Toast.makeText(helper.context, "取消关注兔兔", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
