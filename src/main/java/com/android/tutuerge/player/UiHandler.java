package com.android.tutuerge.player;

import android.os.Handler;

/**
 * Uses the creating thread's looper and adds no message handling.
 */
class UiHandler extends Handler {
	final VideoViewPlayingActivity activity;
	UiHandler(VideoViewPlayingActivity activity){
	    this.activity = activity;
	}
};
