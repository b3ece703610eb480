/*
 * Hides the activity's tipView each time it runs and changes nothing else.
 */
package com.android.tutuerge.player;

import android.view.View;

class HideViewRunnable implements Runnable{
	final VideoViewPlayingActivity activity;
	HideViewRunnable(VideoViewPlayingActivity activity){
	    this.activity = activity;
	}
	@Override
	public void run() {
	    activity.tipView.setVisibility(View.GONE);
	}
	
};
