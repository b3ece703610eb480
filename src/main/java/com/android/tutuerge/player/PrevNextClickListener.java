/*
 * Handles the player's previous and next buttons, ignoring clicks that NetworkUtil.isFastClick
 * rejects.
 */
package com.android.tutuerge.player;

import android.view.View;

import com.android.tutuerge.R;
import com.android.tutuerge.common.util.NetworkUtil;

class PrevNextClickListener implements View.OnClickListener {
    final VideoViewPlayingActivity activity;

    PrevNextClickListener(VideoViewPlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A rejected fast click is dropped entirely, including the timer reset below.
        if (!NetworkUtil.isFastClick()) {
            int id = view.getId();
            switch (id) {
                case R.id.imgbtn_pre_click://向前切换视频
                    activity.playPrevious();
                    break;
                case R.id.imgbtn_next_click://向后切换视频
                    activity.playNext();
                    break;
                default:
                    break;
            }
            // Every accepted click, even one with an unknown id, resets hideCountdown to 5 and
            // lockCountdown to 30.
            activity.hideCountdown = 5;
            activity.lockCountdown = 30;
        }
    }
}
