package com.android.tutuerge.activity;

import cn.sharesdk.framework.Platform;

import com.android.tutuerge.common.ApiResult;
import com.android.tutuerge.loader.ResultCallback;

/**
 * 类ShareResultCallback 功能 第三方授权后提交结果的回调
  */
class ShareResultCallback implements ResultCallback {


	final PersonalShareListener shareListener;
	private final int actionCode;
	/**
	 * 构造方法
	 */
	ShareResultCallback(PersonalShareListener shareListener,int actionCode) {
		this.shareListener = shareListener;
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
            com.mob.tools.utils.UIHandler.sendEmptyMessage(5, new PersonalMessageHandler(shareListener.personalActivity));
        }
    }

}
