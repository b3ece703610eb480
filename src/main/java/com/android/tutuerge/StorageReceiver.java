/*
 * While storageBusy is set, broadcasts are ignored. Otherwise the intent's videoInfo, if present,
 * is marked claimed in pendingVideos, started in mode 2, and storageBusy is set. An intent without
 * a video clears storageBusy instead.
 */
package com.android.tutuerge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.tutuerge.model.VideoInfo;

/**
 * 接收com.fy.storage广播，启动第二路下载
 */
class StorageReceiver extends BroadcastReceiver {

	final MainApplication app;

	StorageReceiver(MainApplication mainApplication) {
		super();
		this.app = mainApplication;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		if (app.storageBusy) {

		} else {

			VideoInfo video = (VideoInfo) intent
					.getSerializableExtra("videoInfo");

			if (null != video) {
				for (int x = 0; x < app.pendingVideos.size(); x++) {
					if (app.pendingVideos.get(x).id == video.id
							&& app.pendingVideos.get(x).downloadStatus == 0) {
						app.pendingVideos.get(x).downloadStatus = 1;

					}
				}
				app.startDownload(video, 2);
				app.storageBusy = true;
			} else {

				app.storageBusy = false;

			}

		}

	}
}
