/*
 * On any broadcast it receives, it undoes a system pause if pausedBySystem is set: it clears the
 * flag, leaves the background, restarts playback and sends message 0 to the UI handler.
 */
package com.android.tutuerge.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ScreenOnReceiver extends BroadcastReceiver {
    final VideoViewPlayingActivity activity;

    ScreenOnReceiver(VideoViewPlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (this.activity.pausedBySystem) {
            this.activity.pausedBySystem = false;
            this.activity.leaveBackground();
            this.activity.playVideo();
            this.activity.uiHandler.sendEmptyMessage(0);
        }
        // Info and confirm dialogs are dismissed whether or not playback was restarted.
        if (this.activity.infoDialog != null)
            this.activity.infoDialog.dismiss();
        if (this.activity.confirmDialog != null)
            this.activity.confirmDialog.dismiss();
    }
}
