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
        // Packs the total length, bytes so far, video id and url for the task's handler. With a
        // mode other than 1 or 2, what stays 0.
        Message msgx = new Message();
        DownloadProgress dp = new DownloadProgress();
        if (task.mode == 1) {
            msgx.what = 1;
        } else if (task.mode == 2) {
            msgx.what = 2;
        }
        dp.totalSize = task.downloader.getContentLength();
        dp.downloadedSize = progress;
        dp.videoId = task.videoId;
        dp.url = task.url;
        msgx.obj = dp;
        task.handler.sendMessage(msgx);
    }
}
