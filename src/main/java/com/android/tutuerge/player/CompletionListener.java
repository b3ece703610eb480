/*
 * Handles the end of playback. It sets the player IDLE, which releases a PlayerHandler thread
 * waiting for that state, and stops the progress loop. When auto-advance applies, it moves to the
 * next item and requests a new playback.
 */
package com.android.tutuerge.player;

import android.util.Log;

import com.baidu.cyberplayer.core.BVideoView;

class CompletionListener implements BVideoView.OnCompletionListener{
	final VideoViewPlayingActivity activity;
	CompletionListener(VideoViewPlayingActivity activity){
	    this.activity = activity;
	}
	
	@Override
	public void onCompletion() {
	    Log.d("test", "onCompletion");
	    activity.playingFlag = false;
	    synchronized (activity.syncLock) {
	        // Wakes the PlayerHandler thread waiting in message 0, or lets one not yet waiting
	        // see IDLE and start.
	        activity.playerState = PlayerState.PLAYER_IDLE;
	        activity.syncLock.notify();
	    }
	    activity.handler.removeMessages(2);
	    
	    
	    // continue with the next video unless playback was interrupted
	    if(activity.isInterrupted==false){
	        if(activity.autoPlayNext==true||activity.playType==2||activity.listPlay==true){
	            
	            if(activity.finishPending==true){
	                activity.onPlayFinished();
	            }
	            
	            activity.moveToNext(activity.currentIndex);
	            
	            // Dropping an already queued message 0 leaves exactly one playback request for the
	            // new item.
	            if(activity.playerHandler.hasMessages(0)){
	                activity.playerHandler.removeMessages(0);
	            }
	            
	            activity.fullPlayCounted = false;
	            Log.d("test","flag_fullplay = false");
	            // A seekPosition of 0 makes the next item start from the beginning, because
	            // message 0 only seeks when the value is above zero.
	            activity.seekPosition = 0;
	            activity.playerHandler.sendEmptyMessage(0);
	            activity.handler.sendEmptyMessage(3);
	            activity.finishPending = true;
	        }
	    }
	}
	
};
