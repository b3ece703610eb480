/*
 * Broadcast receiver that drives the player from the integer playAction extra. A null intent or a
 * missing extra, which reads as 0, does nothing. Action 1 refreshes the controls, restarts
 * playback and marks it as resumed from the service. Actions 2 and 4 step to the previous and next
 * item, and 3 toggles pause. Action 5 selects a list position and resets the play counters. Action
 * 6 closes the player.
 */
package com.android.tutuerge.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class PlayActionReceiver extends BroadcastReceiver {
    final VideoViewPlayingActivity activity;

    PlayActionReceiver(VideoViewPlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            switch (intent.getIntExtra("playAction", 0)) {
            default:
                return;
            case 1:
                this.activity.refreshControls();
                this.activity.playVideo();
                this.activity.resumedFromService = true;
                this.activity.servicePaused = false;
                return;
            case 4:
                this.activity.playNext();
                return;
            case 2:
                this.activity.playPrevious();
                return;
            case 3:
                if (this.activity.videoView.isPlaying()) {
                    this.activity.pauseVideo();
                    return;
                }
                this.activity.resumeVideo();
                return;
            case 5:
                // A missing position extra selects index 0. restorePosition false means the new
                // item does not return to a saved position.
                this.activity.currentIndex = intent.getIntExtra("position", 0);
                this.activity.restorePosition = false;
                this.activity.notifyService();
                this.activity.playStartCounted = false;
                this.activity.fullPlayCounted = false;
                Log.d("test","flag_fullplay = false");
                return;
            case 6:
            }
            // Reached only from case 6, which falls out of the switch. stopPlayback is called only
            // while the player is prepared.
            if (this.activity.playerState == PlayerState.PLAYER_PREPARED) {
                this.activity.videoView.stopPlayback();
            }
            this.activity.stopRequested = true;
            this.activity.finish();
        }
    }
}
