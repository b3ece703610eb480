/*
 * Reads and writes TimeSleepActivity's listHidden, playing and controlBar directly, so the
 * activity owns that state and this listener only flips it. Player commands go through
 * activity.sendPlayAction. One instance can serve all five buttons because it switches on the
 * clicked view's id.
 */
package com.android.tutuerge.player;

import android.view.View;

import com.android.tutuerge.R;

/**
 * Buttons of the background-play screen: previous / play-pause / next go to the player as
 * com.fy.BackStage actions 2 / 3 / 4; more shows or hides the list; exit returns to the player.
 */
class ButtonClickListener implements View.OnClickListener {
    final TimeSleepActivity activity;

    ButtonClickListener(TimeSleepActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgbtn_backstage_more_check://更多：显示或收起列表
                // The more button toggles controlBar and records the new state in listHidden,
                // which decides the next toggle.
                if (activity.listHidden) {
                    activity.controlBar.setVisibility(View.VISIBLE);
                    activity.listHidden = false;
                } else {
                    activity.controlBar.setVisibility(View.GONE);
                    activity.listHidden = true;
                }
                break;
            case R.id.imgbtn_exit_backstage_check://退出后台播放，回到播放页面
                activity.finish();
                break;
            case R.id.imgbtn_backstage_pre_click:
                activity.sendPlayAction(2);
                break;
            case R.id.imgbtn_backstage_play:
                // The icon shows the next action: while playing it switches to btn_play. The flag
                // and icon change locally before action 3 is sent, and the same action goes out in
                // both directions.
                if (activity.playing) {
                    view.setBackgroundResource(R.drawable.btn_play);
                    activity.playing = false;
                } else {
                    view.setBackgroundResource(R.drawable.btn_pause);
                    activity.playing = true;
                }
                activity.sendPlayAction(3);
                break;
            case R.id.imgbtn_backstage_next_click:
                activity.sendPlayAction(4);
                break;
            default:
                break;
        }
    }
}
