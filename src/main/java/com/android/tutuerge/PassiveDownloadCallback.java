/*
 * Counterpart of the active callback for the secondary queue. When the media URL task finishes, a
 * non-empty parsed download URL replaces the application's current path. An analytics event is
 * then logged and the secondary download starts for the video given at construction. A null parse
 * result logs nothing and starts nothing.
 */
package com.android.tutuerge;

import android.util.Log;

import com.android.tutuerge.common.ApiResult;
import com.android.tutuerge.common.util.NetworkUtil;
import com.android.tutuerge.model.VideoInfo;
import com.android.tutuerge.loader.MediaUrlTask;
import com.android.tutuerge.loader.ResultCallback;

class PassiveDownloadCallback implements ResultCallback {
	final MainApplication application;

	private final MediaUrlTask parser;
	private final VideoInfo videoInfo;

	PassiveDownloadCallback(MainApplication application, MediaUrlTask parser, VideoInfo videoInfo) {
		this.application = application;
		this.parser = parser;
		this.videoInfo = videoInfo;
	}

	@Override
	public void onResult(ApiResult result) {
		VideoInfo parsedVideo = parser.getResult();

		if (parsedVideo != null) {
			if (NetworkUtil.isNotEmpty(parsedVideo.mediaUrlDownloadUrl)) {
				// 更新播放地址
				application.currentPath = parsedVideo.mediaUrlDownloadUrl;
				Log.d("test", "被动下载解析后视频");
			}

			com.umeng.analytics.MobclickAgent.onEvent(application.getApplicationContext(),
					"dowmload_360_passive_count");
			// Id and media type come from the constructor's video, and the path comes from
			// whatever currentPath holds after the update above.
			application.startSecondaryDownload(application.currentPath,
					application.mediaDir, videoInfo.id,
					videoInfo.mediaType);
		}
	}
}
