/*
 * Sends clicks on the playlist "more" text and the background-play button to the activity, then
 * restarts the idle countdowns for any click, including ids it does not handle.
 */
package com.android.tutuerge.player;

import android.view.View;

import com.android.tutuerge.R;

/**
 * The playlist panel's "more" (next page) and the settings panel's background-play button.
 */
class PanelClickListener implements View.OnClickListener {
    final VideoViewPlayingActivity activity;

    PanelClickListener(VideoViewPlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_player_playlist_more://下一页
                activity.loadNextPage();
                break;
            case R.id.imgbtn_player_backstage://后台播放
                activity.openBackstage();
                break;
            default:
                break;
        }
        // The values match resetPlayUi and onTouchEvent: 5 ticks until the bars hide and 30 until
        // the screen lock.
        activity.hideCountdown = 5;
        activity.lockCountdown = 30;
    }
}
