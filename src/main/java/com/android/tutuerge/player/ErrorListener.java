/*
 * On a player error it reports the error, sets the player IDLE, wakes any waiting PlayerHandler
 * thread, stops the progress ticks and returns true to mark the error handled.
 */
package com.android.tutuerge.player;

import com.baidu.cyberplayer.core.BVideoView;

class ErrorListener implements BVideoView.OnErrorListener{
	final VideoViewPlayingActivity activity;
	ErrorListener(VideoViewPlayingActivity activity){
	    this.activity = activity;
	}
	
	@Override
	public boolean onError(int what, int extra) {
	    activity.onPlayError();
	    synchronized (activity.syncLock) {
	        activity.playerState = PlayerState.PLAYER_IDLE;
	        activity.syncLock.notify();
	    }
	    activity.handler.removeMessages(2);
		return true;
	}
};
