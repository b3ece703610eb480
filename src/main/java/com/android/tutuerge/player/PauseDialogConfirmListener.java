/*
 * On confirmation it resumes the video only if it is not already playing, then resets the playing
 * UI and closes pauseDialog.
 */
package com.android.tutuerge.player;

import android.content.DialogInterface;

class PauseDialogConfirmListener implements DialogInterface.OnClickListener{
	final VideoViewPlayingActivity activity;
	PauseDialogConfirmListener(VideoViewPlayingActivity activity){
	    this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
	    
	    if(activity.videoView.isPlaying()==false){
	        activity.resumeVideo();
	    }
	    activity.resetPlayUi();
	    activity.pauseDialog.dismiss();
	}
	
};
