package com.android.tutuerge.activity.members;

import cn.sharesdk.framework.Platform;

import com.android.tutuerge.common.ApiResult;
import com.android.tutuerge.loader.ResultCallback;
import com.mob.tools.utils.UIHandler;

/**
 * Callback whose reaction depends on the action fixed at construction.
 */
class ShareResultCallback implements ResultCallback {

//	=================================================================
//	私有字段, 入参出参
//	=================================================================
final LoginPlatformListener owner;
	private final int action;

//	=================================================================
//	构造方法
//	=================================================================
	ShareResultCallback(LoginPlatformListener owner,int action){
	this.owner = owner;
	this.action = action;
	}

	@Override
	public void onResult(ApiResult result) {
		// Only ACTION_USER_INFOR acts on completion; every other action ignores the result, failures
		// included.
		if (action == Platform.ACTION_USER_INFOR) {
			UIHandler.sendEmptyMessage(5, new LoginMessageHandler(owner.activity));
		}
	}

}
