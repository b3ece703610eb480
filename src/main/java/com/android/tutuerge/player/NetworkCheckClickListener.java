/*
 * Retries playback when the view is clicked, but ignores any click that NetworkUtil.isFastClick
 * reports as too soon after the previous one.
 */
package com.android.tutuerge.player;

import android.view.View;

import com.android.tutuerge.common.util.NetworkUtil;

class NetworkCheckClickListener implements View.OnClickListener{
	final VideoViewPlayingActivity activity;
	NetworkCheckClickListener(VideoViewPlayingActivity activity){
	    this.activity = activity;
	}
            @Override
            public void onClick(View v) {
                if(!NetworkUtil.isFastClick()){
                    activity.retryPlay();
                }
            }
        };
