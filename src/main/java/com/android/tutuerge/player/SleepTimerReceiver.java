/*
 * Acts when the sleep timer fires, based on displayState. State 1 pauses a running video and shows
 * the rest tip, and state 2 records the event for later. Other states are ignored.
 */
package com.android.tutuerge.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class SleepTimerReceiver extends BroadcastReceiver {
    final VideoViewPlayingActivity activity;

    SleepTimerReceiver(VideoViewPlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (this.activity.displayState) {
            default:
                return;
            case 1:
                if (this.activity.videoView.isPlaying()) {
                    this.activity.pauseVideo();
                }
                this.activity.showRestTip();
                Log.e(VideoViewPlayingActivity.TAG, "设置的休息时间到了！");
                return;
            // Case 2 has no body and falls out of the switch to the two assignments below.
            case 2:
        }
        // These two assignments run only for state 2. The video is not paused here.
        this.activity.restTimeReached = true;
        this.activity.backstageState = 4;
    }
}
