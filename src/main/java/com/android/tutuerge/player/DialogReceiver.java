/*
 * Sets the background-play screen's shouldStopService flag when a broadcast carries the reason
 * "homekey"; the screen acts on that flag later, and this receiver never clears it.
 */
package com.android.tutuerge.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * The home key on the background-play screen: the player stops (its HomeKeyReceiver), so on the
 * way back onResume hands playback to the player again (com.fy.BackHome).
 */
class DialogReceiver extends BroadcastReceiver {
    final TimeSleepActivity activity;

    DialogReceiver(TimeSleepActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // TextUtils.equals returns false for a missing reason extra instead of throwing, so other
        // system-dialog broadcasts are ignored.
        if (intent != null && TextUtils.equals(intent.getStringExtra("reason"), "homekey")) {
            activity.shouldStopService = true;
        }
    }
}
