/*
 * Result callback for LauncherActivity that removes the stored exception log under externalDir
 * once a result arrives; the success and the failure branch delete the same file.
 */
package com.android.tutuerge;

import com.android.tutuerge.common.ApiResult;
import com.android.tutuerge.common.util.NetworkUtil;
import com.android.tutuerge.loader.ResultCallback;

class ErrorLogCallback implements ResultCallback {
	final LauncherActivity activity;
	ErrorLogCallback(LauncherActivity launcherActivity) {
		activity = launcherActivity;
	}
	@Override
	public void onResult(ApiResult result) {
		if (result.isSuccess()) {
			NetworkUtil
					.deleteFile(activity.externalDir
							+ "/tutu/log/exception.log");
		} else {
			NetworkUtil
					.deleteFile(activity.externalDir
							+ "/tutu/log/exception.log");
		}

	}

}
