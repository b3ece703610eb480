/*
 * Play/pause button that pauses when the video view reports playing and resumes otherwise. Either
 * way it resets the hide countdown to 5 and the lock countdown to 30.
 */
package com.android.tutuerge.player;

import android.view.View;

class PlayPauseClickListener implements View.OnClickListener {
    final VideoViewPlayingActivity activity;

    PlayPauseClickListener(VideoViewPlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.videoView.isPlaying()) {
            this.activity.pauseVideo();
        } else {
            this.activity.resumeVideo();
        }
        this.activity.hideCountdown = 5;
        this.activity.lockCountdown = 30;
    }
}
