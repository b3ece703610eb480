/*
 * Marks the background-play screen's service for stopping when a broadcast arrives; only the flag
 * is set, and nothing else happens until the screen reads it.
 */
package com.android.tutuerge.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Screen off on the background-play screen: the background service plays on (the player's
 * ScreenOffReceiver starts it), so onResume stops it again and gives playback back (com.fy.BackHome).
 */
class TimeSleepScreenOffReceiver extends BroadcastReceiver {
    final TimeSleepActivity activity;

    TimeSleepScreenOffReceiver(TimeSleepActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.shouldStopService = true;
    }
}
