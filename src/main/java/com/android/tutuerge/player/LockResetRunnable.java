/*
 * Returns the lock screen to button mode: hides the up arrow, clears sliderReady and puts the
 * slider back in touch mode 1.
 */
package com.android.tutuerge.player;

import android.view.View;

class LockResetRunnable implements Runnable {
    final ZdLockActivity activity;

    LockResetRunnable(ZdLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 滑动解锁的状态
        activity.getupArrow.setVisibility(View.GONE);
        activity.sliderReady = false;
        activity.sliderLayout.setTouchHandler(activity.slideHandler, 1);
    }
}
