/*
 * Result callback tied to a DownloadMediaListAdapter; onResult checks ApiResult.isSuccess on the
 * result it receives.
 */
package com.android.tutuerge.adapter;

import com.android.tutuerge.common.ApiResult;
import com.android.tutuerge.loader.ResultCallback;

class ResultCallbackListener implements ResultCallback {
    final DownloadMediaListAdapter outer;

    ResultCallbackListener(DownloadMediaListAdapter outer) {
	this.outer = outer;
    }

    public void onResult(ApiResult result) {
	if (result.isSuccess()) {

	}
    }
}
