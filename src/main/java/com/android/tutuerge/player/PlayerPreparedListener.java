/*
 * Runs when the foreground video view is prepared. It stops the background playback service if it
 * is running, starts the video and resets the lock countdown. It also restores a pending seek,
 * reports the play when online and may start an auto-download.
 */
package com.android.tutuerge.player;

import android.content.Intent;
import android.widget.Toast;

import com.android.tutuerge.common.util.NetworkUtil;
import com.android.tutuerge.common.util.TaskLauncher;
import com.baidu.cyberplayer.core.BVideoView.OnPreparedListener;

class PlayerPreparedListener implements OnPreparedListener {
    final VideoViewPlayingActivity activity;

    PlayerPreparedListener(VideoViewPlayingActivity activity) {
        this.activity = activity;
    }

    //开始播放视频
    @Override
    public void onPrepared() {
        activity.preparing = false;
        if (NetworkUtil.isServiceRunning(activity)) {
            // Stopping BackstageService keeps the background player from playing at the same time.
            activity.stopService(new Intent(activity, BackstageService.class));
        }

        if (activity.videoView != null) {
            activity.videoView.start();

            activity.playStartCounted = true;
            activity.lockCountdown = 30;
            activity.playerState = PlayerState.PLAYER_PREPARED;

            // Message 1 goes to the activity's own handler after the state becomes
            // PLAYER_PREPARED.
            activity.handler.sendEmptyMessage(1);

            if (NetworkUtil.isNetworkAvailable(activity)) {
                TaskLauncher.launchTypeTwo(activity, activity.videoInfo.id, -1);
            }

            // seekPosition is used once and then cleared, so a later prepare starts from the
            // beginning.
            if (activity.seekPosition > 0) {
                activity.videoView.seekTo(activity.seekPosition);
                activity.seekPosition = 0;
            }

            if (NetworkUtil.isAutoDownloadEnabled(activity)) {
                // Auto-download needs getSdFreeSpace to report more than 100. Otherwise only
                // a toast is shown.
                if (NetworkUtil.getSdFreeSpace() > 100L) {
                    activity.downloadVideo();
                } else {
                    // The toast uses appContext rather than the activity.
                    Toast.makeText(activity.appContext, "磁盘空间不足,请清理文件", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
