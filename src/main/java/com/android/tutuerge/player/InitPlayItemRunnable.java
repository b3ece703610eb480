package com.android.tutuerge.player;

import android.view.View;

import com.android.tutuerge.db.dao.MembersDao;
import com.android.tutuerge.db.model.MembersModel;

class InitPlayItemRunnable implements Runnable {
	final VideoViewPlayingActivity activity;
	InitPlayItemRunnable(VideoViewPlayingActivity activity){
	    this.activity = activity;
	}
	@Override
	public void run() {
	    activity.playOneLayout.setVisibility(View.GONE);
            MembersDao mMembersDao = new MembersDao(activity);
            // create default settings when none are stored yet
            if(mMembersDao.getAll()!=null){
                // Default settings row: id -1, play mode 0, auto play and sound 1, definition 2,
                // sleep mode 0.
                if(mMembersDao.getAll().size()==0){
                    activity.memberSettings = new MembersModel();
                    activity.memberSettings.id = -1;
                    activity.memberSettings.playMode = 0;
                    activity.memberSettings.autoPlay = 1;
                    activity.memberSettings.soundOn = 1;
                    activity.memberSettings.definition = 2;
                    activity.memberSettings.sleepMode = 0;
                    mMembersDao.insert(activity.memberSettings);
                }
            }
            // The first stored row is read back, so later updates use the id the DAO holds, not
            // -1.
            activity.memberSettings = (MembersModel) mMembersDao.getAll().get(0);
            mMembersDao.updatePlayMode(activity.memberSettings.id, 1);
            activity.applyPlayMode();
            activity.controllerBar.setVisibility(View.GONE);
    		activity.titleBar.setVisibility(View.GONE);
    		// Pending hideControllerTask is removed, since the bars are already hidden here.
    		activity.uiHandler.removeCallbacks(activity.hideControllerTask);
	}
	
};
