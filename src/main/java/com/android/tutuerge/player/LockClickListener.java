/*
 * Toggles the lock screen's slide-to-unlock mode when the unlock button or its layout is tapped.
 * It swaps the lock and arrow icons, sets the sliderReady flag and switches the slider's touch
 * mode.
 */
package com.android.tutuerge.player;

import android.view.View;

import com.android.tutuerge.R;

class LockClickListener implements View.OnClickListener {
    final ZdLockActivity activity;

    LockClickListener(ZdLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.layout_lock_unlock://滑动解锁
            case R.id.imgbtn_lock_unlock:
                // 滑动解锁按钮
                if (!activity.sliderReady) {
                    activity.lockedIcon.setVisibility(View.GONE);//隐藏锁定图标
                    activity.getupArrow.setVisibility(View.VISIBLE);//显示向上解锁图标
                    activity.sliderReady = true;
                    activity.sliderLayout.setTouchHandler(activity.slideHandler, 2);
                    activity.lockHandler.postDelayed(activity.resetSliderTask, 5000);//5秒后调用resetSliderTask
                } else if (activity.sliderReady) {
                    activity.getupArrow.setVisibility(View.GONE);//隐藏向上解锁图标
                    activity.sliderReady = false;
                    // The reset posted by the first tap stays queued and still runs later.
                    activity.sliderLayout.setTouchHandler(activity.slideHandler, 1);
                }
                break;
            default:
                break;
        }
    }
}
