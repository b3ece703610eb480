package com.android.tutuerge.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * com.fy.PlayName: the player moved to another item; the title shows its name.
 */
class PlayNameReceiver2 extends BroadcastReceiver {
    final TimeSleepActivity activity;

    PlayNameReceiver2(TimeSleepActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.playName = intent.getStringExtra("playName");
        activity.titleView.setText(activity.playName);
    }
}
