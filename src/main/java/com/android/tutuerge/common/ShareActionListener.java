package com.android.tutuerge.common;

import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/**
 * Results are posted to the helper's handler rather than shown directly, so toasts run on the
 * handler's thread. Codes: 4 complete, 5 error, 6 cancel.
 */
class ShareActionListener   implements PlatformActionListener{
	final ShareHelper helper;

	ShareActionListener(ShareHelper paramShareHelper){
		this.helper = paramShareHelper;
	}

	public void onCancel(Platform paramPlatform, int paramInt){
		System.out.println("取消关注好友");
		Message localMessage=new Message();
		localMessage.what=6;
		helper.handler.sendMessage(localMessage);
	}

	public void onComplete(Platform paramPlatform, int paramInt, HashMap<String, Object> paramHashMap){
		Message localMessage=new Message();
		localMessage.what=4;
		helper.handler.sendMessage(localMessage);
	}

	public void onError(Platform paramPlatform, int paramInt, Throwable paramThrowable){
		Message localMessage=new Message();
		localMessage.what=5;
		helper.handler.sendMessage(localMessage);
	}
}
