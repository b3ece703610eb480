/*
 * Runs when the media URL task reports back and starts the primary download for the video given at
 * construction. If the parsed video has a non-empty download URL, that URL replaces the
 * application's current path first. Otherwise the existing current path is used. A null parse
 * result starts nothing.
 */
package com.android.tutuerge;

import android.util.Log;

import com.android.tutuerge.common.ApiResult;
import com.android.tutuerge.common.util.NetworkUtil;
import com.android.tutuerge.model.VideoInfo;
import com.android.tutuerge.loader.MediaUrlTask;
import com.android.tutuerge.loader.ResultCallback;

class ActiveDownloadCallback implements ResultCallback {

	final MainApplication application;
	private final MediaUrlTask parser;
	private final VideoInfo videoInfo;

	ActiveDownloadCallback(MainApplication application, MediaUrlTask parser, VideoInfo videoInfo) {
		this.application = application;
		this.parser = parser;
		this.videoInfo = videoInfo;
	}

	@Override
	public void onResult(ApiResult result) {
		// The parsed video is read from the task itself, not from the ApiResult passed in.
		VideoInfo parsedVideo = parser.getResult();

		if (parsedVideo != null) {
			if (NetworkUtil.isNotEmpty(parsedVideo.mediaUrlDownloadUrl)) {
				// 更新播放地址
				application.currentPath = parsedVideo.mediaUrlDownloadUrl;
				Log.d("test", "主动下载解析后视频");
			}

			// Id and media type come from the video passed to the constructor, not from the parsed
			// one.
			application.startPrimaryDownload(application.currentPath,
					application.mediaDir, videoInfo.id,
					videoInfo.mediaType);
		}
	}
}
