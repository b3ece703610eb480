package com.android.tutuerge.player;

import android.view.View;

class LockHideRunnable implements Runnable {
    final ZdLockActivity activity;

    LockHideRunnable(ZdLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Reposts itself first, so it keeps running every 2 seconds and hides the icon whenever
        // iconShown is set.
        activity.slideHandler.postDelayed(this, 2000);
        if (activity.iconShown) {
            activity.iconShown = false;
            activity.lockedIcon.setVisibility(View.GONE);
        }
    }
}
