/*
 * When the background MediaPlayer is prepared, starts it and records the current index in the app.
 * It reports the video when online, seeks to the start second and may request an auto-download.
 */
package com.android.tutuerge.player;

import android.media.MediaPlayer;

import com.android.tutuerge.common.util.NetworkUtil;
import com.android.tutuerge.common.util.TaskLauncher;

class ServicePreparedListener implements MediaPlayer.OnPreparedListener {
    final BackstageService service;
    /**
     * Start position in seconds, converted to milliseconds for seekTo.
     */
    int startSeconds = 0;

    public ServicePreparedListener(BackstageService service, int startSeconds) {
        this.service = service;
        this.startSeconds = startSeconds;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        if (service.mediaPlayer != null) {
            service.mediaPlayer.start();
            service.app.setPlayIndex(service.currentIndex);

            if (NetworkUtil.isNetworkAvailable(service
                    .getApplicationContext())) {
                TaskLauncher.launchTypeTwo(
                        service.getApplicationContext(),
                        service.currentVideo.id, -1);
            }

            // The seek comes after start; for example, startSeconds 3 seeks to 3000 ms.
            service.mediaPlayer
                    .seekTo(startSeconds * 1000);
            if (NetworkUtil.isAutoDownloadEnabled(service)) {
                // Unlike the foreground player, nothing is shown when free space is 100 or less.
                if (NetworkUtil
                        .getSdFreeSpace() > 100L) {
                    service.requestDownload();
                }
            }
        }
    }
}
