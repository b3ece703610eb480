/*
 * Handles download broadcasts for the slot-1 download, chosen by the downFlag extra. Flag 1 starts
 * the video carried in the intent, flag 2 starts the next claimable item from videoList, and any
 * other value only logs. While the shared downloading flag is set, both cases do nothing, so only
 * one slot-1 download is started at a time.
 */
package com.android.tutuerge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.android.tutuerge.model.VideoInfo;

class DownloadReceiver extends BroadcastReceiver {

	final MainApplication app;

	DownloadReceiver(MainApplication mainApplication) {
		super();
		this.app = mainApplication;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		int downFlag = intent.getIntExtra("downFlag", 0);
		VideoInfo video;
		switch (downFlag) {
		// 有下载请求
		case 1:
			if (app.downloading) {

			} else {
				video = (VideoInfo) intent.getSerializableExtra("videoInfo");

				if (video != null) {

					// Only entries still at status 0 move to 1, so takeVideoItem, which picks
					// status 0 or 2, will not hand this video out again.
					for (int x = 0; x < app.videoList.size(); x++) {
						if (app.videoList.get(x).id == video.id
								&& app.videoList.get(x).downloadStatus == 0) {
							app.videoList.get(x).downloadStatus = 1;

						}
					}

					app.startDownload(video, 1);

					app.downloading = true;

				} else {

					app.downloading = false;

				}
			}

			break;
		// 查找下一个需下载的对象
		case 2:
			if (app.downloading) {
			} else {
				video = app.takeVideoItem();
				if (video != null) {
					Log.e("MainApplication", "DownloadReceiver   找到需下载对象：");

					app.startDownload(video, 1);
					app.downloading = true;
				} else {
					app.downloading = false;
					Log.e("MainApplication", "DownloadReceiver   没有需要下载的对象");
				}
			}
			break;

		default:
			break;
		}
		Log.e(app.logTag, "加入下载的，广播接收");
	}

}
