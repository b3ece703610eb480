package com.android.tutuerge.activity.members;

import com.android.tutuerge.common.ApiResult;
import com.android.tutuerge.loader.ResultCallback;
import com.mob.tools.utils.UIHandler;

/**
 * Callback whose reaction depends on the type fixed at construction.
 */
class ShareResultCallback implements ResultCallback {

//	=================================================================
//	私有字段, 入参出参
//	=================================================================
final LoginPlatformListener owner;
	private final int type;

//	=================================================================
//	构造方法
//	=================================================================
	ShareResultCallback(LoginPlatformListener owner,int type){
	this.owner = owner;
	this.type = type;
	}

	@Override
	public void onResult(ApiResult result) {
		// Only type 8 acts on completion; every other type ignores the result, failures included.
		if (type == 8) {
			UIHandler.sendEmptyMessage(5, new LoginMessageHandler(owner.activity));
		}
	}

}
