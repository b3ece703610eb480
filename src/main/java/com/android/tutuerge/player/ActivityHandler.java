/*
 * Runs the player's main-thread UI steps by message code; messages 2 and 4 repost themselves every
 * second to form ticking loops, which keep going until something removes them from the queue.
 */
package com.android.tutuerge.player;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Main-thread messages of the player: 1 playback started, 2 progress (every second while
 * playing), 3 moved to another item, 4 the auto-lock countdown (every second).
 */
class ActivityHandler extends Handler {
	final VideoViewPlayingActivity activity;
	ActivityHandler(VideoViewPlayingActivity activity){
	    this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.loadingView.setVisibility(View.GONE);
			activity.titleBar.setVisibility(View.VISIBLE);
			activity.controllerBar.setVisibility(View.VISIBLE);
			activity.controllerShowing = true;
			activity.autoHidePending = true;
			activity.hideCountdown = 5;
			activity.lockPending = true;
			activity.changePlayState(1);
			activity.recordRecent();
			// Clearing any pending progress tick first keeps a single once-a-second loop, even
			// when playback starts twice.
			removeMessages(2);
			sendEmptyMessage(2);
			break;
		case 2:
			activity.showProgress();
			// CompletionListener and ErrorListener end this loop with removeMessages(2).
			sendEmptyMessageDelayed(2, 1000);
			break;
		case 3:
			activity.updateTitle();
			activity.loadingView.setVisibility(View.VISIBLE);
			break;
		case 4:
			activity.lockTimerTask.run();
			sendEmptyMessageDelayed(4, 1000);
			break;
		default:
			break;
		}
	}
};
