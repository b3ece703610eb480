/*
 * Reacts to the system-dialogs-closing broadcast only when its reason is the home key, and ignores
 * recent-apps and other reasons. If the player is not paused, and only while homeHandled is false,
 * it saves the position, stops the video and marks it to resume. If the player is paused, it marks
 * the interruption and sets pendingAction 3, so tapping the mask later restarts playback through
 * ViewClickListener. In both cases the mask layer is shown.
 */
package com.android.tutuerge.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class HomeKeyReceiver extends BroadcastReceiver {
    String reasonExtra = "reason";
    String homeKey = "homekey";
    String recentApps ="recentapps";
    final VideoViewPlayingActivity activity;
    HomeKeyReceiver(VideoViewPlayingActivity activity){
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            String reason = intent.getStringExtra(reasonExtra);
            if (TextUtils.equals(reason, homeKey)) {
                if(activity.isPaused == false){
                    if(activity.homeHandled==false){
                        // getCurrentPosition is in milliseconds, so 95400 ms is stored as 95
                        // seconds.
                        activity.app.setPlaySeconds(activity.videoView.getCurrentPosition() / 1000);
                        activity.stopVideo();
                        activity.resumeMode = 2;
                        activity.needResume = true;
                        activity.isInterrupted = true;
                        activity.homeHandled = true;
                    }
                }else{
                    activity.resumeMode = 2;
                    activity.isInterrupted = true;
                    activity.pendingAction = 3;
                }
                
                activity.showMaskLayer();
                
            } else if (TextUtils.equals(reason, recentApps)) {
            }
        }
    }
}
