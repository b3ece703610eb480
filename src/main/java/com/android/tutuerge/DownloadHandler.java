/*
 * Receives download messages on the handler's thread and advances the application's two download
 * queues. What-code 1 reports primary progress: on completion it takes the next queued video and
 * starts it as type 1 or stops the primary download, then it broadcasts the progress to the UI.
 * What-code 2 does the same for the secondary queue and marks the finished video with status 3 in
 * the database, but sends no broadcast. Codes -1 and -2 only clear the matching busy flag.
 */
package com.android.tutuerge;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.tutuerge.database.DownloadDao;
import com.android.tutuerge.model.DownloadProgress;
import com.android.tutuerge.model.VideoInfo;

class DownloadHandler extends Handler {

	final MainApplication application;

	DownloadHandler(MainApplication application) {
		this.application = application;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg != null) {
			switch (msg.what) {
			case 1:
				DownloadProgress progress = (DownloadProgress) msg.obj;
				if (progress == null) {
					return;
				}

				// Completion means downloadedSize equals totalSize, so a 0-of-0 report also counts as
				// finished.
				if (progress.downloadedSize == progress.totalSize) {
					// 下载完成
					com.umeng.analytics.MobclickAgent.onEvent(application.getApplicationContext(),
							"download_full_count");
					// 找到下一个任务
					VideoInfo videoInfo = application
							.takeVideoItem();
					if (videoInfo != null) {
						Log.e("MainApplication", "_handler   下载后重新寻找到"
								+ videoInfo.mediaUrlDownloadUrl);
						// 将新的记录入库
						application.startDownload(videoInfo, 1);
						application.downloading = true;
					} else {
						application.downloading = false;
						application.stopPrimaryDownload();
					}
				}
				// 发送广播更新界面
				Intent intent = new Intent("com.fy.UpdateBar");
				intent.putExtra("MapModelKey",
						(DownloadProgress) msg.obj);
				application.sendBroadcast(intent);
				break;
			case -1:
				// A failure only clears the flag. The queue is not advanced and no broadcast is
				// sent.
				application.downloading = false;
				Log.e(application.logTag, "下载失败");
				break;
			case -2:
				application.storageBusy = false;
				break;
			case 2:
				DownloadProgress download = (DownloadProgress) msg.obj;
				if (download == null) {
					return;
				}
				// Unlike code 1, the finished video's row is set to status 3 before the next
				// pending video is taken.
				if (download.downloadedSize == download.totalSize) {
					// 下载完成
					// 更新库
					new DownloadDao(application.getApplicationContext())
							.setDownloadStatus(download.videoId,
									3);

					// 找到下一个任务
					VideoInfo info = application.takePendingVideo();
					if (info != null) {
						Log.e("MainApplication", "_handler   下载后重新寻找到"
								+ info.mediaUrlDownloadUrl);
						// 将新的记录入库
						application.startDownload(info, 2);
						application.storageBusy = true;
					} else {
						application.storageBusy = false;
						application.stopSecondaryDownload();
					}
				}
				break;
			default:
				break;
			}
		}
	}
}
