package com.android.tutuerge.player;

import android.content.DialogInterface;

import com.android.tutuerge.database.MembersDao;
import com.android.tutuerge.model.MembersModel;

class ChoiceDialogListener implements DialogInterface.OnClickListener {
    final VideoViewPlayingActivity activity;
    private final MembersDao adapter;
    private final MembersModel item;

    ChoiceDialogListener(VideoViewPlayingActivity paramMediaPlayerActivity, MembersDao paramMembersAdapter, MembersModel paramMembersModel) {
        this.activity = paramMediaPlayerActivity;
        this.adapter = paramMembersAdapter;
        this.item = paramMembersModel;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        // paramInt is the chosen list index. It is stored on the activity, in the member row and
        // in memberSettings (its timer).
        this.activity.sleepTimerIndex = paramInt;
        this.adapter.setTimer(this.item.id, paramInt);
        this.activity.memberSettings.timer = this.activity.sleepTimerIndex;
        this.activity.applySleepTimer();
        // Playback is stopped and restarted only after the new sleep timer choice is saved and applied.
        this.activity.stopVideo();
        this.activity.playVideo();
        this.activity.sleepTimeDialog.dismiss();
    }
}
