package com.android.tutuerge.player;

import android.view.View;

class PlayPauseClickListener implements View.OnClickListener {
    final VideoViewPlayingActivity activity;

    PlayPauseClickListener(VideoViewPlayingActivity paramMediaPlayerActivity) {
        this.activity = paramMediaPlayerActivity;
    }

    @Override
    public void onClick(View paramView) {
        if (this.activity.videoView.isPlaying()) {
            this.activity.pauseVideo();
        } else {
            this.activity.resumeVideo();
        }
        // Resets the idle countdowns: 5 for hiding the bars, 30 for auto-lock.
        this.activity.hideCountdown = 5;
        this.activity.lockCountdown = 30;
    }
}
