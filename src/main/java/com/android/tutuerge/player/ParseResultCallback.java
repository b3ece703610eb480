/*
 * Completes online playback after MediaUrlTask resolves a video address. It reads the task's
 * result, sets the video path, applies any pending seek, starts playback and marks the player
 * PREPARING. A null result leaves the player untouched, and no playback starts.
 */
package com.android.tutuerge.player;

import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.android.tutuerge.common.ApiResult;
import com.android.tutuerge.common.util.NetworkUtil;
import com.android.tutuerge.model.VideoInfo;
import com.android.tutuerge.loader.MediaUrlTask;
import com.android.tutuerge.loader.ResultCallback;

class ParseResultCallback implements ResultCallback {
	private final MediaUrlTask loader;
	final PlayerHandler parent;
	ParseResultCallback(PlayerHandler parent, MediaUrlTask task){
		this.parent = parent;
		loader = task;
	}
	@Override
	public void onResult(ApiResult result) {
		VideoInfo videoInfo = loader.getResult();
		if (null != videoInfo) {
			// A resolved address that is not http falls back to the video's own mediaUrl.
			if (NetworkUtil.isFullUrl(videoInfo.mediaUrl)) {
				parent.activity.videoView.setVideoPath(videoInfo.mediaUrl);
			} else {
				parent.activity.videoView.setVideoPath(parent.activity.videoInfo.mediaUrl);
			}
			
			if(parent.activity.videoView!=null){
			    if(parent.activity.seekPosition>0){
			        parent.activity.videoView.seekTo(parent.activity.seekPosition);
			        // seekPosition is consumed here and reset to 0, so a later start does not seek
			        // again.
			        parent.activity.seekPosition = 0;
			    }
			    Log.d("test","解析后的视频播放");
			    parent.activity.videoView.showCacheInfo(true);
			    parent.activity.videoView.start();
			    // PREPARING makes the next message 0 wait until completion or an error sets IDLE
			    // again.
			    parent.activity.playerState = PlayerState.PLAYER_PREPARING;
			    MobclickAgent.onEvent(parent.activity, "playcount");
			}
		}
	}
};
