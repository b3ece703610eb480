/*
 * Counts down a sleep timer: start posts SleepTimerTask a minute ahead, the task reposts itself
 * and decrements count while enabled, and stop removes the pending post.
 */
package com.android.tutuerge.player;

import android.content.Context;
import android.os.Handler;

class SleepTimer {

	private Handler handler;
	private Runnable task;
	Boolean enabled ;
	int count;
	final VideoViewPlayingActivity activity;
	Context context;
	public SleepTimer(VideoViewPlayingActivity activity, Context context) {
	
		this.activity = activity;
		enabled = true;
		count = 0;
		handler  = new SleepTimerHandler(this);
		task  = new SleepTimerTask(this);
		this.context = context;
	}

	// ticks once a minute
	public void start() {		
		// Example: setCount(3) followed by start ends the countdown on the third tick, about three
		// minutes later.
		handler.postDelayed(task, 60000);		
	}

	public void setCount(int count) {
		
		this.count = count;
	}

	public void setEnabled(Boolean enabled) {
		
		this.enabled = enabled;
	}
	
	public void stop(){
		handler.removeCallbacks(task);
	}

}
