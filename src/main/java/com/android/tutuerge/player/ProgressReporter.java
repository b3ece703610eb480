/*
 * Turns downloader progress into Handler messages carrying a DownloadProgress with the total size,
 * downloaded bytes, video id and URL.
 */
package com.android.tutuerge.player;

import android.os.Message;

import com.android.tutuerge.model.DownloadProgress;

class ProgressReporter implements DownloadProgressListener {
    final FileDownloadTask task;

    ProgressReporter(FileDownloadTask task) {
        this.task = task;
    }

    @Override
    public void onProgress(int progress) {
        Message msg = new Message();
        DownloadProgress info = new DownloadProgress();
        // Mode 1 sends what=1 and mode 2 sends what=2; any other mode leaves what at 0.
        if (task.mode == 1) {
            msg.what = 1;
        } else if (task.mode == 2) {
            msg.what = 2;
        }
        // downloader is already set here, because this listener is only passed into its download()
        // call.
        info.totalSize = task.downloader.getContentLength();
        info.downloadedSize = progress;
        info.videoId = task.videoId;
        info.url = task.url;
        msg.obj = info;
        task.handler.sendMessage(msg);
    }
}
