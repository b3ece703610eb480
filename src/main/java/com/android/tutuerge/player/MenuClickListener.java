/*
 * Logs each click on its menu view and resets two countdown fields on the activity, with no other
 * effect on playback.
 */
package com.android.tutuerge.player;

import android.util.Log;
import android.view.View;

class MenuClickListener implements View.OnClickListener{
	final VideoViewPlayingActivity activity;
	MenuClickListener(VideoViewPlayingActivity activity){
	    this.activity = activity;
	}
            @Override
            public void onClick(View v) {
                Log.e(activity.TAG, "上啦菜单");
                // Opening this menu restarts hideCountdown at 5 and lockCountdown at 30.
                activity.hideCountdown = 5;
                activity.lockCountdown = 30;
            }
        };
