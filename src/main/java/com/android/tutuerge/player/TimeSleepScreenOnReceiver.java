/*
 * Reapplies the stored playName to the title when a broadcast arrives, so a name received while
 * the screen was off still shows; a null playName leaves the title empty.
 */
package com.android.tutuerge.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Screen on on the background-play screen: the title shows the name last heard.
 */
class TimeSleepScreenOnReceiver extends BroadcastReceiver {
    final TimeSleepActivity activity;

    TimeSleepScreenOnReceiver(TimeSleepActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.titleView.setText(activity.playName);
    }
}
