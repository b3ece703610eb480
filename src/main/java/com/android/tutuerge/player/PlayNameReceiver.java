/*
 * Reacts to a play-name broadcast. It updates the current item and dismisses any info or confirm
 * dialog. In audio mode it shows the audio panel and its background; otherwise it sends message 0
 * to the UI handler. It then rebroadcasts the current video's name as com.fy.PlayName.
 */
package com.android.tutuerge.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class PlayNameReceiver extends BroadcastReceiver {
    final VideoViewPlayingActivity activity;

    PlayNameReceiver(VideoViewPlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.activity.updateCurrentItem();
        if (this.activity.infoDialog != null)
            this.activity.infoDialog.dismiss();
        if (this.activity.confirmDialog != null)
            this.activity.confirmDialog.dismiss();
        // In audio mode the UI handler receives no message.
        if (this.activity.audioMode) {
            this.activity.audioPanel.setVisibility(View.VISIBLE);
            this.activity.audioBackground.setVisibility(View.VISIBLE);
        } else {
            this.activity.uiHandler.sendEmptyMessage(0);
        }
        Intent broadcast = new Intent("com.fy.PlayName");
        // videoInfo must be non-null at this point.
        broadcast.putExtra("playName", this.activity.videoInfo.name);
        // The rebroadcast goes out in both modes, after the dialogs and panels are handled.
        this.activity.sendBroadcast(broadcast);
    }
}
