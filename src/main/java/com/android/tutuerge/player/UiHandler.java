package com.android.tutuerge.player;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Message 0 brings back the video screen after a pause by the system or the background screen:
 * the audio panel goes (unless in audio mode), the bars and the play state show again.
 */
class UiHandler extends Handler {
	final VideoViewPlayingActivity activity;
	UiHandler(VideoViewPlayingActivity activity){
	    this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			if (!activity.audioMode) {
				activity.audioPanel.setVisibility(View.GONE);
				activity.audioBackground.setVisibility(View.GONE);
			}
			activity.resetPlayUi();
		}
	}
};
