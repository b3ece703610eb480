/*
 * Keeps the background-play screen's title in step with the player, storing the received name in
 * playName so TimeSleepScreenOnReceiver can show it again later.
 */
package com.android.tutuerge.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * com.fy.PlayName: the player moved to another item; the title shows its name.
 */
class TimeSleepPlayNameReceiver extends BroadcastReceiver {
    final TimeSleepActivity activity;

    TimeSleepPlayNameReceiver(TimeSleepActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without the extra stores null, which clears the title.
        activity.playName = intent.getStringExtra("playName");
        activity.titleView.setText(activity.playName);
    }
}
