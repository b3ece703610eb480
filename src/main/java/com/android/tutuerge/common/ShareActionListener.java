/*
 * Turns each result of a platform action, such as the follow request, into a Message with a code
 * on the helper's handler: 4 on completion, 5 on error and 6 on cancel. ShareHandler maps these
 * codes to toasts, so the toasts show on the handler's thread whatever thread the callback runs
 * on.
 */
package com.android.tutuerge.common;

import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class ShareActionListener   implements PlatformActionListener{
	final ShareHelper helper;

	ShareActionListener(ShareHelper helper){
		this.helper = helper;
	}

	public void onCancel(Platform platform, int action){
		System.out.println("取消关注好友");
		Message message=new Message();
		message.what=6;
		helper.handler.sendMessage(message);
	}

	public void onComplete(Platform platform, int action, HashMap<String, Object> result){
		Message message=new Message();
		message.what=4;
		helper.handler.sendMessage(message);
	}

	public void onError(Platform platform, int action, Throwable error){
		Message message=new Message();
		message.what=5;
		helper.handler.sendMessage(message);
	}
}
