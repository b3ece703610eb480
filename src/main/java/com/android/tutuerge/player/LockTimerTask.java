/*
 * Runnable that refreshes the player controls on every run and moves toward the auto-lock screen.
 * When every condition holds, it decrements lockCountdown. When the value before the decrement was
 * zero, it opens ZdLockActivity for a result with request code 10, marks the activity locked and
 * dismisses any open sleep-timer dialog.
 */
package com.android.tutuerge.player;

import android.content.Intent;
import android.util.Log;

class LockTimerTask implements Runnable {
    final VideoViewPlayingActivity activity;

    LockTimerTask(VideoViewPlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.refreshControls();
        // Counts down only with isSp 1 (auto-lock on), a pending lock, no lock screen already showing, and
        // both panels hidden.
        if ((this.activity.memberSettings != null) && (this.activity.memberSettings.isSp == 1)
                && (this.activity.lockPending) && (!this.activity.isLocked)
                && (this.activity.playlistHidden) && (this.activity.settingsHidden)) {
            int countdown = this.activity.lockCountdown;
            this.activity.lockCountdown = countdown - 1;
            // The value is tested before the decrement, so a countdown of 30 locks on the 31st
            // qualifying run and leaves the counter at -1.
            if (countdown == 0) {
                // Clearing lockPending stops further countdowns until it is set again elsewhere.
                this.activity.lockPending = false;
                Intent intent = new Intent(this.activity, ZdLockActivity.class);
                this.activity.startActivityForResult(intent, 10);
                this.activity.isLocked = true;
                if (this.activity.sleepTimeDialog != null) {
                    this.activity.sleepTimeDialog.dismiss();
                }
                Log.e("MediaPlayerActivity", "进入锁屏页面");
            }
        }
    }
}
