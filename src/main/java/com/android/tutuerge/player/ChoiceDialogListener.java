package com.android.tutuerge.player;

import android.content.DialogInterface;

import com.android.tutuerge.database.MembersDao;
import com.android.tutuerge.model.MembersModel;

class ChoiceDialogListener implements DialogInterface.OnClickListener {
    final VideoViewPlayingActivity activity;
    private final MembersDao membersDao;
    private final MembersModel settings;

    ChoiceDialogListener(VideoViewPlayingActivity activity, MembersDao membersDao, MembersModel settings) {
        this.activity = activity;
        this.membersDao = membersDao;
        this.settings = settings;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The chosen list index is stored on the activity, in the member row and
        // in memberSettings (its timer).
        this.activity.sleepTimerIndex = which;
        this.membersDao.setTimer(this.settings.id, which);
        this.activity.memberSettings.timer = this.activity.sleepTimerIndex;
        this.activity.applySleepTimer();
        // Playback is stopped and restarted only after the new sleep timer choice is saved and applied.
        this.activity.stopVideo();
        this.activity.playVideo();
        this.activity.sleepTimeDialog.dismiss();
    }
}
