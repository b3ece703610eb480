/*
 * Receives an ApiResult and does nothing with it, even on success, so it serves as a callback that
 * ignores the result.
 */
package com.android.tutuerge.player;

import com.android.tutuerge.common.ApiResult;
import com.android.tutuerge.loader.ResultCallback;

class EmptyResultListener implements ResultCallback {
	final VideoViewPlayingActivity activity;
	EmptyResultListener(VideoViewPlayingActivity activity){
	    this.activity = activity;
	}
	@Override
	public void onResult(ApiResult result) {
		if (result.isSuccess())
		{
		}
	}
	
};
