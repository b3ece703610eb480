/*
 * Closes the activity's stateDialog when a dialog button is clicked, and changes no playback
 * state.
 */
package com.android.tutuerge.player;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener{
	final VideoViewPlayingActivity activity;
	DismissDialogListener(VideoViewPlayingActivity activity){
	    this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
	    activity.stateDialog.dismiss();
	}
	
};
