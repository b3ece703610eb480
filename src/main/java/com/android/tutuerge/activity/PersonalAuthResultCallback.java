/*
 * Result callback for ThirdPartyAccountTask. It reports to PersonalActivity by posting message 5
 * through a new PersonalMessageHandler, and it never checks whether the ApiResult reports success.
 */
package com.android.tutuerge.activity;

import cn.sharesdk.framework.Platform;

import com.android.tutuerge.common.ApiResult;
import com.android.tutuerge.loader.ResultCallback;

/**
 * 类PersonalAuthResultCallback 功能 第三方授权后提交结果的回调
  */
class PersonalAuthResultCallback implements ResultCallback {


	final PersonalAuthListener authListener;
	/**
	 * Action code captured from the authorization callback that started the task.
	 */
	private final int actionCode;
	/**
	 * 构造方法
	 */
	PersonalAuthResultCallback(PersonalAuthListener authListener,int actionCode) {
		this.authListener = authListener;
		this.actionCode = actionCode;
	}

    /**
     * The result message is read but not used; message 5 is posted only when the authorization
     * action code was 8.
     */
    @Override
    public void onResult(ApiResult result) {
        result.getMessage();
        if (actionCode == Platform.ACTION_USER_INFOR) {
            com.mob.tools.utils.UIHandler.sendEmptyMessage(5, new PersonalMessageHandler(authListener.personalActivity));
        }
    }

}
