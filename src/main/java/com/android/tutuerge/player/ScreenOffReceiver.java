/*
 * Acts only on the screen-off action. In video mode, unless the system already paused playback, it
 * moves the player to the background. In audio mode it sets displayState 2, requests a stop, sets
 * backstageState 2 and notifies the service.
 */
package com.android.tutuerge.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ScreenOffReceiver extends BroadcastReceiver {
    final VideoViewPlayingActivity activity;

    ScreenOffReceiver(VideoViewPlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ((intent == null)
                || (!intent.getAction().equals(Intent.ACTION_SCREEN_OFF)))
            return;
        if (!this.activity.audioMode) {
            if (!this.activity.pausedBySystem) {
                // getCurrentPosition returns milliseconds, and integer division stores seconds:
                // 95400 ms is saved as 95.
                this.activity.app.setPlaySeconds(this.activity.videoView.getCurrentPosition() / 1000);
                this.activity.pauseForInterruption();
                this.activity.notifyService();
                // pausedBySystem set here is what ScreenOnReceiver checks to restart playback.
                this.activity.stoppedByScreenOff = true;
                this.activity.stopRequested = true;
                this.activity.pausedBySystem = true;
                this.activity.displayState = 2;
                this.activity.enterBackground();
            }
        } else {
            this.activity.displayState = 2;
            this.activity.stopRequested = true;
            this.activity.backstageState = 2;
            this.activity.notifyService();
        }
    }
}
