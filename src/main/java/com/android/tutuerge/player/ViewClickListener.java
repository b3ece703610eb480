/*
 * Dispatches clicks by view id for the player's overlay controls: the mask layer, the sleep-time
 * button, the lock button and the first-play hint. Tapping the mask hides it and carries out the
 * action that earlier events, such as HomeKeyReceiver, left in pendingAction. The lock button
 * opens ZdLockActivity with request code 10 and hides the bars. The hint button stores the
 * first-play setting, creating a default settings row when the table is empty.
 */
package com.android.tutuerge.player;

import android.content.Intent;
import android.view.View;

import com.android.tutuerge.R;
import com.android.tutuerge.database.MembersDao;
import com.android.tutuerge.model.MembersModel;

class ViewClickListener implements View.OnClickListener{
	final VideoViewPlayingActivity activity;
	ViewClickListener(VideoViewPlayingActivity activity){
	    this.activity = activity;
	}
	@Override
	public void onClick(View v) {
	    switch (v.getId()) {
            case R.id.layout_mengceng:
                activity.maskLayout.setVisibility(View.GONE);
                activity.maskImage.setVisibility(View.GONE);
                // Action 1 resumes in place and leaves pendingAction set. Actions 2 to 4 reset the
                // UI, request a fresh start through PlayerHandler message 0 and clear the action
                // to 0. Other values leave it unchanged.
                switch (activity.pendingAction) {
                    case 1:
                        activity.resumeVideo();
                        break;
                    case 2:
                        activity.resetPlayUi();
                        activity.playerHandler.sendEmptyMessage(0);
                        activity.pendingAction = 0;
                        // Only action 2 also switches the play button to its pause image.
                        activity.playButton.setBackgroundResource(R.drawable.btn_pause);
                        break;
                    case 3:
                        activity.resetPlayUi();
                        activity.playerHandler.sendEmptyMessage(0);
                        activity.pendingAction = 0;
                        break;
                    case 4:
                        activity.resetPlayUi();
                        activity.playerHandler.sendEmptyMessage(0);
                        activity.pendingAction = 0;
                        break;
                    default:
                        break;
                }
                break;
            case R.id.imgbtn_set_time:
                activity.showSleepTimeDialog();
                break;
            case R.id.imgbtn_lock_label:
                // touchEnabled false and isLocked true are set here and are not cleared anywhere
                // in this listener.
                activity.touchEnabled = false;
                Intent intent = new Intent(activity.context, ZdLockActivity.class);
                activity.startActivityForResult(intent, 10);
                activity.isLocked = true;
                if (activity.menuPopup != null) {
                    activity.menuPopup.dismiss();
                }
                activity.controllerBar.setVisibility(View.GONE);
        		activity.titleBar.setVisibility(View.GONE);
                activity.controllerShowing = false;
                break;
            case R.id.img_play_one:
                activity.playOneLayout.setVisibility(View.GONE);
                // Same steps as HidePlayHintRunnable: create a default settings row if none, set
                // playFirst 1, hide the bars.
                MembersDao mMembersDao = new MembersDao(activity);
                // An empty table gets a default row with id -1, so get(0) below has a row to read.
                if(mMembersDao.queryAll2()!=null){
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
                // The row is read back after the insert, so memberSettings holds what the database
                // stored rather than the default object.
                activity.memberSettings = mMembersDao.queryAll2().get(0);
                mMembersDao.setPlayFirst(activity.memberSettings.id, 1);
                activity.applyPlayMode();
                activity.controllerBar.setVisibility(View.GONE);
        		activity.titleBar.setVisibility(View.GONE);
        		// Removing hidePlayHintTask keeps it from running after the hint has been
        		// dismissed here.
        		activity.uiHandler.removeCallbacks(activity.hidePlayHintTask);
                break;
            default:
                break;
        }
	}
	
};
