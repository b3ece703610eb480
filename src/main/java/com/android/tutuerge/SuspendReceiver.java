/*
 * Controls the slot-1 download by the Flag extra, with the video taken from MediaModel. Flag 1
 * pauses the current task and restarts with the given video, flag 2 pauses it and clears
 * downloading, and flag 3 asks the current primaryDownload to delete the video's record. Unlike
 * DownloadReceiver, it does not check downloading before acting.
 */
package com.android.tutuerge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.android.tutuerge.model.VideoInfo;

class SuspendReceiver extends BroadcastReceiver {

	final MainApplication app;

	SuspendReceiver(MainApplication mainApplication) {
		super();
		this.app = mainApplication;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		if (intent != null) {
			VideoInfo video = (VideoInfo) intent
					.getSerializableExtra("MediaModel");

			switch (intent.getIntExtra("Flag", 0)) {
			case 1:

				app.stopPrimaryDownload();
				if (video != null) {

					app.startDownload(video, 1);

					app.downloading = true;
				} else {
					app.downloading = false;
				}
				Log.e(app.logTag, "SuspendReceiver  断点续传：" + (video != null ? video.mediaUrlDownloadUrl : null));

				break;

			case 2:

				app.stopPrimaryDownload();
				Log.e(app.logTag, "SuspendReceiver  暂停：" + video.mediaUrlDownloadUrl);

				app.downloading = false;

				break;

			case 3:
				app.primaryDownload.deleteRecord(video.mediaUrlDownloadUrl);

				break;

			default:

				break;
			}
		}

	}

}
