/*
 * Starts the lock screen's arrow animation and queues arrowAnimationTask on slideHandler as the
 * next step.
 */
package com.android.tutuerge.player;

class LockAnimationRunnable implements Runnable {
    final ZdLockActivity activity;

    LockAnimationRunnable(ZdLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.arrowAnimation.start();
        // arrowAnimationTask runs 300 ms after the arrow animation starts.
        activity.slideHandler.postDelayed(activity.arrowAnimationTask, 300);
    }
}
