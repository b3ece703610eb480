package com.android.tutuerge.player;

import android.content.DialogInterface;

/**
 * Maps the player state to playState, 1 when playing and 2 otherwise, applies it, and closes
 * stateDialog rather than pauseDialog.
 */
class StateDialogListener implements DialogInterface.OnClickListener{
	final VideoViewPlayingActivity activity;
	StateDialogListener(VideoViewPlayingActivity activity){
	    this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
	    
	    if(activity.videoView.isPlaying()==true){
	        activity.playState = 1;
	    }else{
	        activity.playState = 2;
	    }
	    activity.changePlayState(activity.playState);
	    activity.stateDialog.dismiss();
	}
	
};
