/*
 * Close button that stops the video view only when the player is prepared, marks a stop as
 * requested and finishes the activity.
 */
package com.android.tutuerge.player;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final VideoViewPlayingActivity activity;

    CloseClickListener(VideoViewPlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // In any other player state, stopPlayback is skipped.
        if (this.activity.playerState == PlayerState.PLAYER_PREPARED) {
            this.activity.videoView.stopPlayback();
        }
        this.activity.stopRequested = true;
        this.activity.finish();
    }
}
