/*
 * Runnable that reposts the activity's tickRunnable 1000 ms later and counts down the auto-hide of
 * the title and controller bars. It also tracks loss of the network connection.
 */
package com.android.tutuerge.player;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.tutuerge.common.util.NetworkUtil;

class PlayerTickTask implements Runnable {
    final VideoViewPlayingActivity activity;

    PlayerTickTask(VideoViewPlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The repost comes before the work, so the loop continues even if a later step throws.
        this.activity.handler.postDelayed(this.activity.tickRunnable, 1000L);
        // Auto-hide counts down only while it is pending and both the playlist and settings panels
        // are hidden.
        if ((this.activity.autoHidePending) && (this.activity.playlistHidden) && (this.activity.settingsHidden)) {
            int countdown = this.activity.hideCountdown;
            this.activity.hideCountdown = countdown - 1;
            // The value before the decrement is tested, so hideCountdown 5 hides the bars on the
            // sixth qualifying tick and leaves the counter at -1.
            if (countdown == 0) {
                this.activity.titleBar.setVisibility(View.GONE);
                this.activity.controllerBar.setVisibility(View.GONE);
                this.activity.controllerShowing = false;
                this.activity.autoHidePending = false;
                if (this.activity.sleepTimeDialog != null) {
                    this.activity.sleepTimeDialog.dismiss();
                }
                Log.e("MediaPlayerActivity", "第二处:自动隐藏菜单");
            }
        }
        if (!NetworkUtil.isNetworkAvailable(this.activity)) {
            // warn only once when the connection is lost
            if (this.activity.networkAvailable) {
                // The flag goes false on the first tick without a connection, so later offline
                // ticks skip the toast.
                this.activity.networkAvailable = false;
                // The toast is shown only for playType 1 or 3.
                if ((this.activity.playType == 1) || (this.activity.playType == 3)) {
                    Toast.makeText(this.activity, "无网络连接", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            // Any connected tick sets the flag back to true, so the next loss warns again.
            this.activity.networkAvailable = true;
        }
    }
}
