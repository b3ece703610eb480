package com.android.tutuerge.player;

import android.os.Handler;

/**
 * Uses the creating thread's looper and adds no message handling.
 */
class ActivityHandler extends Handler {
	final VideoViewPlayingActivity activity;
	ActivityHandler(VideoViewPlayingActivity activity){
	    this.activity = activity;
	}
};
