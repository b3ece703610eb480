/*
 * When background playback ends and the service is not stopped, logs a full-play event, moves to
 * the next index and prepares that video from position 0 on a new thread.
 */
package com.android.tutuerge.player;

import android.media.MediaPlayer;

import com.umeng.analytics.MobclickAgent;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final BackstageService service;

    PlaybackCompletionListener(BackstageService service) {
        this.service = service;
    }

    // 播放完毕
    @Override
    public void onCompletion(MediaPlayer player) {
        if (!service.stopped) {
            MobclickAgent.onEvent(service, "play_offline_backstage_full_count");

            service.advanceIndex();

            service.selectVideo(service.currentIndex);
            new PlayerPrepareThread(service, 0).start();
        }
    }
}
