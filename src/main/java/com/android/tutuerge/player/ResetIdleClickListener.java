/*
 * Click listener that only restarts the idle timers, setting the hide countdown back to 5 and the
 * lock countdown back to 30.
 */
package com.android.tutuerge.player;

import android.view.View;

class ResetIdleClickListener implements View.OnClickListener {
    final VideoViewPlayingActivity activity;

    ResetIdleClickListener(VideoViewPlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.hideCountdown = 5;
        this.activity.lockCountdown = 30;
    }
}
