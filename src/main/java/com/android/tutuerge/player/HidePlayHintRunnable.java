/*
 * Ends the first-play hint: it hides the hint and both bars, makes sure a settings row exists,
 * stores playFirst as 1 for that row and reapplies the play mode on the activity. onCreate posts
 * it on uiHandler five seconds after start when the stored playFirst is 0.
 */
package com.android.tutuerge.player;

import android.view.View;

import com.android.tutuerge.database.MembersDao;
import com.android.tutuerge.model.MembersModel;

class HidePlayHintRunnable implements Runnable {
	final VideoViewPlayingActivity activity;
	HidePlayHintRunnable(VideoViewPlayingActivity activity){
	    this.activity = activity;
	}
	@Override
	public void run() {
	    activity.playOneLayout.setVisibility(View.GONE);
            MembersDao mMembersDao = new MembersDao(activity);
            // create default settings when none are stored yet
            if(mMembersDao.queryAll2()!=null){
                // Default settings row: id -1, is3g 0, isSp and isPush 1, timer 2,
                // logoFirst 0.
                if(mMembersDao.queryAll2().size()==0){
                    activity.memberSettings = new MembersModel();
                    activity.memberSettings.id = -1;
                    activity.memberSettings.is3g = 0;
                    activity.memberSettings.isSp = 1;
                    activity.memberSettings.isPush = 1;
                    activity.memberSettings.timer = 2;
                    activity.memberSettings.logoFirst = 0;
                    mMembersDao.insert(activity.memberSettings);
                }
            }
            // The first stored row is read back, so later updates use the id the DAO holds, not
            // -1.
            activity.memberSettings = mMembersDao.queryAll2().get(0);
            // Storing playFirst as 1 is what keeps onCreate from showing the hint and posting this
            // task again on later launches.
            mMembersDao.setPlayFirst(activity.memberSettings.id, 1);
            // playMode itself is unchanged here; applyPlayMode only brings repeatOne and the mode
            // button in line with it.
            activity.applyPlayMode();
            activity.controllerBar.setVisibility(View.GONE);
    		activity.titleBar.setVisibility(View.GONE);
    		// Pending hidePlayHintTask is removed, since the bars are already hidden here.
    		activity.uiHandler.removeCallbacks(activity.hidePlayHintTask);
	}
	
};
